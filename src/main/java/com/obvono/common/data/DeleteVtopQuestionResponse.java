package com.obvono.common.data;

/**
 * The answer to deleting a question of an online session. Its callers read nothing from it.
 */
public class DeleteVtopQuestionResponse {
}
