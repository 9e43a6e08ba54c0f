/*
 * A clickable text span that, when tapped, reports its own span id to an ActionHandler through a
 * Bundle, along with the action code it was built with.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibleClickableSpan extends ClickableSpan {
   public final int spanId;
   public final ActionHandler owner;
   public final int actionCode;

   public AccessibleClickableSpan(int spanId, ActionHandler owner, int actionCode) {
      this.spanId = spanId;
      this.owner = owner;
      this.actionCode = actionCode;
   }

   @Override
   public void onClick(View widget) {
      // A fresh Bundle is built on every click and carries only the span id, so the owner can tell
      // which span fired.
      Bundle actionArgs = new Bundle();
      actionArgs.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
      this.owner.performAction(this.actionCode, actionArgs);
   }
}
