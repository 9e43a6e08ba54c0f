/*
 * Singleton dialog button listener that dismisses the clicked dialog and does nothing else.
 */
package com.obvono.tutoringtools.llp.activity

import android.content.DialogInterface

/*package*/  internal object DismissOnClickListenerB : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
