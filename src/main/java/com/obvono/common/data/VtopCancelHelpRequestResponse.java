package com.obvono.common.data;

/**
 * The answer to cancelling a help request of an online session. Its callers read nothing from it.
 */
public class VtopCancelHelpRequestResponse {
}
