/*
 * Runs the alert's action callback on every click, whichever view was clicked.
 */
package com.obvono.tutoringtools.ui.activity

import android.view.View

class AlertClickListener(val alertInfo: LlpOnlineSessionActivity.SnackbarAlertInfo) : View.OnClickListener {

    override fun onClick(view: View?) {
        alertInfo.action.callback.run()
    }
}
