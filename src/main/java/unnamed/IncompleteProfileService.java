package unnamed;

import android.content.Intent;

import com.obvono.tutoringtools.ui.activity.VTActivity;

/**
 * Reminds a user whose profile lacks something (a tutor without a profile picture) to complete it,
 * over the screen in front, and takes the result of the screen it sends the user to.
 */
public interface IncompleteProfileService {

    void setActivity(VTActivity activity);

    /** Shows the reminder when one is due. */
    void processPendingResults();

    boolean handlesRequestCode(int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
