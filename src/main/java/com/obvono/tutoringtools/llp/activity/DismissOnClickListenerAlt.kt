/*
 * Stateless singleton dialog button listener that only dismisses the dialog it receives.
 */
package com.obvono.tutoringtools.llp.activity

import android.content.DialogInterface

/*package*/  internal object DismissOnClickListenerAlt : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
