package com.obvono.tutoringtools.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import com.obvono.common.analytics.AnalyticsEvent;
import unnamed.DialogUtils;
import unnamed.ChatAdapter;
import unnamed.ConversationInfo;
import com.obvono.tutoringtools.data.ChatItem;
import com.obvono.tutoringtools.data.ChatItemSeparator;
import unnamed.UnreadUtils;
import unnamed.BaseFragment;
import org.greenrobot.eventbus.EventBus;
import unnamed.MessageStatusListener;
import unnamed.ChatChannel;
import unnamed.MessageItem;
import unnamed.MessageItems;
import unnamed.MessagingState;
import unnamed.Participant;
import unnamed.ContactFilter;
import unnamed.DateLabelUtils;
import unnamed.ColorUtils;
import unnamed.MessagingService;
import unnamed.ImageLoader;
import unnamed.UserService;
import unnamed.Logger2;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.TextViewUtils;
import unnamed.StringUtils;

/**
 * Shows one conversation, keeps its list in sync with incoming messages, and tracks which messages
 * are unread.
 */
public class MessagingConversationFragment extends BaseFragment implements ChatChannel.ChatListener {
  private static final String KEY_EMPTY_TEXT = "paramEmptyText";
  @BindView(R.id.conversation_list) RecyclerView recyclerView;
  @BindView(R.id.chat_text) EditText chatText;
  @BindView(R.id.empty_message) TextView emptyMessage;
  @BindView(R.id.entry_form) View entryForm;
  @BindView(R.id.other_typing) TextView otherTyping;
  @BindView(R.id.unread_count_message) TextView unreadCountMessage;
  @BindView(R.id.unread_message) View unreadMessage;

  @Inject public EventBus eventBus;

  private Unbinder unbinder;
  @Inject public ImageLoader imageLoadingService;
  @Inject public UserService userService;

  private ChatAdapter adapter;
  private MessagingState conversationManager;
  private ConversationInfo conversationKey;
  private ChatChannel conversation;
  private LinearLayoutManager layoutManager;

  /**
   * Adapter position of the "new messages" divider, or -1 when there is none.
   */
  private int firstUnreadIndex = -1;
  private CountDownTimer unreadTimer = null;

  /**
   * Set only between onResume and onPause; messages that arrive outside that window do not redraw
   * the list or mark anything read.
   */
  private boolean resumed = false;

