package com.obvono.common.data;

/**
 * The answer to deleting a tutoring session. Its callers read nothing from it.
 */
public class TutoringSessionDeleteResponse {
}
