package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Releases the result held by the given {@link BasePendingResult} when this
 * object is finalized.
 */
public final class PendingResultReleaser {
  public final BasePendingResult result;

  @Override
  public final void finalize() throws Throwable {
    // The superclass finalizer runs only after this call returns; if this call throws,
    // super.finalize() is skipped.
    BasePendingResult.j(BasePendingResult.k(result));
    super.finalize();
  }

  public PendingResultReleaser(BasePendingResult result, PendingResultAccess unused) {
    super();
    this.result = result;
  }
}