  // loads older messages once the list is scrolled up to its first item
  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // Fires only on an upward scroll that reaches the first visible item.
      if (dy < 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
        // The listener detaches itself before loading, so more scrolling cannot start a second
        // load while one is running.
        recyclerView.removeOnScrollListener(this);

        final MessageItems messageItems = conversation.getMessageItems();
        final Long earliestIndex = messageItems.getEarliestLocalMessageIndex();
        // A null earliest index means nothing older can be loaded, so the listener is put straight
        // back.
        if (earliestIndex != null) {
          messageItems.loadMessagesBefore(earliestIndex, new MessageStatusListener() {
            @Override
            public void onSuccess() {
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  // Scrolls to the message that was first before the load, so the view stays where
                  // the user was reading.
                  showMessages(earliestIndex);
                  recyclerView.addOnScrollListener(scrollListener);
                }
              });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  Logger2.warn("failed loadMessagesBefore");
                  recyclerView.addOnScrollListener(scrollListener);
                }
              });
            }
          });
        } else {
          recyclerView.addOnScrollListener(this);
        }
      }
    }
  };

  @Override public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Logger2.debug("onCreateView");

    View root = inflater.inflate(R.layout.messaging_conversation_view, container, false);

    unbinder = ButterKnife.bind(this, root);
    com.obvono.tutoringtools.TutoringToolsApplication.getComponent().inject(this);

    chatText.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Enter sends only on key down, so a single press does not send twice.
        if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == KeyEvent.KEYCODE_ENTER)) {
          sendClicked();
          return true;
        }
        return false;
      }
    });
    chatText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (conversation != null) {
          conversation.typing();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {}
    });
    TextViewUtils.configure(chatText);

    // The list and entry form stay hidden until showMessages runs with a conversation.
    emptyMessage.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.INVISIBLE);
    entryForm.setVisibility(View.INVISIBLE);
    unreadMessage.setVisibility(View.INVISIBLE);
    showEmptyTextArgument();

    return root;
  }

  private void showEmptyTextArgument() {
    if (getArguments() != null) {
      if (getArguments().containsKey(KEY_EMPTY_TEXT)) {
        String emptyText = getArguments().getString(KEY_EMPTY_TEXT);
        emptyMessage.setText(emptyText);
      }
    }
  }

  /**
   * The timer is cancelled first so its onFinish cannot touch views that unbind is about to null.
   */
  @Override public void onDestroyView() {
    if (unreadTimer != null) {
      unreadTimer.cancel();
      unreadTimer = null;
    }
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override public void onResume() {
    super.onResume();
    resumed = true;
  }

  @Override public void onPause() {
    resumed = false;
    super.onPause();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.messaging_conversation_menu, menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    //noinspection SimplifiableIfStatement
    if (item.getItemId() == R.id.action_destroy_conversation) {
      destroyConversation();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  private void showMessages(Long messageIndex) {
    // Can be called from async callbacks after the view is destroyed; a null view means there is
    // nothing to draw.
    if (recyclerView == null) {
      return;
    }
    // Detached while the list is rebuilt so the programmatic scroll below does not trigger a load
    // of older messages; it is added back only in the posted runnable.
    recyclerView.removeOnScrollListener(scrollListener);

    List<ChatItem> messages = ContactFilter.toChatItems(conversation, conversationManager);
    Pair<Integer, Integer> unreadCounts = UnreadUtils.countUnread(messages);
    final int unreadCount = unreadCounts.first;
    int firstUnreadPos = unreadCounts.second;
    Logger2.debug("unreadCount: %d firstUnreadIndex: %d", unreadCount, firstUnreadPos);

    Pair<Integer, Calendar> result = UnreadUtils.insertInfo(firstUnreadPos, messages);
    firstUnreadIndex = result.first;
    Calendar unreadCal = result.second;
    // The divider goes in at firstUnreadIndex, which moves later items down one position.
    if (firstUnreadIndex != -1) {
      if (unreadCal != null) {
        Pair<String, String> date =
            DateLabelUtils.getDateLabel(getContext(), getContext().getString(R.string.datetime_today),
                getContext().getString(R.string.datetime_yesterday), "EEE  dd MMM yyyy", unreadCal);
        // When a date is known the label shows it, for example "today" plus a time; with no date,
        // a generic "old" label is used.
        messages.add(firstUnreadIndex, new ChatItemSeparator(ContextCompat.getColor(getContext(), R.color.main_gray),
            getContext().getString(R.string.datetime_new_messages, date.first + " " + date.second)));
      } else {
        messages.add(firstUnreadIndex, new ChatItemSeparator(ContextCompat.getColor(getContext(), R.color.main_gray),
          getContext().getString(R.string.datetime_new_messages, getContext().getString(R.string.datetime_old))));
      }
    }

    // The adapter and layout manager are made only once; later calls just swap in the new list.
    if (adapter == null) {
      // A missing user name becomes "" so colorFor always gets a non-null key.
      String senderKey = userService.getCurrentUid() == null ? "" : userService.getCurrentUid();
      final int userColor = ColorUtils.hashColor(senderKey);

      adapter = new ChatAdapter(
              getContext(), imageLoadingService, messages, conversationKey, userColor,
              userService.getInitials(), userService.getAvatarUrl());
      layoutManager = new LinearLayoutManager(getContext());
      layoutManager.setStackFromEnd(true);

      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setItemAnimator(new DefaultItemAnimator());
      recyclerView.setAdapter(adapter);
    } else {
      adapter.setItems(messages, conversationKey);
    }

    emptyMessage.setVisibility(View.INVISIBLE);
    recyclerView.setVisibility(View.VISIBLE);
    entryForm.setVisibility(View.VISIBLE);

    // By default it scrolls to the last item; a found messageIndex overrides that only when its
    // position lies inside the list.
    int scrollIndex = adapter.getItemCount() - 1;
    boolean defaultScroll = true;
    if (messageIndex != null) {
      Integer position = UnreadUtils.findIndex(messages, messageIndex.longValue());
      if ((position != null) && (position < messages.size())) {
        defaultScroll = false;
        scrollIndex = position;
      }
    }

    // The unread indicator and scroll listener are set up only for the default scroll, not when
    // older messages are paged in.
    final boolean shouldScroll = defaultScroll;
    recyclerView.scrollToPosition(scrollIndex);
    recyclerView.post(new Runnable() {
      @Override public void run() {
        if (shouldScroll && (recyclerView != null)) { // check again, this is async to view changes
          showUnreadIndicator(unreadCount);
          recyclerView.addOnScrollListener(scrollListener);
        }
      }
    });
  }

  /**
   * Shows the unread count; it is cleared after two seconds if the divider is already on screen,
   * otherwise once the user scrolls up to it.
   */
  private void showUnreadIndicator(final int unreadCount) {
    recyclerView.scrollToPosition(adapter.getItemCount() - 1);

    if (unreadCount == 0) {
      unreadMessage.setVisibility(View.GONE);
    } else {
      unreadMessage.setVisibility(View.VISIBLE);
      unreadCountMessage.setText(getString(R.string.conversation_unread_count, unreadCount));

      // With a reversed layout, findFirstVisibleItemPosition() at or below the divider means it is visible.
      if (firstUnreadIndex >= layoutManager.findFirstVisibleItemPosition()) {
        unreadTimer = new CountDownTimer(2000, 2000) {
          public void onTick(long millisUntilFinished) {}

          public void onFinish() {
            unreadTimer = null;
            markConversationRead(conversation);
            hideUnreadIndicator();
          }
        }.start();
      } else {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

          @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if ((unreadMessage.getVisibility() == View.VISIBLE)
                && (layoutManager.findFirstVisibleItemPosition() <= firstUnreadIndex)) {
              markConversationRead(conversation);
              hideUnreadIndicator();
            }
          }
        });
      }
    }
  }

  private void hideUnreadIndicator() {
    // Guards against a timer or callback that fires after the fragment is detached.
    if (getContext() != null) {
      Animation slideDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
      slideDown.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
          unreadMessage.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}
      });
      unreadMessage.startAnimation(slideDown);
    }
  }

  @OnClick(R.id.send) public void sendClicked() {
    String text = chatText.getText().toString();
    if (!StringUtils.isEmpty(text)) {
      sendMessage(text);
    }
  }

  @OnClick(R.id.close_unread) void onCloseMessageClicked() {
    markConversationRead(conversation);
    hideUnreadIndicator();
  }

  private void markConversationRead(ChatChannel conversation) {
    if ((conversation != null) && (conversation.getMessageItems() != null)) {
      // All messages are marked consumed and other screens are told about it through the event
      // bus.
      conversation.getMessageItems().setAllMessagesConsumed();
      eventBus.post(new MessagingService.ReadStatusChanged(conversation));
    }
  }

  @OnClick({R.id.unread_count_message, R.id.scroll_up}) void onScrollUpClicked() {
    hideUnreadIndicator();
    markConversationRead(conversation);
    if (firstUnreadIndex != -1) {
      // When there is no divider, only the read state changes and no scroll happens.
      recyclerView.smoothScrollToPosition(firstUnreadIndex);
    }
  }

  void destroyConversation() {
    conversation.destroy(new MessageStatusListener() {
      @Override
      public void onSuccess() {
        Logger2.debug("conversation destroyed!!");
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            conversationManager.getConversations().refreshConversationsFromProvider();
            DialogUtils.showOrUpdateToast(null, getContext(), "Conversation deleted!", Toast.LENGTH_LONG);
            getActivity().onBackPressed();
            eventBus.post(new MessagingService.Deleted());
          }
        });
      }

      @Override
      public void onError(int i, final String s) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Logger2.debug("conversation destroy fail!! %s", s);
            DialogUtils.showOrUpdateToast(null, getContext(), String.format("conversation destroy fail!! %s", s),
              Toast.LENGTH_LONG);
          }
        });
      }
    });
  }

  public void sendMessage(String mesg) {
    analyticsService.track(
        new AnalyticsEvent.AnalyticsEventBuilder().category(AnalyticsEvent.AnalyticsCategory.MessagingList)
            .action(AnalyticsEvent.Action.Send)
            .flow(AnalyticsEvent.AnalyticsFlow.Message)
            .build());

    // The input is cleared before the send finishes, so text from a failed send is lost.
    chatText.setText("");
    conversation.getMessageItems().sendMessage(mesg, new MessageStatusListener() {
      @Override
      public void onSuccess() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Logger2.debug("send message success");
          }
        });
      }

      @Override
      public void onError(int i, String message) {
        Logger2.error("sendMessage fail: %d %s", i, message);
      }
    });
  }

  public void updateConversation(MessagingState conversationManager, ConversationInfo key) {
    bindConversation(conversationManager, key);
    showMessages((Long) null);
  }

  private void bindConversation(MessagingState conversationManager, ConversationInfo key) {
    this.conversationManager = conversationManager;
    this.conversationKey = key;
    // The old conversation's listener is removed so events from it no longer reach this fragment.
    if (this.conversation != null) {
      this.conversation.removeListener(this);
    }

    this.conversation = this.conversationManager.getConversation(key.getId());
    this.conversation.addListener(this);
  }

  @Override public void onMessageItemsChanged(final MessageItem message) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!resumed) {
          return;
        }

        // Messages from others are marked read right away, since the user is looking at the
        // conversation; the user's own messages are skipped.
        if ((conversationManager != null)
            && !DateLabelUtils.isSentBy(message, conversationManager.getMyIdentity())) {
          conversation.getMessageItems().advanceLastConsumedMessageIndex(message.getMessageIndex());
          eventBus.post(new MessagingService.ReadStatusChanged(conversation));
        }

        showMessages((Long) null);
      }
    });
  }

  @Override
  public void onParticipantRemoved(Participant member) {
  }

  @Override
  public void onParticipantUpdated(Participant member) {
    Logger2.debug("Typing ended.");
    runOnUiThread(new Runnable() {
      @Override public void run() {
        Logger2.debug("running task to remove indicator");
        otherTyping.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public void onParticipantAdded(Participant member) {
    Logger2.debug("Typing started...");
    runOnUiThread(new Runnable() {
      @Override public void run() {
        Logger2.debug("running task to add indicator");
        otherTyping.setVisibility(View.VISIBLE);
      }
    });
  }
}
