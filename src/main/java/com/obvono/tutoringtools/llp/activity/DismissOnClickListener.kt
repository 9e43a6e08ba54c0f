/*
 * Shared stateless dialog button listener whose only action is dismissing the clicked dialog.
 */
package com.obvono.tutoringtools.llp.activity

import android.content.DialogInterface

/*package*/  internal object DismissOnClickListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
