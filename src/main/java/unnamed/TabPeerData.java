/*
 * Gson fills tab from the JSON key "tab"; with no setter, the getter only reads what parsing set.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A peer's tab change in an online session: the name of the tab now shown.
 */
public class TabPeerData {
  @SerializedName("tab")
  @Expose
  private String tab;

  public String getTab() {
    return tab;
  }
}
