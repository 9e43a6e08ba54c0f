package unnamed;

import com.google.android.gms.common.api.Status;

/** Callback that does not support status results carrying a string. */
public class UnsupportedStatusCallback extends StatusCallbackBase {
  @Override
  public final void onStatusResult(Status status, String str) {
    // Every call throws, whatever the status or string. Being final, subclasses cannot change
    // this.
    throw new UnsupportedOperationException();
  }
}
