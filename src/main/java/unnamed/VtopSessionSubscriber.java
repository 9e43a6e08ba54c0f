/*
 * Subtype of SessionResponse that passes its subscriber and session straight to the parent.
 */
package unnamed;

import com.obvono.common.data.VtopSession;

public class VtopSessionSubscriber extends VtopSessionApi.SessionResponse {

  public VtopSessionSubscriber(Object subscriber, VtopSession session) {
    super(subscriber, session);
  }
}
