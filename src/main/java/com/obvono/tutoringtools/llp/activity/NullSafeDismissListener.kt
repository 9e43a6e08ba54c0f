/*
 * Dialog button listener that dismisses the dialog, and does nothing when handed a null one.
 */
package com.obvono.tutoringtools.llp.activity

import android.content.DialogInterface

    class NullSafeDismissListener internal constructor() : DialogInterface.OnClickListener {
        override fun onClick(`object`: DialogInterface?, i: Int) {
            if (`object` != null)
                `object`.dismiss()
        }
    }
