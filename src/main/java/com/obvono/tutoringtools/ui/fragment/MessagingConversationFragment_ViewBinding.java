/*
 * Binds a MessagingConversationFragment to its conversation layout. The constructor finds the
 * list, text input, status views and four clickable views in a root view, assigns the non-button
 * views to fragment fields and wires the clickable ones to fragment handlers; unbind clears both.
 * Lookups use ButterKnife's findRequiredView family, which throws when an id is absent from the
 * source. Listeners are DebouncingOnClickListener instances, so repeated clicks in quick
 * succession are dropped rather than each calling the handler.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessagingConversationFragment_ViewBinding implements Unbinder {
  private MessagingConversationFragment target;

  private View unreadCountView;

  private View sendView;

  private View closeUnreadView;

  private View scrollUpView;

  public MessagingConversationFragment_ViewBinding(final MessagingConversationFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.conversation_list, "field 'recyclerView'", RecyclerView.class);
    target.chatText = Utils.findRequiredViewAsType(source, R.id.chat_text, "field 'chatText'", EditText.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.entryForm = Utils.findRequiredView(source, R.id.entry_form, "field 'entryForm'");
    target.otherTyping = Utils.findRequiredViewAsType(source, R.id.other_typing, "field 'otherTyping'", TextView.class);
    target.unreadMessage = Utils.findRequiredView(source, R.id.unread_message, "field 'unreadMessage'");
    // The unread count badge and the scroll-up button both call onScrollUpClicked, so tapping
    // either one runs the same handler.
    view = Utils.findRequiredView(source, R.id.unread_count_message, "field 'unreadCountMessage' and method 'onScrollUpClicked'");
    target.unreadCountMessage = Utils.castView(view, R.id.unread_count_message, "field 'unreadCountMessage'", TextView.class);
    unreadCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onScrollUpClicked();
      }
    });
    // The send and close-unread views have no fragment field; this binding keeps them only so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.send, "method 'sendClicked'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_unread, "method 'onCloseMessageClicked'");
    closeUnreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseMessageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.scroll_up, "method 'onScrollUpClicked'");
    scrollUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onScrollUpClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessagingConversationFragment target = this.target;
    // Since target is cleared before anything else, a second unbind call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.chatText = null;
    target.emptyMessage = null;
    target.entryForm = null;
    target.otherTyping = null;
    target.unreadMessage = null;
    target.unreadCountMessage = null;

    // Removing each listener drops the fragment reference it captured, so these views no longer
    // call into the fragment.
    unreadCountView.setOnClickListener(null);
    unreadCountView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    closeUnreadView.setOnClickListener(null);
    closeUnreadView = null;
    scrollUpView.setOnClickListener(null);
    scrollUpView = null;
  }
}
