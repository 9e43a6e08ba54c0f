/*
 * Bundles three double scores for audio, video and overall quality. No field has @SerializedName
 * or @Expose, so a Gson instance that honors @Expose skips all of them, and any other reflective
 * mapping uses the Java field names.
 */
package com.obvono.common.data;

public class MosStatsRequest {
    private double audioScore;
    private double videoScore;
    private double qualityScore;

    public MosStatsRequest() {
    }

    public MosStatsRequest(double audioScore, double videoScore, double qualityScore) {
        this.audioScore = audioScore;
        this.videoScore = videoScore;
        this.qualityScore = qualityScore;
    }

    public double getAudioScore() {
        return audioScore;
    }

    public double getQualityScore() {
        return qualityScore;
    }

    public double getVideoScore() {
        return videoScore;
    }

    public void setAudioScore(double audioScore) {
        this.audioScore = audioScore;
    }

    public void setQualityScore(double qualityScore) {
        this.qualityScore = qualityScore;
    }

    public void setVideoScore(double videoScore) {
        this.videoScore = videoScore;
    }
}
