/*
 * Shows the in-session text chat together with a tile for the other participant's video.
 * onCreateView injects the services, gets the audio/visual helper from the session service, wires
 * the text box and registers on the EventBus. The sticky session update then supplies the
 * conversation and its messaging context and triggers a list refresh. Incoming messages, and
 * echoes of this fragment's own sends, are appended to that conversation and redrawn by
 * refreshMessageList, which builds the adapter on first use. Conference callbacks and events lay
 * out the subscriber video, its placeholder and the quality icon.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.audiovideo.ConferenceListener;
import com.obvono.tutoringtools.data.ChatItem;
import com.obvono.tutoringtools.ui.activity.OnlineSessionActivity;
import com.obvono.tutoringtools.ui.adapter.SessionTabsAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.ChatAdapter;
import unnamed.ChatChannel;
import unnamed.ConversationInfo;
import unnamed.ColorUtils;
import unnamed.ConferenceService;
import unnamed.ContactFilter;
import org.greenrobot.eventbus.EventBus;
import unnamed.BusSubscriber;
import unnamed.ImageLoader;
import javax.inject.Inject;
import unnamed.MessageEvent;
import unnamed.MessagingState;
import unnamed.PrincipalService;
import unnamed.PublisherDefaultLayout;
import unnamed.ConferenceEventListener;
import unnamed.StringUtils;
import unnamed.TextViewUtils;
import unnamed.UserService;

public class OnlineSessionChatFragment extends BaseFragment implements BusSubscriber, ConferenceEventListener {

  @BindView(R.id.chat_text)
  public EditText chatText;

  @BindView(R.id.unread_message)
  public View unreadMessage;
  @BindView(R.id.unread_count)
  public TextView unreadCountMessage;

  @BindView(R.id.subscriber_container)
  public FrameLayout subscriberViewContainer;
  @BindView(R.id.subscriber_wrapper)
  public RelativeLayout subscriberWrapper;
  @BindView(R.id.subscriber_no_video)
  public SvgImageView subscriberNoVideoSvg;

  @BindView(R.id.list_chat)
  public RecyclerView recyclerView;

  @BindView(R.id.video_quality_indicator)
  public ImageView videoQualityIndicatorImageView;

  /**
   * Not injected; onCreateView sets it from the session service, so it is null before the view
   * exists.
   */
  public ConferenceListener audioVisualService;
  @BindView(R.id.other_typing)
  public TextView otherTyping;

  @BindView(R.id.empty_message)
  public TextView emptyMessage;
  @BindView(R.id.entry_form)
  public View entryForm;

  @Inject
  public EventBus eventBus;
  @Inject
  public ConferenceService tutoringSessionService;
  @Inject
  public ImageLoader imageLoadingService;
  @Inject
  public PrincipalService principalService;
  @Inject
  public UserService userService;

  private ConversationInfo conversationInfo;
  private ChatAdapter adapter;
  /**
   * Null until a SessionUpdatedEvent supplies it; while it is null, incoming messages are not
   * added and typing is not reported.
   */
  private ChatChannel conversation;
  private LinearLayoutManager recyclerLayoutManager;
  private MessagingState messagingContext;
  /**
   * Last reported quality, starting at GOOD, which is handed to the dialog opened from the
   * indicator.
   */
  private ConferenceListener.ConnectionQuality lastVideoQuality = ConferenceListener.ConnectionQuality.GOOD;
  private Unbinder unbinder;

  private boolean handleEnterKey(View v, int keyCode, KeyEvent event) {
    // Only the key-down of Enter sends and is consumed, so that press does not reach the text
    // field; every other key, and Enter's key-up, falls through.
    if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
            (keyCode == KeyEvent.KEYCODE_ENTER)) {

      sendClicked();

      return true;
    }

    return false;
  }

  private void refreshMessageListOnUiThread() {
    refreshMessageList();
  }

  public void sendMessage(String message) {
    analyticsService.trackEvent(
        new AnalyticsEvent.AnalyticsEventBuilder()
            .setCategory(AnalyticsEvent.AnalyticsCategory.SessionMessaging)
            .setAction(AnalyticsEvent.Action.Send)
            .setFlow(AnalyticsEvent.AnalyticsFlow.Message).build());


    // Clearing the box fires the TextWatcher, which also calls typing() on the conversation. Blank
    // text is filtered in sendClicked, not here.
    chatText.setText("");

    // The message is not added to the list here; it appears when the matching ChatMessageEvent
    // comes back for this sender.
    tutoringSessionService.postChatMessage(this, message);
  }

  public final void updateSubscriberView() {
    // The subscriber wrapper is visible while the session menu's "Show video" toggle has it on.
    subscriberWrapper.setVisibility(audioVisualService.shouldShowSubscriberVideoInTabs() ? View.VISIBLE : View.GONE);

    // The screen-share view serves as the subscriber view, and null is passed when there is none.
    View subscriberView = audioVisualService.getScreenShareView() != null ? audioVisualService.getScreenShareView().getView() : null;
    PublisherDefaultLayout.layoutSubscriberView(subscriberViewContainer, subscriberView);
    // Keeps the no-video placeholder above the laid-out video; the placeholder is visible exactly
    // when subscriber video is off.
    subscriberNoVideoSvg.bringToFront();
    subscriberNoVideoSvg.setVisibility(audioVisualService.isSubscriberVideoOn() ? View.GONE : View.VISIBLE);
  }

  public final void refreshMessageList() {
    // Returns once the views are unbound, which a refresh queued on the UI thread can hit after
    // onDestroyView.
    if (recyclerView == null) {
      return;
    }

    if (conversation != null) {
      List<ChatItem> messages = ContactFilter.toChatItems(conversation, this.messagingContext);

      // The adapter and layout manager are built on the first refresh that has a conversation;
      // later refreshes only swap the items.
      if (adapter == null) {
        // The user's own colour is a hash of their uid, and an empty string is hashed when no uid
        // is known.
        int color = ColorUtils.hashColor(userService.getCurrentUid() == null ? "" : userService.getCurrentUid());
        adapter = new ChatAdapter(getContext(), imageLoadingService, messages, conversationInfo, color, userService.getInitials(), userService.getAvatarUrl());
        recyclerLayoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end anchors a short list to the bottom, as chat lists usually are.
        recyclerLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
      } else {
        adapter.setItems(messages, conversationInfo);
      }
    }

    // The list and entry form are revealed on every refresh, even before any conversation has
    // arrived.
    emptyMessage.setVisibility(View.INVISIBLE);
    recyclerView.setVisibility(View.VISIBLE);
    entryForm.setVisibility(View.VISIBLE);
    // Example: with 12 items the list scrolls to position 11, the newest message.
    recyclerView.scrollToPosition((adapter != null) ? (adapter.getItemCount() - 1) : 0);
  }

  @Override
  public void onConferenceEvent(Object event) {
    if (event instanceof ConferenceListener.SharingChangedEvent) {
      updateSubscriberView();
    } else if (event instanceof ConferenceListener.SubscriberViewAddedEvent) {
      updateSubscriberView();
    } else if (event instanceof ConferenceListener.SubscriberStreamTypeChangedEvent) {
      // A change of stream type drops the old view, and the next updateSubscriberView lays it out
      // again.
      subscriberViewContainer.removeAllViews();
    } else if (event instanceof ConferenceListener.SubscriberVideoChangedEvent) {
      updateSubscriberView();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    View viewHierarchy = inflater.inflate(R.layout.fragment_session_chat, container, false);
    unbinder = ButterKnife.bind(this, viewHierarchy);

    // Injection comes right after binding because the next line uses tutoringSessionService.
    TutoringToolsApplication.getAppComponent().inject(this);

    audioVisualService = tutoringSessionService.getAudioVisualService();
    audioVisualService.attachViews("CHT", container, subscriberWrapper);

    chatText.setOnKeyListener((v, keyCode, event) -> handleEnterKey(v, keyCode, event));
    chatText.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void afterTextChanged(Editable s) {}
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every text change, including the programmatic clear after sending, reports typing
            // when a conversation is present.
            if (conversation != null) {
              conversation.typing();
            }
          }

        }
    );

    TextViewUtils.configure(chatText);

    // Until the first refresh, only the empty-state text is visible.
    emptyMessage.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.INVISIBLE);
    entryForm.setVisibility(View.INVISIBLE);
    unreadMessage.setVisibility(View.INVISIBLE);

    // Registered last because EventBus delivers a stored sticky SessionUpdatedEvent during
    // register, which needs the views and the injected services already in place.
    eventBus.register(this);

    return viewHierarchy;
  }

  @Override
  public void onDestroyView() {
    // Unregistering before unbinding keeps events from reaching views that are about to be nulled.
    eventBus.unregister(this);

    unbinder.unbind();
    // Dropped so that the next onCreateView attaches a fresh adapter to its new RecyclerView.
    adapter = null;
    recyclerLayoutManager = null;
    super.onDestroyView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ConferenceService.ChatMessageEvent event) {
    // Only echoes of messages that this fragment posted are appended.
    if (event.isFrom(this)) {
      if (conversation != null) {
        conversation.getMessageItems().addNewMessageItem(event.vtopMessageItem);
        refreshMessageList();
      }
    }
  }

  @OnClick({
          R.id.video_quality_indicator
  })
  public void onVideoQualityIndicatorClicked() {
    audioVisualService.showVideoQualityDialog(getContext(), lastVideoQuality);
  }

  @Override
  public void onSubscriberChanged() {
    updateSubscriberView();
  }

  @OnClick({
          R.id.send_button
  })
  public void sendClicked() {
    String message = chatText.getText().toString();

    if (!StringUtils.isBlank(message)) {
      sendMessage(message);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MessageEvent event) {
    if (conversation != null) {
      conversation.getMessageItems().addNewMessageItem(event.vtopMessageItem);
      refreshMessageList();

      // Each incoming message asks the activity, over the bus, to select the Messaging tab.
      eventBus.post(new OnlineSessionActivity.TabSelectedEvent(SessionTabsAdapter.TabType.Messaging));
    }
  }

  /**
   * Sticky with no threadMode, so it runs on the posting thread, or inside register for a stored
   * event; that is why the refresh is routed through runOnUiThread.
   */
  @Subscribe(sticky=true)
  public void onEvent(ConferenceService.SessionUpdatedEvent event) {
    // Nothing changes until the session has appointment info.
    if ((tutoringSessionService == null) || (tutoringSessionService.getSessionAppointmentInfo() == null)) {
      return;
    }

    this.messagingContext = tutoringSessionService.getChatMessagingContext();

    // grab the current conversation
    conversation = tutoringSessionService.getConversation();


    if (conversation != null && getContext() != null) {
      // The getContext check comes first because requireContext throws when the fragment is
      // detached.
      conversationInfo = ContactFilter.buildConversationInfo(requireContext(), conversation, this.messagingContext, getString(R.string.date_yesterday), getString(R.string.default_role_text),
              getString(R.string.default_initials_text));

      // The tab badge is posted only when there are unread messages.
      if (conversationInfo.getUnreadCount() > 0) {
        eventBus.post(new OnlineSessionActivity.TabBadgeEvent(SessionTabsAdapter.TabType.Messaging, conversationInfo.getUnreadCount()));
      }
    }

    this.runOnUiThread(this::refreshMessageListOnUiThread);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ConferenceListener.QualityChangedEvent event) {
    // Stored so that a later tap on the indicator opens the dialog with the latest quality.
    lastVideoQuality = event.newQuality;
    audioVisualService.showVideoQualityIcon(event.newQuality, videoQualityIndicatorImageView);
  }
}
