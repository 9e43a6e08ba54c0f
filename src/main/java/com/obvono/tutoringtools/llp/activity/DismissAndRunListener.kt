/*
 * Dialog button listener that closes the dialog first, then runs the given Runnable.
 */
package com.obvono.tutoringtools.llp.activity

import android.content.DialogInterface

/*package*/  internal class DismissAndRunListener (private val runnable: Runnable) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        runnable.run()
    }
}
