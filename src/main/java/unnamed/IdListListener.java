/*
 * Listener told which string ids were removed from or added to a list.
 */
package unnamed;

import java.util.List;

public interface IdListListener {
  void onIdsRemoved(List<String> ids);

  void onIdsAdded(List<String> id);
}
