/*
 * Wires and clears the single CheckedTextView of the selection adapter's row holder: the
 * constructor looks up the platform text1 view in the row and assigns it to the holder's
 * valueText, and unbind drops that reference along with the target.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class LookupDataModelSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LookupDataModelSelectionAdapter.ViewHolder target;

    public LookupDataModelSelectionAdapter$ViewHolder_ViewBinding(LookupDataModelSelectionAdapter.ViewHolder target, View source) {
        this.target = target;
        target.valueText = ViewFinder.findViewAsType(source, android.R.id.text1, "field \'valueText\'", CheckedTextView.class);
    }

    @Override
    public void unbind() {
        LookupDataModelSelectionAdapter.ViewHolder target = this.target;
        // A second unbind finds the target already null and throws rather than silently
        // succeeding.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.valueText = null;
        }
    }
}
