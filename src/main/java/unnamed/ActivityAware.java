/*
 * Contract for the launch-survey helper: it is given the current VTActivity, receives activity
 * results, recognises its own request codes and may open the survey.
 */
package unnamed;

import android.content.Intent;

import com.obvono.tutoringtools.ui.activity.VTActivity;

/**
 * Offers the user the launch survey over the screen in front, and takes the survey screen's
 * result.
 */
public interface ActivityAware {

    void setActivity(VTActivity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isSurveyRequest(int requestCode);

    /** Opens the survey when one is due; true when it was opened. */
    boolean maybeShowSurvey();
}
