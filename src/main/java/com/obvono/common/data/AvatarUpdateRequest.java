/*
 * Immutable upload description with no getters, read only by reflective serialization; the crop is
 * an origin plus a size, e.g. cropX 10 with cropWidth 100 spans from 10 up to 110.
 */
package com.obvono.common.data;

/**
 * An avatar upload: the crop rectangle within the picture sent with it, and the file name.
 */
public class AvatarUpdateRequest {
    private int cropX;
    private int cropY;
    private int cropWidth;
    private int cropHeight;
    private String filename;

    public AvatarUpdateRequest(int cropX, int cropY, int cropWidth, int cropHeight, String filename) {
        this.cropX = cropX;
        this.cropY = cropY;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.filename = filename;
    }
}
