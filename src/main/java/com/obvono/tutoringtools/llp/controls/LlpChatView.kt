package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.data.ChatItemSeparator
import org.json.JSONObject
import unnamed.ConversationInfo
import unnamed.ChatAdapter
import unnamed.ChatChannel
import androidx.core.content.ContextCompat
import unnamed.ColorUtils
import unnamed.ContactFilter
import unnamed.DateLabelUtils
import unnamed.DialogUtils
import unnamed.ImageLoader
import javax.inject.Inject
import unnamed.postOnMainLooper
import unnamed.Logger2
import unnamed.MessageItem
import unnamed.MessageItems
import unnamed.MessageStatusListener
import unnamed.MessagingState
import unnamed.Participant
import unnamed.StringUtils
import unnamed.UnreadUtils
import androidx.core.view.ViewCompat

class LlpChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), ChatChannel.ChatListener {
    public final var adapter: ChatAdapter? = null
    public final var conversation: ChatChannel? = null
    public final var conversationInfo: ConversationInfo? = null
    @Inject
    public final lateinit var imageLoadingService: ImageLoader
    public final var listener: ChatViewListener? = null
    public final var messagingContext: MessagingState? = null
    public final var recyclerLayoutManager: LinearLayoutManager? = null
    private final val scrollToTopDetector: ScrollToTopDetector = ScrollToTopDetector(this)
    public final var sessionUid: String? = null
    public final var unreadScrollPosition = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_chat_view, this, true)
        (findViewById(R.id.chatMessageEditText) as EditText).isEnabled = false
        // On tablets the chat container takes a fixed width from resources instead of its layout
        // width.
        if (DialogUtils.isTablet(context)) {
            val padding = resources.getDimension(R.dimen.llp_chat_width_tablet)
            val chatViewContainer = (findViewById(R.id.chatViewContainer) as RelativeLayout).getLayoutParams() as RelativeLayout.LayoutParams
            chatViewContainer.width = (padding as Number).toInt()
            (findViewById(R.id.chatViewContainer) as RelativeLayout).setLayoutParams(chatViewContainer)
        }
        // Injection must happen before the first rebuild, because creating the adapter reads
        // imageLoadingService.
        TutoringToolsApplication.component.inject(this)
        (findViewById(R.id.closeFab) as FloatingActionButton).setOnClickListener({ view ->
            val listener = this@LlpChatView.listener
            listener?.onCloseRequested()
        })
        (findViewById(R.id.sendFab) as FloatingActionButton).setOnClickListener({ view ->
            val messageText = (findViewById(R.id.chatMessageEditText) as EditText).getText().toString()
            // Blank input is never sent. The field is left unchanged.
            val blank = StringUtils.isBlank(messageText)
            if (!blank) {
                sendMessage(messageText)
            }
        })
        (findViewById(R.id.chatMessageEditText) as EditText).addTextChangedListener(object : TextWatcher {
            public override fun afterTextChanged(editable: Editable?) {
            }

            public override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            public override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val currentConversation = this@LlpChatView.conversation
                if (currentConversation != null) {
                    // Every text change, including a programmatic clear, is reported as typing.
                    currentConversation.typing()
                }
                updateSendButton()
            }
        })
    }

    public override fun onParticipantAdded(identity: Participant?) {
        this@LlpChatView.postOnMainLooper(Runnable {
            // The indicator is shown whenever a participant is added, using that participant's
            // display name.
            val typingIndicatorMessage: String = DateLabelUtils.getDisplayName(identity, this@LlpChatView.messagingContext) + " is typing..."
            (this@LlpChatView.findViewById(R.id.typingIndicatorTextView) as TextView).text = typingIndicatorMessage
            (this@LlpChatView.findViewById(R.id.typingIndicatorTextView) as TextView).visibility = View.VISIBLE
        })
    }

    public override fun onMessageItemsChanged(item: MessageItem?) {
        this@LlpChatView.postOnMainLooper(Runnable {
            val currentContext = this@LlpChatView.messagingContext
            if (currentContext != null && item != null) {
                // Messages from the local identity never affect unread state. While this view is
                // VISIBLE (0), incoming messages are marked consumed at once. Otherwise the
                // listener is told that unread messages arrived.
                if (!DateLabelUtils.isSentBy(item, currentContext.myIdentity)) {
                    if (this@LlpChatView.visibility == View.VISIBLE) {
                        val currentConversation = this@LlpChatView.conversation
                        if (currentConversation != null) {
                            val messageItems = currentConversation.messageItems
                            messageItems?.advanceLastConsumedMessageIndex(item.messageIndex)
                        }
                    } else {
                        val currentListener = this@LlpChatView.listener
                        currentListener?.onUnreadReceived()
                    }
                }
                // The wall is rebuilt for every changed item, including the user's own, but only
                // when a messaging context exists.
                rebuildMessageWall(null)
            }
        })
    }

    public override fun onParticipantRemoved(identity: Participant?) {
    }

    public override fun onParticipantUpdated(identity: Participant?) {
        this@LlpChatView.postOnMainLooper(Runnable {
            (this@LlpChatView.findViewById(R.id.typingIndicatorTextView) as TextView).visibility = View.GONE
        })
    }

    public final fun sendMessage(message: String) {
        listener?.onSendStarted()
        (findViewById(R.id.chatMessageEditText) as EditText).setText("")
        val attributes = JSONObject()
        attributes.put("service", "llp")
        attributes.put("sessionId", sessionUid)
        val messageItems: MessageItems? = conversation?.messageItems
        // If there is no conversation, the field has still been cleared and onSendStarted still
        // fired, but nothing is sent.
        messageItems?.sendMessage(message, attributes, (object : MessageStatusListener {
            public override fun onError(errorCode: Int, errorText: String) {
                Logger2.getLog().error("sendMessage fail: %d %s", errorCode, errorText)
            }

            public override fun onSuccess() {
                this@LlpChatView.postOnMainLooper {
                    Logger2.getLog().info("send message success")
                }
            }
        }))
    }

    final fun bindConversation(newSessionUid: String?, newMessagingContext: MessagingState?, newConversationInfo: ConversationInfo) {
        sessionUid = newSessionUid
        messagingContext = newMessagingContext
        conversationInfo = newConversationInfo
        // The view detaches from the previous conversation before replacing it, so callbacks from
        // the old conversation no longer reach this view.
        if (conversation != null) {
            conversation!!.removeListener(this)
        }
        // Without a messaging context the conversation becomes null. Sending, typing signals and
        // marking consumed then silently do nothing.
        conversation = if (messagingContext != null) {
            messagingContext!!.getConversation(newConversationInfo.id)
        } else {
            null
        }
        if (conversation != null) {
            conversation!!.addListener(this)
        }
    }

    public final fun openChat(sessionUid: String, context: MessagingState, conversationInfo: ConversationInfo) {
        // Binding comes first so the rebuild filters the new conversation's items and enables
        // input.
        bindConversation(sessionUid, context, conversationInfo)
        rebuildMessageWall(null)
    }

    public final fun getSnackbarContainer(): View {
        return findViewById(R.id.snackbarContainer) as CoordinatorLayout
    }

    public final fun markAllMessagesConsumed() {
        val currentConversation = conversation
        if (currentConversation != null) {
            val messageItems = currentConversation.messageItems
            messageItems?.setAllMessagesConsumed()
        }
    }

    public final fun attachConversationListener() {
        val currentConversation = conversation
        currentConversation?.addListener(this)
    }

    public final fun detachConversationListener() {
        val currentConversation = conversation
        currentConversation?.removeListener(this)
    }

    public final fun rebuildMessageWall(newEarliestMessageIndex: Long?) {
        // Without the recycler view in the layout, nothing else is touched.
        if (findViewById<RecyclerView>(R.id.chatWallRecyclerView) == null) {
            return
        }
        var usePreviousScrollPosition = false
        val text = (findViewById(R.id.chatMessageEditText) as EditText)
        // Input stays disabled until a rebuild sees a messaging context. This matches the disabled
        // state set in init.
        text.isEnabled = messagingContext != null
        (findViewById(R.id.chatWallRecyclerView) as RecyclerView).removeOnScrollListener(scrollToTopDetector)
        val filteredItems = ContactFilter.toChatItems(conversation, messagingContext)
        val unreadCount = UnreadUtils.countUnread(filteredItems)
        val log = Logger2.getLog()
        log.info("unreadCount: %d firstUnreadIndex: %d", unreadCount.first, unreadCount.second)
        val resultPosition = UnreadUtils.insertInfo(unreadCount.second, filteredItems)
        unreadScrollPosition = resultPosition.first
        val messageDate = resultPosition.second
        // A position of -1 means no unread messages, so no separator is added. With a message date
        // the separator shows the formatted day; without one it shows the generic new-messages
        // text. Both branches insert at the same position.
        if (unreadScrollPosition != -1) {
            if (messageDate != null) {
                val dateDisplay = DateLabelUtils.getDateLabel(context, context.getString(R.string.date_today), context.getString(R.string.date_yesterday), "EEE  dd MMM yyyy", messageDate)
                val newMessageText: String = context.getString(R.string.message_new_message_separator, dateDisplay.first + " " + dateDisplay.second)
                val newMessage = ChatItemSeparator(ContextCompat.getColor(context, R.color.MessagingSeparator), newMessageText)
                filteredItems.add(unreadScrollPosition, newMessage)
            } else {
                val newMessageText = context.getString(R.string.message_new_message_separator, context.getString(R.string.message_new_messages))
                val newMessage = ChatItemSeparator(ContextCompat.getColor(context, R.color.MessagingSeparator), newMessageText)
                filteredItems.add(resultPosition.first, newMessage)
            }
        }
        // The adapter and layout manager are built once, on the first rebuild. Later rebuilds only
        // swap the items. Colours and layouts chosen here therefore stay fixed even if
        // messagingContext changes.
        if (adapter == null) {
            val currentContext = messagingContext
            // Without a messaging context, a fixed placeholder string is hashed so the adapter
            // still gets a stable colour.
            val colorIdentity: String = currentContext?.myIdentity ?: "random identity to hash for color"
            val color = ColorUtils.hashColor(colorIdentity)
            adapter = ChatAdapter(context, imageLoadingService, filteredItems, conversationInfo, color, "FL", null, true, true, object : ChatAdapter.OnLinkClickListener {
                public override fun onLinkClick(link: String?) {
                    val currentListener = this@LlpChatView.listener
                    currentListener?.onLinkClicked(link ?: "")
                }
            }, R.layout.row_message_date_llp, R.layout.row_message_text_llp, R.layout.row_message_separator_llp, R.layout.row_message_user_llp, null, null, R.color.LlpChatWallMsgBackgroundMe, R.color.LlpChatWallMsgBackgroundOther)
            recyclerLayoutManager = LinearLayoutManager(context).apply { setStackFromEnd(true) }
            (findViewById(R.id.chatWallRecyclerView) as RecyclerView).layoutManager = recyclerLayoutManager
            (findViewById(R.id.chatWallRecyclerView) as RecyclerView).itemAnimator = DefaultItemAnimator()
            (findViewById(R.id.chatWallRecyclerView) as RecyclerView).adapter = adapter
        } else if (adapter != null) {
            (adapter as ChatAdapter).setItems(filteredItems, conversationInfo)
        }
        (findViewById(R.id.chatWallRecyclerView) as RecyclerView).visibility = View.VISIBLE
        val itemCount = if (adapter != null) {
            (adapter as ChatAdapter).itemCount
        } else {
            0
        }
        // By default the wall scrolls to the last item. With an empty adapter this yields -1.
        var previousScrollPosition = itemCount - 1
        if (newEarliestMessageIndex != null) {
            val index = UnreadUtils.findIndex(filteredItems, newEarliestMessageIndex)
            // The earlier message's position is used only when it is found and lies inside the
            // list. Otherwise the scroll stays at the bottom and the detector is reattached by the
            // post below.
            if (index != null && index.toInt() < filteredItems.size) {
                previousScrollPosition = index.toInt()
                usePreviousScrollPosition = true
            }
        }
        // When restoring a position after loading earlier messages, the caller re-attaches the detector itself.
        val addScrollListener = !usePreviousScrollPosition
        (findViewById(R.id.chatWallRecyclerView) as RecyclerView).scrollToPosition(previousScrollPosition)
        (findViewById(R.id.chatWallRecyclerView) as RecyclerView).post(Runnable {
            // This runs after the scroll is laid out, so the scroll itself is not reported to the
            // detector. The view is checked again because the layout may be gone by then.
            if (addScrollListener && findViewById<RecyclerView>(R.id.chatWallRecyclerView) != null) {
                (findViewById(R.id.chatWallRecyclerView) as RecyclerView).addOnScrollListener(scrollToTopDetector)
            }
        })
    }

    public final fun updateSendButton() {
        // Blank text leaves the send button inactive. This must agree with the blank check in the
        // send click handler.
        val willActivateSend: Boolean = StringUtils.isBlank((findViewById(R.id.chatMessageEditText) as EditText).getText().toString()) != true
        val drawableId = if (willActivateSend) R.drawable.ic_icon_llp_airplane_inverted else R.drawable.ic_icon_llp_airplane
        // -1 is opaque white in ARGB. It is used as the inactive tint.
        val tintColor: Int = if (willActivateSend) ContextCompat.getColor(getContext(), R.color.LlpButtonActive) else -1
        (findViewById(R.id.sendFab) as FloatingActionButton).setImageResource(drawableId)
        ViewCompat.setBackgroundTintList((findViewById(R.id.sendFab) as FloatingActionButton), ColorStateList.valueOf(tintColor))
        val inputBackgroundDrawable = if (willActivateSend) R.drawable.llp_chat_msg_bubble_accented else R.drawable.llp_chat_msg_bubble
        (findViewById(R.id.chatMessageEditText) as EditText).setBackgroundResource(inputBackgroundDrawable)
    }

    interface ChatViewListener {
        fun onCloseRequested()
        fun onLinkClicked(link: String)
        fun onSendStarted()
        fun onUnreadReceived()
    }

    // Loads earlier messages once the chat wall is scrolled up to its first item.
    class ScrollToTopDetector(view: LlpChatView) : RecyclerView.OnScrollListener() {
        val view: LlpChatView

        init {
            this.view = view
        }

        public override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only upward scrolls (negative dy) can trigger loading.
            if (dy < 0) {
                val manager = view.recyclerLayoutManager
                val firstVisiblePosition = if (manager != null) {
                    manager.findFirstVisibleItemPosition()
                } else {
                    -1
                }
                // Loading starts only when the first item is visible. A missing layout manager
                // gives -1, which never matches.
                if (firstVisiblePosition == 0) {
                    // The detector unregisters itself before requesting older messages, so further
                    // upward scrolls cannot start a second overlapping request. Every path below,
                    // or the callback, registers it again.
                    recyclerView.removeOnScrollListener(this)
                    val messageItems = view.conversation?.messageItems
                    val earliestIndex = if (messageItems != null) {
                        messageItems.earliestLocalMessageIndex
                    } else {
                        null
                    }
                    if (earliestIndex != null) {
                        // The callback receives the same earliest index. Once loading finishes,
                        // the wall can scroll back to the item that was on top instead of jumping
                        // to the bottom.
                        messageItems!!.loadMessagesBefore(earliestIndex.toLong(), EarlierMessagesCallback(view, earliestIndex, recyclerView, this))
                    } else {
                        // With no local messages there is nothing to load before, so the detector
                        // is restored immediately. Otherwise it would stay detached for good.
                        recyclerView.addOnScrollListener(this)
                    }
                }
            }
        }

        class EarlierMessagesCallback(view: LlpChatView, earliestMessageIndex: Long?, recyclerView: RecyclerView, scrollListener: LlpChatView.ScrollToTopDetector) : MessageStatusListener {
            val earliestMessageIndex: Long?
            val recyclerView: RecyclerView
            val scrollListener: LlpChatView.ScrollToTopDetector
            val view: LlpChatView

            init {
                this.view = view
                this.earliestMessageIndex = earliestMessageIndex
                this.recyclerView = recyclerView
                this.scrollListener = scrollListener
            }

            public override fun onError(errorCode: Int, errorText: String) {
                view.postOnMainLooper(Runnable {
                    Logger2.getLog().warn("failed loadMessagesBefore")
                    // On failure the detector is reattached, so the next scroll to the top retries
                    // the load.
                    recyclerView.addOnScrollListener(scrollListener)
                })
            }

            public override fun onSuccess() {
                view.postOnMainLooper(Runnable {
                    // The rebuild is given the earlier index so it keeps the reading position. In
                    // that case the rebuild skips re-adding the detector, so it is added here
                    // instead.
                    view.rebuildMessageWall(earliestMessageIndex)
                    recyclerView.addOnScrollListener(scrollListener)
                })
            }
        }
    }
}
