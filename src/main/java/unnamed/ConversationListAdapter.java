package unnamed;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists conversations, or a single placeholder row while loading, when the list is null or empty,
 * or while messaging is unavailable.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int ROW_TYPE_CONVERSATION = 1;
	private static final int ROW_TYPE_EMPTY = 2;

	private final Context context;
	private List<ConversationInfo> conversations;
	private Animation bounceAnimation;
	private ConversationActionListener listener;
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedRow = -1;
	private boolean isLoading;
	private boolean isMessagingServiceUnavailable = false;
	private int listSelectedBackground;
	private int listNormalBackground;
	private boolean paintSelectedSpecialColor;
	private final ImageLoader imageLoadingService;

	private void onRetryClicked(View view) {
		listener.onRetryClicked();
	}

	public interface ConversationActionListener {
		void onConversationSelected(ConversationInfo conversation);
		void onRetryClicked();
	}

	public ConversationListAdapter(Context context, ImageLoader imageLoadingService, ConversationActionListener listener) {
		// Starts true so the placeholder reads as loading until the first updateConversations
		// call.
		this.isLoading = true;
		this.context = context;
		this.imageLoadingService = imageLoadingService;
		this.listener = listener;
		this.conversations = new ArrayList<>();
		listNormalBackground = ContextCompat.getColor(context, R.color.ListBackground);
		listSelectedBackground = ContextCompat.getColor(context, R.color.ListSelectedBackground);

		//Load animation
		bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.badge_grow_bounce);
	}

	/**
	 * Replaces the shown list, and a null list shows the empty placeholder. The outer loop walks
	 * the incoming items and the inner one walks the rows still shown, so the matching must run
	 * before the clear below.
	 */
	public void updateConversations(List<ConversationInfo> conversations, boolean isMessagingServiceUnavailable) {
		//Flag conversations that were already listed whose unread badge should bounce
		if(conversations != null) {
			for (ConversationInfo oldConvoInfo : conversations) {
				for (ConversationInfo newConvoInfo : this.conversations) {
					if(oldConvoInfo.getId().equals(newConvoInfo.getId())) {
						// Bounces when the incoming count is nonzero or has changed. Shown 3 and
						// incoming 3 bounces, and shown 3 and incoming 0 bounces, but 0 and 0 does
						// not. Incoming items with no matching id keep their flag as given.
						oldConvoInfo.setShouldBounce(oldConvoInfo.getUnreadCount() != 0 || (oldConvoInfo.getUnreadCount() != newConvoInfo.getUnreadCount()));
						break;
					}
				}
			}
		}

		this.conversations.clear();
		if(conversations != null) {
			this.conversations.addAll(conversations);
		}
		this.isLoading = false;
		this.isMessagingServiceUnavailable = isMessagingServiceUnavailable;
		notifyDataSetChanged();
	}

	public void setPaintSelectedSpecialColor(boolean paintSelectedSpecialColor) {
		this.paintSelectedSpecialColor = paintSelectedSpecialColor;
	}

	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow;
	}

	@Override
	public int getItemCount() {
		// Unavailability wins over data, giving one row even when conversations are present.
		return conversations == null || conversations.isEmpty() || isMessagingServiceUnavailable ? 1 : conversations.size();
	}

	@Override
	public int getItemViewType(int index) {
		// Depends only on adapter state, not on index, so every row shares one type.
		return conversations == null || conversations.isEmpty() || isMessagingServiceUnavailable ? ROW_TYPE_EMPTY : ROW_TYPE_CONVERSATION;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
		if(getItemViewType(index) == ROW_TYPE_EMPTY) {
			EmptyRowViewHolder emptyRowHolder = (EmptyRowViewHolder)holder;
			// The loading text takes precedence over the unavailable and empty messages.
			String messageText = isLoading ? context.getString(R.string.message_loading_conversations) :
					(isMessagingServiceUnavailable ? context.getString(R.string.message_messaging_not_available) : context.getString(R.string.message_no_conversations));
			emptyRowHolder.message.setText(messageText);
			emptyRowHolder.retryButton.setVisibility(isMessagingServiceUnavailable ? View.VISIBLE : View.GONE);
			emptyRowHolder.retryButton.setOnClickListener(view -> onRetryClicked(view));
		} else {
			ConversationInfo conversation = conversations.get(index);
			ConversationViewHolder convoHolder = (ConversationViewHolder)holder;
			convoHolder.bindConversation(conversation, index);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		if(viewType == ROW_TYPE_EMPTY) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_empty_table_retry_button, parent, false);
			return new EmptyRowViewHolder(view);
		} else {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_conversation, parent, false);
			return new ConversationViewHolder(view);
		}
	}

	public class ConversationViewHolder extends RecyclerView.ViewHolder {
		public TextView userInitials;
		public TextView userName;
		public TextView userType;
		public TextView lastContact;
		public TextView lastMessage;
		public TextView lastMessageType;
		public TextView unreadCount;

		public ConversationViewHolder(View itemView) {
			super(itemView);
			userInitials = (TextView) itemView.findViewById(R.id.user_initials);
			userName = (TextView) itemView.findViewById(R.id.user_name);
			userType = (TextView) itemView.findViewById(R.id.user_type);
			lastContact = (TextView) itemView.findViewById(R.id.last_contact);
			lastMessage = (TextView) itemView.findViewById(R.id.last_message);
			lastMessageType = (TextView) itemView.findViewById(R.id.last_message_type);
			lastMessageType.setTypeface(FontCache.loadTypeface(context, "fontawesome-webfont"));
			unreadCount = (TextView) itemView.findViewById(R.id.unread_count);

			TextViewUtils.configure(lastMessage);
		}

		public void bindConversation(ConversationInfo conversationInfo, final int position) {
			userName.setText(conversationInfo.userName);
			userType.setText(conversationInfo.userType);
			lastContact.setText(conversationInfo.lastContact);
			lastMessage.setText(conversationInfo.lastMessage);
			if(conversationInfo.isReply) {
				lastMessageType.setVisibility(View.VISIBLE);
				lastMessageType.setText(context.getString(R.string.icon_reply));
			} else {
				lastMessageType.setVisibility(View.GONE);
			}

			unreadCount.setText(String.format(Locale.getDefault(), "%d", conversationInfo.getUnreadCount()));
			// INVISIBLE keeps the badge's space, so the layout doesn't shift at zero.
			unreadCount.setVisibility(conversationInfo.getUnreadCount() == 0 ? View.INVISIBLE : View.VISIBLE);
			if(conversationInfo.shouldBounce()) {//Flag so it doesn't keep bouncing on random view updates
				unreadCount.startAnimation(bounceAnimation);
				conversationInfo.setShouldBounce(false);
			}

			//Selected row behavior
			int backgroundColorId = paintSelectedSpecialColor && position == selectedRow ?
					listSelectedBackground : listNormalBackground;
			itemView.setBackgroundColor(backgroundColorId);

			if(!StringUtils.isEmpty(conversationInfo.userAvatarUrl)) {
				// The result arrives through the callback, and a failure falls back to the
				// initials circle.
				imageLoadingService.loadDrawable(conversationInfo.userAvatarUrl, new ImageLoader.ImageLoadCallback<Drawable>() {

					@Override public void onLoadFailed(Drawable errorDrawable) {
						renderInitials(conversationInfo);
					}

					@Override public void onResourceReady(Drawable resource) {
						//Fill in circle
						userInitials.setText("");
						userInitials.setBackground(resource);
					}
				});

			} else {
				renderInitials(conversationInfo);
			}

			itemView.setOnClickListener(view -> onConversationClicked(position, conversationInfo, view));
		}

		private void renderInitials(ConversationInfo conversationInfo) {
			userInitials.setText(conversationInfo.initials);
			// mutate keeps the color filter from tinting other users of this drawable.
			Drawable circle = ContextCompat.getDrawable(context, R.drawable.chat_initials).mutate();
			circle.setColorFilter(conversationInfo.initialsBGColor, PorterDuff.Mode.SRC_IN);
			userInitials.setBackground(circle);
		}

		private void onConversationClicked(int position, ConversationInfo conversationInfo, View view) {
			setSelectedRow(position);
			listener.onConversationSelected(conversationInfo);
			// Rebinds every row so the previous selection loses its highlight.
			ConversationListAdapter.this.notifyDataSetChanged();
		}
	}
}
