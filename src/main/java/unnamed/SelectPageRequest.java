/*
 * Gson writes this as {"type":"SelectPage","index":n}. Both fields carry @Expose, so they are kept
 * even by a Gson set to skip fields that lack it.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A pager update sent to the session's peers: the page at index is now shown.
 */
public class SelectPageRequest {
  @SerializedName("type")
  @Expose
  private String type;

  @SerializedName("index")
  @Expose
  private int index;

  public SelectPageRequest(int index) {
    this.index = index;
    this.type = "SelectPage";
  }
}
