/*
 * Binds a list of chat items to RecyclerView rows of four kinds: date headers, user name lines,
 * message bubbles and separators. Each item's type is mapped through viewMap to a row type.
 * onCreateViewHolder inflates the layout given for that row type, and onBindViewHolder casts the
 * holder and item back to the matching pair and calls its bind. Three AvatarInfo objects, one for
 * the local user, one for the other party and one for the app itself, are built at construction
 * and shared by every message row. Avatar images load asynchronously, and each completed load
 * stores the drawable and refreshes all rows; until then rows show tinted initials.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.data.ChatItem;
import com.obvono.tutoringtools.data.ChatItem.ChatItemType;
import com.obvono.tutoringtools.data.ChatItemDate;
import com.obvono.tutoringtools.data.ChatItemMessage;
import com.obvono.tutoringtools.data.ChatItemSeparator;
import com.obvono.tutoringtools.data.ChatItemUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // region Inner classes

    public class AvatarInfo {
        /**
         * initials and initialsDrawable are the fallback; setAvatar shows avatarDrawable instead
         * whenever it is non-null.
         */
        public String initials;
        /**
         * A colour int, not a resource id, applied as an SRC_IN colour filter on initialsDrawable.
         */
        public int initialsBGColor;
        public Drawable initialsDrawable;
        public Drawable avatarDrawable;
    }

    /**
     * Receives the text of a tapped link in a message when linkifying is on; the adapter accepts a
     * null listener.
     */
    public interface OnLinkClickListener {
        void onLinkClick(String link);
    }

    public class DateViewHolder
            extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView timeText;
        public TextView userText;

        public DateViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.date_text);
            timeText = view.findViewById(R.id.time_text);
            userText = view.findViewById(R.id.user_text);
        }

        /**
         * The date label helper gets the today and yesterday strings and a day-month-year pattern;
         * the pair's first value fills the date text and its second the time text.
         */
        public void bind(ChatItemDate chatItemDate) {
            Pair<String, String> dateLabels = DateLabelUtils.getDateLabel(context, context.getString(R.string.date_today),
                    context.getString(R.string.date_yesterday), "EEE  dd MMM yyyy",
                    chatItemDate.getCalendar());
            dateText.setText(dateLabels.first);
            // Date-only items hide the time view; the else branch makes it visible again because a
            // recycled holder may have hidden it for an earlier item.
            if (chatItemDate.isDateOnly()) {
                timeText.setVisibility(View.GONE);
            } else {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(dateLabels.second);
            }
        }
    }

    public class MessageViewHolder
            extends RecyclerView.ViewHolder {
        public LinearLayout singleMessageContainer;
        public TextView chatText;
        public TextView senderAvatar;
        public TextView userAvatar;

        public MessageViewHolder(View itemView) {
            super(itemView);
            singleMessageContainer = itemView.findViewById(R.id.singleMessageContainer);
            chatText = itemView.findViewById(R.id.singleMessage);
            senderAvatar = itemView.findViewById(R.id.sender_initials);
            userAvatar = itemView.findViewById(R.id.user_initials);

            // A transparent highlight stops a pressed link span from being painted with a coloured
            // background.
            chatText.setHighlightColor(Color.TRANSPARENT);
            TextViewUtils.configure(chatText);
        }

        public void bind(ChatItemMessage chatItemMessage) {
            // A null item or null body is shown as an empty bubble rather than keeping the
            // recycled holder's old text.
            String messageBody = chatItemMessage != null && chatItemMessage.getMessageBody() != null ? chatItemMessage.getMessageBody() : "";
            chatText.setText(messageBody);
            // Linkifying runs after setText because it works on the text already in the view; taps
            // on links are routed through notifyListener.
            if (getShouldLinkifyMessages()) {
                LinkifyUtils.linkifyText(chatText, this::notifyListener);
            }

            // Bubble drawables are applied only when both ids were supplied; the short constructor
            // always supplies them. Own messages take the user drawable, all others the
            // other-party drawable.
            if (chatItemMessage != null && getUserBgDrawableResId() != null && getOtherBgDrawableResId() != null) {
                int bg = chatItemMessage.isSentByMe() ? getUserBgDrawableResId() : getOtherBgDrawableResId();
                chatText.setBackgroundResource(bg);
            }

            // Tint is optional: both colour ids must be given, and the resolved colour is applied
            // as a tint list over whatever bubble background is set.
            if (getUserBgColorResId() != null && getOtherBgColorResId() != null) {
                int bgColor = ContextCompat.getColor(getContext(), chatItemMessage.isSentByMe() ? getUserBgColorResId() : getOtherBgColorResId());
                ColorStateList states = ColorStateList.valueOf(bgColor);
                chatText.setBackgroundTintList(states);
            }


            // Hiding avatars overrides the per-direction choice; otherwise only the side matching
            // the sender is visible, and a null item counts as received.
            if (getShouldHideAvatars()) {
                userAvatar.setVisibility(View.GONE);
                senderAvatar.setVisibility(View.GONE);
            } else {
                userAvatar.setVisibility(chatItemMessage != null && chatItemMessage.isSentByMe() ? View.VISIBLE : View.GONE);
                senderAvatar.setVisibility(chatItemMessage == null || !chatItemMessage.isSentByMe() ? View.VISIBLE : View.GONE);
            }
            // END pushes own messages to the trailing edge; received messages stay at START.
            singleMessageContainer.setGravity(chatItemMessage != null && chatItemMessage.isSentByMe() ? Gravity.END : Gravity.START);

            // The app-author check comes first, so a message whose author equals the fixed author
            // string (ignoring case) gets the app avatar on the sender view even when isSentByMe
            // is true. In that case the sender view is gone, so the avatar is set but not shown.
            if (chatItemMessage != null && chatItemMessage.getMessageItem() != null && chatItemMessage.getMessageItem().getAuthor() != null && chatItemMessage.getMessageItem().getAuthor().equalsIgnoreCase("_obvono_"))
                setAvatar(senderAvatar, getAppAvatarInfo());
            else if (chatItemMessage != null && chatItemMessage.isSentByMe())
                setAvatar(userAvatar, getUserAvatarInfo());
            else
                setAvatar(senderAvatar, getOtherPartyAvatarInfo());
        }

        /**
         * An avatar image wins over initials; the text is cleared so initials from an earlier
         * binding of this recycled view are not drawn over the image.
         */
        public final void setAvatar(TextView textView, AvatarInfo avatarInfo) {
            if (avatarInfo.avatarDrawable == null) {
                textView.setText(avatarInfo.initials);
                textView.setBackground(avatarInfo.initialsDrawable);
            } else {
                textView.setText("");
                textView.setBackground(avatarInfo.avatarDrawable);
            }
        }

        /**
         * The linkify callback needs a return value; Unit.INSTANCE fills it.
         */
        private kotlin.Unit notifyListener(String link) {
            // Without a listener, link taps are ignored.
            if (getListener() != null) getListener().onLinkClick(link);
            return kotlin.Unit.INSTANCE;
        }
    }

    public class SeparatorViewHolder
            extends RecyclerView.ViewHolder {
        public TextView separatorText;

        public SeparatorViewHolder(View view) {
            super(view);
            separatorText = view.findViewById(R.id.separator_text);
        }

        /**
         * Colour and text are both set on every bind because the holder is reused across
         * separators with different colours.
         */
        public void bind(ChatItemSeparator chatItemSeparator) {
            separatorText.setTextColor(chatItemSeparator.getTextColor());
            separatorText.setText(chatItemSeparator.getMessage());
        }
    }

    public class UserViewHolder
            extends RecyclerView.ViewHolder {
        public TextView userText;
        public TextView dateText;
        public LinearLayout containerLayout;

        public UserViewHolder(View view) {
            super(view);
            containerLayout = view.findViewById(R.id.containerLayout);
            userText = view.findViewById(R.id.user_text);
            dateText = view.findViewById(R.id.date_text);
        }

        /**
         * The date and container views are null-checked because the user row layout is supplied by
         * the caller and may lack them.
         */
        public void bind(ChatItemUser chatItemUser) {
            userText.setText(chatItemUser.getUserName());
            // The time is appended as " - " followed by the "h:mma" format of the item's calendar;
            // with no calendar the date text is left as it was.
            if ((dateText != null) && (chatItemUser.getCalendar() != null))
                dateText.setText(String.format(" - %s",
                        DateFormatUtils.format(chatItemUser.getCalendar(), "h:mma")));

            // A null sent-by-me flag leaves gravity unchanged; true aligns the row to END, like
            // own message bubbles.
            if ((containerLayout != null) && (chatItemUser.getForMessageSentByMe() != null)) {
                containerLayout.setGravity(chatItemUser.getForMessageSentByMe() ? Gravity.END :
                        Gravity.START
                );
            }
        }
    }

    // endregion -- Inner classes

    // region Public static families

    public static final int ROW_TYPE_DATE = 0;
    public static final int ROW_TYPE_USER = 1;
    public static final int ROW_TYPE_MESSAGE = 2;
    public static final int ROW_TYPE_SEPARATOR = 3;
    /**
     * Translates each ChatItemType into its row type for getItemViewType; every type handled in
     * onBindViewHolder has an entry.
     */
    public static final Map<ChatItemType, Integer> viewMap = new HashMap<>();

    static {
        viewMap.put(ChatItemType.Date, ROW_TYPE_DATE);
        viewMap.put(ChatItemType.User, ROW_TYPE_USER);
        viewMap.put(ChatItemType.Message, ROW_TYPE_MESSAGE);
        viewMap.put(ChatItemType.Separator, ROW_TYPE_SEPARATOR);
    }

    // endregion -- Public static families

    // region Private variables

    private final ImageLoader imageLoadingService;
    /**
     * Used for string, colour and drawable lookups in the constructor, the avatar setup and
     * message binding.
     */
    private Context context;
    /**
     * Backing list read by position; setItems either clears it in place or swaps in the caller's
     * list without copying.
     */
    private List<ChatItem> chatItems;
    /**
     * URL from the last accepted other-party data; loadOtherPartyAvatar skips rebuilding when a
     * new call brings the same URL.
     */
    private String lastOtherPartyAvatarUrl;
    /**
     * The three AvatarInfo objects are mutated in place, including by the image-load callbacks,
     * and read by every message bind.
     */
    private AvatarInfo otherPartyAvatarInfo = new AvatarInfo();
    private AvatarInfo userAvatarInfo = new AvatarInfo();
    private AvatarInfo obvoNoAvatarInfo = new AvatarInfo();

    /**
     * Layout ids per row type, passed to the inflater in onCreateViewHolder.
     */
    private final int dateRowLayoutResId;
    private final int textRowLayoutResId;
    private final int separatorRowLayoutResId;
    private final int userRowLayoutResId;
    /**
     * Optional colour and drawable ids; a null in either member of a pair turns that styling off
     * in MessageViewHolder.bind.
     */
    private final Integer userBgColorResId;
    private final Integer otherBgColorResId;
    private final Integer userBgDrawableResId;
    private final Integer otherBgDrawableResId;
    private final boolean shouldHideAvatars;
    private final boolean shouldLinkifyMessages;
    private final OnLinkClickListener listener;

    // endregion -- Private variables

    // region Constructors

    public ChatAdapter(Context context, ImageLoader imageLoadingService, List<ChatItem> chatItems,
                       ConversationInfo avatarData, int userInitialsBgColor, String userInitials,
                       String userAvatarUrl) {

        // Defaults: avatars shown, no linkifying and no link listener, the standard row layouts,
        // send and receive bubble drawables, and no tint colours.
        this(context, imageLoadingService, chatItems, avatarData, userInitialsBgColor, userInitials,
                userAvatarUrl, false, false, null, R.layout.row_message_date,
                R.layout.row_message_text, R.layout.row_message_separator, R.layout.row_message_user,
                R.drawable.bubble_send, R.drawable.bubble_receive, null, null);
    }

    public ChatAdapter(Context context, ImageLoader imageLoadingService, List<ChatItem> chatItems,
                       ConversationInfo avatarData, int userInitialsBgColor, String userInitials,
                       String userAvatarUrl, boolean shouldHideAvatars, boolean shouldLinkifyMessages, OnLinkClickListener listener,
                       int dateRowLayoutResId, int textRowLayoutResId, int separatorRowLayoutResId, int userRowLayoutResId,
                       Integer userBgDrawableResId, Integer otherBgDrawableResId, Integer userBgColorResId, Integer otherBgColorResId) {
        this.imageLoadingService = imageLoadingService;

        this.context = context;
        this.chatItems = chatItems;
        // The user's colour and initials are stored before loadUserAvatar, which tints the
        // initials drawable with that colour.
        this.userAvatarInfo.initialsBGColor = userInitialsBgColor;
        this.userAvatarInfo.initials = userInitials;
        this.shouldLinkifyMessages = shouldLinkifyMessages;
        this.listener = listener;
        this.shouldHideAvatars = shouldHideAvatars;

        this.dateRowLayoutResId = dateRowLayoutResId;
        this.textRowLayoutResId = textRowLayoutResId;
        this.separatorRowLayoutResId = separatorRowLayoutResId;
        this.userRowLayoutResId = userRowLayoutResId;

        this.userBgColorResId = userBgColorResId;
        this.otherBgColorResId = otherBgColorResId;

        this.userBgDrawableResId = userBgDrawableResId;
        this.otherBgDrawableResId = otherBgDrawableResId;

        // These calls run last because they need the context and image loader set above.
        loadUserAvatar(userAvatarUrl);
        initAppAvatar();
        loadOtherPartyAvatar(avatarData);
    }

    // endregion -- Constructors

    // region Code

    public final void loadUserAvatar(String userAvatarUrl) {
        // mutate gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from the same resource, such as the other two avatars.
        userAvatarInfo.initialsDrawable = ContextCompat.getDrawable(context, R.drawable.chat_initials)
                .mutate();
        userAvatarInfo.initialsDrawable.setColorFilter(userAvatarInfo.initialsBGColor,
                PorterDuff.Mode.SRC_IN);
        // Cleared so initials show until a new image arrives; a failed load leaves it null.
        userAvatarInfo.avatarDrawable = null;

        if (!StringUtils.isNullOrEmpty(userAvatarUrl))
            imageLoadingService.loadDrawable(userAvatarUrl, new ImageLoader.ImageLoadCallback<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource) {
                    getUserAvatarInfo().avatarDrawable = resource;
                    // A full refresh rebinds every row, since any message row may show this
                    // avatar.
                    notifyDataSetChanged();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                }
            });
    }

    public void setItems(List<ChatItem> chatItems, ConversationInfo avatarData) {
        // A null list empties the current list in place; otherwise the given list itself becomes
        // the backing list.
        if (chatItems == null)
            this.chatItems.clear();
        else
            this.chatItems = chatItems;

        // Rebuilds the other-party avatar only if its URL changed, then refreshes every row.
        loadOtherPartyAvatar(avatarData);
        notifyDataSetChanged();
    }

    public final void initAppAvatar() {
        // The app avatar has initials only, taken from a string resource and tinted with a colour
        // resource; no image is ever loaded for it.
        obvoNoAvatarInfo.initials = context.getString(R.string.app_initials);
        obvoNoAvatarInfo.initialsDrawable = ContextCompat.getDrawable(context,
                R.drawable.chat_initials).mutate();

        int colorRes = ContextCompat.getColor(context, R.color.NavBarTint);
        obvoNoAvatarInfo.initialsDrawable.setColorFilter(colorRes, PorterDuff.Mode.SRC_IN);

    }

    public final void loadOtherPartyAvatar(ConversationInfo avatarData) {
        // Example: a first call with URL u builds initials and starts a load, a later call with u
        // returns at once, and a call with v rebuilds. A null URL is stored as null, so data with
        // no URL is rebuilt on every call.
        if (avatarData == null
                || (lastOtherPartyAvatarUrl != null && lastOtherPartyAvatarUrl.equals(avatarData.userAvatarUrl)))
            return;

        lastOtherPartyAvatarUrl = avatarData.userAvatarUrl;

        otherPartyAvatarInfo.initialsDrawable = ContextCompat.getDrawable(context,
                R.drawable.chat_initials).mutate();
        otherPartyAvatarInfo.initialsDrawable.setColorFilter(avatarData.initialsBGColor,
                PorterDuff.Mode.SRC_IN);
        otherPartyAvatarInfo.initials = avatarData.initials;
        otherPartyAvatarInfo.initialsBGColor = avatarData.initialsBGColor;
        otherPartyAvatarInfo.avatarDrawable = null;

        // No image is requested for a null or empty URL, so initials remain.
        if (!StringUtils.isNullOrEmpty(avatarData.userAvatarUrl))
            imageLoadingService.loadDrawable(avatarData.userAvatarUrl, new ImageLoader.ImageLoadCallback<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource) {
                    getOtherPartyAvatarInfo().avatarDrawable = resource;
                    notifyDataSetChanged();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                }
            });
    }

    @Override
    public int getItemCount() {
        return chatItems.size();
    }

    @Override
    public int getItemViewType(int row) {
        // The row type comes from the item's type via viewMap and is later passed to
        // onCreateViewHolder.
        ChatItem chatItem = this.chatItems.get(row);
        return viewMap.get(chatItem.getType());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ChatItem chatItem = this.chatItems.get(position);

        // The casts hold because the holder was created for this position's view type; an item
        // type with no branch leaves the holder unbound.
        if (chatItem.getType() == ChatItemType.Message) {
            ((MessageViewHolder) viewHolder).bind((ChatItemMessage) chatItem);
        } else if (chatItem.getType() == ChatItemType.Date) {
            ((DateViewHolder) viewHolder).bind((ChatItemDate) chatItem);
        } else if (chatItem.getType() == ChatItemType.User) {
            ((UserViewHolder) viewHolder).bind((ChatItemUser) chatItem);
        } else if (chatItem.getType() == ChatItemType.Separator) {
            ((SeparatorViewHolder) viewHolder).bind((ChatItemSeparator) chatItem);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView. Any view type other than date, message
        // or separator, including ROW_TYPE_USER, gets the user row layout.
        if (viewType == ROW_TYPE_DATE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(dateRowLayoutResId,
                    parent, false);
            return new DateViewHolder(view);
        } else if (viewType == ROW_TYPE_MESSAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(textRowLayoutResId,
                    parent, false);
            return new MessageViewHolder(view);
        } else if (viewType == ROW_TYPE_SEPARATOR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(separatorRowLayoutResId,
                    parent, false);
            return new SeparatorViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(userRowLayoutResId,
                    parent, false);
            return new UserViewHolder(view);
        }
    }

    // endregion -- Code

    private AvatarInfo getOtherPartyAvatarInfo() {
        return otherPartyAvatarInfo;
    }

    private AvatarInfo getUserAvatarInfo() {
        return userAvatarInfo;
    }

    private OnLinkClickListener getListener() {
        return listener;
    }

    private Context getContext() {
        return context;
    }

    private boolean getShouldLinkifyMessages() {
        return shouldLinkifyMessages;
    }

    private Integer getUserBgDrawableResId() {
        return userBgDrawableResId;
    }

    private Integer getOtherBgDrawableResId() {
        return otherBgDrawableResId;
    }

    private Integer getUserBgColorResId() {
        return userBgColorResId;
    }

    private Integer getOtherBgColorResId() {
        return otherBgColorResId;
    }

    private boolean getShouldHideAvatars() {
        return shouldHideAvatars;
    }

    private AvatarInfo getAppAvatarInfo() {
        // Avatar for messages whose author matches the fixed app author string.
        return obvoNoAvatarInfo;
    }
}
