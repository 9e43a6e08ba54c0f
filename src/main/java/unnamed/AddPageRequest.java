/*
 * Gson payload holding a fixed type tag and the new page total.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A pager update sent to the session's peers: the workboard now has pageCount pages.
 */
public class AddPageRequest {
  @SerializedName("type")
  @Expose
  private String type;

  @SerializedName("pageCount")
  @Expose
  private int pageCount;

  public AddPageRequest(int pageCount) {
    this.pageCount = pageCount;
    // Every instance carries the tag "AddPage"; only pageCount differs.
    this.type = "AddPage";
  }
}
