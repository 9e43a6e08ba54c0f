package com.obvono.common.data;

/**
 * The answer to rating a tutoring session. Nothing reads it.
 */
public class TutoringSessionClientRatingResponse {
}
