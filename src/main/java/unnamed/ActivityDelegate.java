/*
 * Contract for a helper bound to a VTActivity: it is attached, switched active, reports readiness
 * and back navigation, claims request codes, receives activity results, and is released.
 */
package unnamed;

import android.content.Intent;

import com.obvono.tutoringtools.ui.activity.VTActivity;

public interface ActivityDelegate
{
    void release(
    );

    void setActive(
        boolean active
    );

    boolean isReady(
            );

    void attachActivity(
            VTActivity activity
    );

    boolean canGoBack(
    );

    boolean handlesRequestCode(
            int requestCode
    );

    void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    );
}
