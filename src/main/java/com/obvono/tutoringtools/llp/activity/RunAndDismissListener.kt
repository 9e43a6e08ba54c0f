/*
 * Dialog button listener that runs the Runnable while the dialog is still open, then dismisses it.
 */
package com.obvono.tutoringtools.llp.activity

import android.content.DialogInterface

/*package*/ internal class RunAndDismissListener(private val runnable: Runnable) : DialogInterface.OnClickListener{

    override fun onClick(dialog: DialogInterface, which: Int) {
        // If the Runnable throws, dismiss() is never reached.
        runnable.run()
        dialog.dismiss()
    }
}
