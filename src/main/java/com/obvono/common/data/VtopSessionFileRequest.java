/*
 * Immutable request with no getters; both values reach the server through reflective
 * serialization.
 */
package com.obvono.common.data;

/**
 * A file uploaded to an online session, sent with the picture itself. Both callers upload images,
 * so isPdf is false for them.
 */
public class VtopSessionFileRequest {
    private boolean isPdf;
    private String filename;

    public VtopSessionFileRequest(boolean isPdf, String filename) {
        this.isPdf = isPdf;
        this.filename = filename;
    }
}
