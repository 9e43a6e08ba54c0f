/*
 * Click listener that runs the callback of the given snackbar alert info's action on every tap.
 */
package com.obvono.tutoringtools.llp.activity

import android.view.View
import com.obvono.tutoringtools.ui.activity.LlpOnlineSessionActivity

class ClickRunListener internal constructor(private val alertInfo: LlpOnlineSessionActivity.SnackbarAlertInfo) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertInfo.action.callback.run()
    }
}
