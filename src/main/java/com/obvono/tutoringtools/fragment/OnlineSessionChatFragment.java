/*
 * Runs the chat page of an online session and shows the remote participant's video beside it.
 * onCreateView binds the views, injects dependencies, attaches the video manager, wires the text
 * field and registers on the event bus, starting with only the empty message visible. The sticky
 * SessionActiveEvent supplies sessionInfo, messageHolder and unreadState; until it arrives,
 * incoming messages and typing are ignored because messageHolder is null. Message events append to
 * the holder and call refreshChat, which builds the adapter once and afterwards swaps its items.
 * The VideoSessionListener callbacks and VideoQualityEvent keep the subscriber view, its no-video
 * overlay and the quality indicator in step with videoController.
 */
package com.obvono.tutoringtools.fragment;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.OnlineSessionActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.AnalyticsEvent.Action;
import unnamed.AnalyticsEvent.Activate;
import unnamed.AnalyticsEvent.Screen;
import unnamed.AppComponent;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.ChatAdapter;
import unnamed.ChatEvents;
import unnamed.ChatItem;
import unnamed.ChatUtils;
import unnamed.ClientInfo;
import unnamed.ColorUtils;
import unnamed.EventRegistrar;
import unnamed.FeedbackEvents;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.ListItemAnimator;
import unnamed.MessageHolder;
import unnamed.SessionInfo;
import unnamed.SessionKind.SessionKindType;
import unnamed.StringUtils;
import unnamed.UnreadState;
import unnamed.VideoSessionListener;
import unnamed.VideoSessionManager;
import unnamed.VideoSessionManager.VideoQuality;

/**
 * Acts as the CallRequester for chat: sendMessage passes this to sessionManager, and
 * MessageReceivedEvent is handled only when event.isFor(this) is true.
 */
public class OnlineSessionChatFragment extends BaseFragment implements VideoSessionListener, CallRequester {
	@BindView(R.id.subscriber_view_container)
	FrameLayout subscriberViewContainer;
	@BindView(R.id.subscriber_no_video_svg)
	SvgImageView subscriberNoVideoSvg;
	@BindView(R.id.subscriber_wrapper)
	RelativeLayout subscriberWrapper;

	@BindView(R.id.messages_recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.chat_text)
	EditText chatText;
	@BindView(R.id.empty_message)
	TextView emptyMessage;
	@BindView(R.id.entry_form)
	View entryForm;
	@BindView(R.id.other_typing)
	TextView otherTyping;
	@BindView(R.id.unread_message)
	View unreadMessage;
	@BindView(R.id.unread_count_message)
	TextView unreadCountMessage;
	@BindView(R.id.video_quality_indicator_image_view)
	ImageView videoQualityIndicatorImageView;

