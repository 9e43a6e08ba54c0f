/*
 * Debug screen with one button that opens the tutor feedback screen inside DrawerActivity, so that
 * screen can be tried from the debug tools.
 */
package com.obvono.tutoringtools.ui.activity.debug;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.activity.client.SessionTutorFeedbackActivity;

public class DebugUIPlaygroundActivity extends VTActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ui_playground);
    // bind must follow setContentView so the button exists when its click is wired.
    ButterKnife.bind(this);
  }

  @OnClick(R.id.button_launch_tutor_feedback)
  public void onLaunchTutorFeedbackClicked() {
    // The bundle carries only paramAppointmentId, set to -1, and DrawerActivity.newIntent wraps
    // SessionTutorFeedbackActivity with it.
    Bundle bundle = new Bundle();
    bundle.putLong("paramAppointmentId", -1L);
    startActivity(DrawerActivity.newIntent(this, SessionTutorFeedbackActivity.class, bundle, Integer.valueOf(0)));
  }
}
