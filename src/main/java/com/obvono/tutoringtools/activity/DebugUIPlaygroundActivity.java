/*
 * Offers one button that opens SessionTutorFeedbackActivity through DrawerActivity.createIntent,
 * with no drawer menu item given.
 */
package com.obvono.tutoringtools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.tutoringtools.R;

public class DebugUIPlaygroundActivity extends VTActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_ui_playground);
        ButterKnife.bind(this);
    }

    @OnClick
    void onLaunchTutorFeedbackClicked() {
        Bundle data = new Bundle();
        // -1 is passed as the appointment id instead of an id taken from loaded data.
        data.putLong("paramAppointmentId", -1);
        Intent intent = DrawerActivity.createIntent(this, SessionTutorFeedbackActivity.class, data,
                Menu.NONE);
        startActivity(intent);
    }
}