	/**
	 * These are read right after the inject call in onCreateView, so that call must fill them
	 * before any other use.
	 */
	public AppComponent sessionManager;
	public FeedbackEvents appointmentLoader;
	public EventRegistrar eventRegistrar;
	public ClientInfo preferences;
	public ImageLoader chatConfig;
	/**
	 * Obtained from sessionManager in onCreateView; every video callback reads it, so none of them
	 * may run before that point.
	 */
	VideoSessionManager videoController;
	private Unbinder unbinder;
	private ChatAdapter chatAdapter;
	private LinearLayoutManager layoutManager;
	/**
	 * sessionInfo, messageHolder and unreadState are assigned only in onEvent(SessionActiveEvent)
	 * and stay null until then, which is why each message and typing path checks messageHolder
	 * first.
	 */
	private SessionInfo sessionInfo;
	private MessageHolder messageHolder;
	private UnreadState unreadState;
	/**
	 * Stays GOOD until the first VideoQualityEvent; a tap on the indicator reports whatever value
	 * is stored here.
	 */
	private VideoQuality videoQuality = VideoQuality.GOOD;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle bundle) {
		super.onCreate(bundle);
		// attachToRoot is false because the fragment returns the view and its container adds it.
		View view = inflater.inflate(2131558616, rootView, false);
		// Must run before any use of the @BindView fields; the returned Unbinder is kept so
		// onDestroyView can release them.
		unbinder = ButterKnife.bind(this, view);
		TutoringToolsApplication.getComponent().inject(this);

		videoController = sessionManager.getVideoSessionManager();
		// Needs subscriberWrapper, so it has to follow the bind call.
		videoController.attach("CHT", rootView, subscriberWrapper);

		// Enter on a physical keyboard also triggers send.
		chatText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Checking ACTION_DOWN makes one Enter press send once instead of again on
				// ACTION_UP.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					sendClicked();

					// Returns true because listeners return whether event semantics are consumed.
					return true;
				}

				// We only listen for the specific ENTER event. For all other events and actions we return false so
				// listeners downstream can process the changes.
				return false;
			}
		});
		chatText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every edit reports typing through the holder; edits made before the session is
				// active report nothing.
				if (messageHolder != null) { messageHolder.typing(); }
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		KeyboardUtils.configure(chatText);

		// Initial state: the empty message is shown and the list, entry form and unread banner are
		// hidden; refreshChat later reveals the list and entry form.
		emptyMessage.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.INVISIBLE);
		entryForm.setVisibility(View.INVISIBLE);
		unreadMessage.setVisibility(View.INVISIBLE);

		// Registration comes last because a sticky SessionActiveEvent may be delivered as soon as
		// the fragment registers, and its handler needs the injected fields and bound views.
		eventRegistrar.register(this);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Unregistering before unbind stops event handlers from running against view fields that
		// unbind sets to null.
		eventRegistrar.unregister(this);
		unbinder.unbind();
		super.onDestroyView();
	}

	@OnClick
	public void sendClicked() {
		String message = chatText.getText().toString();

		// Can't send blank messages.
		if (StringUtils.isBlank(message)) { return; }

		sendMessage(message);
	}

	/**
	 * Records the send in analytics, clears the field and hands the text to sessionManager with
	 * this fragment as requester. Clearing the field fires the TextWatcher, so typing() is
	 * reported once more.
	 */
	public void sendMessage(final String message) {
		analytics.track(new AnalyticsEvent.Builder().screen(Screen.SessionMessaging).action(Action.Send)
				.activate(Activate.Message).build());
		chatText.setText("");
		sessionManager.sendMessage(this, message);
	}

	/** Handles a received message. */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AppComponent.MessageReceivedEvent event) {
		// Only handle events meant for this requester.
		if (event.isFor(this)) {
			// Messages that arrive before the session is active are dropped, not queued.
			if (messageHolder != null) {
				messageHolder.getMessageItems().addNewMessageItem(event.message);

				refreshChat();
			}
		}
	}

	/**
	 * Unlike MessageReceivedEvent, this is not filtered by requester, and after the refresh it
	 * posts ShowPageEvent so the activity brings up the Messaging page.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ChatEvents.ChatMessageEvent event) {
		if (messageHolder != null) {
			messageHolder.getMessageItems().addNewMessageItem(event.message);

			refreshChat();

			eventRegistrar.post(new OnlineSessionActivity.ShowPageEvent(SessionKindType.Messaging));
		}
	}

	// Private methods.

	/** Creates the adapter if necessary, or updates the items in the adapter. */
	private void refreshChat() {
		// recyclerView is null after unbind, for example when the deferred refresh from the
		// session event runs after the view is destroyed.
		if (recyclerView == null) { return; }

		List<ChatItem> newItems;
		if (messageHolder != null) {
			// The whole item list is rebuilt from the holder on every refresh rather than
			// appended.
			newItems = ChatUtils.buildChatItems(messageHolder, sessionInfo);
			if (chatAdapter == null) {
				// A null theme color becomes an empty string before it is parsed.
				int chatColor = ColorUtils.fromString(preferences.getThemeColor() == null ? "" : preferences.getThemeColor());
				chatAdapter = new ChatAdapter(getContext(), chatConfig, newItems, unreadState, chatColor,
						preferences.getUserId(), preferences.getUserName());

				// The layout manager, animator and adapter are set up only once, together with the
				// first adapter.
				layoutManager = new LinearLayoutManager(getContext());
				layoutManager.a(true);
				recyclerView.setLayoutManager(layoutManager);
				recyclerView.setItemAnimator(new ListItemAnimator());
				recyclerView.setAdapter(chatAdapter);
			} else {
				// Later refreshes pass the current unreadState along with the new items.
				chatAdapter.setItems(newItems, unreadState);
			}
		}

		// Show the recycler view.
		emptyMessage.setVisibility(View.INVISIBLE);
		recyclerView.setVisibility(View.VISIBLE);
		entryForm.setVisibility(View.VISIBLE);

		// The argument is the index of the last item, or 0 with no adapter; with 12 items it is
		// 11.
		recyclerView.b(chatAdapter != null ? chatAdapter.getItemCount() - 1 : 0);
	}

	@OnClick
	public void onVideoQualityIndicatorClicked() {
		// Passes the last quality stored by onEvent(VideoQualityEvent), or GOOD if none has
		// arrived.
		videoController.showQualityDetails(getContext(), videoQuality);
	}

	/**
	 * Shows the wrapper and places the subscriber view when a subscriber exists and hides the
	 * wrapper otherwise; the overlay is raised above the newly added video and shown only when
	 * subscriber video is disabled.
	 */
	private void updateSubscriberView() {
		if (videoController.hasSubscriber()) {
			subscriberWrapper.setVisibility(View.VISIBLE);
			videoController.addSubscriberView(subscriberViewContainer);
			subscriberNoVideoSvg.bringToFront();
			subscriberNoVideoSvg.setVisibility(videoController.isSubscriberVideoEnabled() ? View.GONE : View.VISIBLE);
		} else {
			subscriberWrapper.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSubscribersChanged() {
		updateSubscriberView();
	}

	@Override
	public void onSubscriberLayout(final VideoSessionManager.SubscriberLayoutEvent event) {
		// Same placement as updateSubscriberView, but leaves the wrapper's visibility unchanged.
		if (videoController.hasSubscriber()) {
			videoController.addSubscriberView(subscriberViewContainer);
			subscriberNoVideoSvg.bringToFront();
			subscriberNoVideoSvg.setVisibility(videoController.isSubscriberVideoEnabled() ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onSubscriberRemoved(final VideoSessionManager.SubscriberRemovedEvent event) {
		// The view is removed only while the controller still reports a subscriber.
		if (videoController.hasSubscriber()) {
			videoController.removeSubscriberView(subscriberViewContainer);
		}
	}

	@Override
	public void onVideoEnabled(final VideoSessionManager.VideoEnabledEvent event) {
		// Overlay visibility follows event.enabled instead of asking the controller, and only the
		// enabled case notifies the controller.
		if (videoController.hasSubscriber()) {
			subscriberNoVideoSvg.bringToFront();
			subscriberNoVideoSvg.setVisibility(event.enabled ? View.GONE : View.VISIBLE);
			if (event.enabled) { videoController.onSubscriberVideoEnabled(); }
		}
	}

	/**
	 * Sticky, so a session that became active before registration is still delivered; with no
	 * threadMode it runs on the posting thread, and the refresh is deferred through runLater
	 * rather than called directly.
	 */
	@Subscribe(sticky = true)
	public void onEvent(AppComponent.SessionActiveEvent event) {
		// Ignored unless a current session exists, leaving the empty-message state in place.
		if (sessionManager != null && sessionManager.getCurrentSession() != null) {
			sessionInfo = sessionManager.getSessionInfo();
			messageHolder = sessionManager.getMessageHolder();
			if (messageHolder != null) {
				unreadState = ChatUtils.buildUnreadState(messageHolder, sessionInfo, getString(2131886428),
						getString(2131886498), getString(2131886497));

				// Notify the activity of unread messages.
				if (unreadState.getUnreadCount() > 0) {
					eventRegistrar.post(
							new OnlineSessionActivity.SwitchPageEvent(SessionKindType.Messaging,
									unreadState.getUnreadCount()));
				}
			}
			// Scheduled even when messageHolder is null, in which case the refresh only reveals
			// the list and entry form.
			runLater(new Runnable() {
				@Override
				public void run() {
					refreshChat();
				}
			});
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(VideoSessionManager.VideoQualityEvent event) {
		// Stored so a later tap on the indicator shows details for the latest quality.
		videoQuality = event.quality;
		videoController.showQualityIndicator(videoQuality, videoQualityIndicatorImageView);
	}
}
