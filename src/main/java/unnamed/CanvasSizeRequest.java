/*
 * Gson payload holding the canvas width and height as floats and the graphics context's x and y
 * translation and scale as longs. The constructor sets every field once, and there are no getters.
 * @Expose keeps each field when Gson skips unexposed ones.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This device's canvas size sent to the session's peers, with the translation and scale of its
 * graphics context.
 */
public class CanvasSizeRequest {
  @SerializedName("width")
  @Expose
  private float width;

  @SerializedName("height")
  @Expose
  private float height;

  @SerializedName("graphContextTx")
  @Expose
  private long graphContextTx;

  @SerializedName("graphContextTy")
  @Expose
  private long graphContextTy;

  @SerializedName("graphContextScale")
  @Expose
  private long graphContextScale;

  public CanvasSizeRequest(float width, float height, long graphContextTx, long graphContextTy, long graphContextScale) {
    this.width = width;
    this.height = height;
    this.graphContextTx = graphContextTx;
    this.graphContextTy = graphContextTy;
    this.graphContextScale = graphContextScale;
  }
}
