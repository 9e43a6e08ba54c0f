/*
 * Caches a conversation's messages as TwilioMessageItem objects, indexed by message sid in a map
 * and kept in arrival order in a list, with duplicate sids ignored. Construction blocks while the
 * last 50 messages are fetched on a helper thread, and loadMessagesBefore later appends older
 * pages. Consumption state lives both on the provider and in lastConsumedMessageIndexLocal, which
 * is set before each provider call so reads reflect a change before the provider's callback
 * arrives. getLastConsumedMessageIndex reports the larger of the two.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import android.os.Looper;

import com.twilio.chat.Attributes;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.ChatClient;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Message;
import com.twilio.chat.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.MessageItem;
import unnamed.MessageItems;
import unnamed.MessageStatusListener;
import unnamed.Logger2;
import unnamed.PollingWaiter;

public class TwilioMessageItems implements MessageItems {

    private static final long GET_MESSAGES_JOIN_TIMEOUT_MS = 2000L;
    private static final long GET_MESSAGES_ASYNC_WAIT_TIMEOUT_MS = 2000L;
    private static final long GET_MESSAGES_ASYNC_WAIT_POLL_INTERVAL_MS = 50L;

    private final TwilioConversation conversation;
    private final Messages messages;
    private final ChatClient client;
    private final Map<String, MessageItem> mapMessageSidToMessageItem = new HashMap<>();
    private final List<MessageItem> messageItemList = new ArrayList<>();
    /**
     * Null means nothing has been marked consumed locally; setNoMessagesConsumed resets it to
     * null, and so does setAllMessagesConsumed when no inbound message is cached.
     */
    private Long lastConsumedMessageIndexLocal;
    /**
     * Set true before the background fetch and cleared by either callback; the waiting caller
     * polls it to know the fetch has ended.
     */
    private boolean isLoadingMessageList = false;

    public TwilioMessageItems(final TwilioConversation conversation,
                              final ChatClient client,
                              final Messages messages) {
        this.client = client;
        this.messages = messages;
        this.conversation = conversation;
        // fetch the last n messages from the provider and cache them locally
        cacheMessageListLocally(true, getLastMessagesSynchronously());
    }

    /**
     * With flushCurrentMessages true, both collections are emptied first; otherwise messages are
     * appended. A message whose sid is already cached is skipped, so the first cached instance
     * stays. The list keeps insertion order, so a page of older messages from loadMessagesBefore
     * lands after newer ones rather than being sorted by index.
     */
    private synchronized void cacheMessageListLocally(boolean flushCurrentMessages, List<Message> messageList) {
        if (flushCurrentMessages) {
            mapMessageSidToMessageItem.clear();
            messageItemList.clear();
        }
        for (Message message : messageList) {
            if (!mapMessageSidToMessageItem.containsKey(message.getSid())) {
                MessageItem newMessage = new TwilioMessageItem(message);
                messageItemList.add(newMessage);
                mapMessageSidToMessageItem.put(message.getSid(), newMessage);
            } else {
                // already being tracked -- ignore
            }
        }
    }

    private synchronized void cacheSingleMessageItemLocally(MessageItem message) {
        if (!mapMessageSidToMessageItem.containsKey(message.getMessageId())) {
            messageItemList.add(message);
            mapMessageSidToMessageItem.put(message.getMessageId(), message);
        }
    }

    /**
     * Returns whatever the callback added. On error, or when the wait ends before the callback,
     * the list is empty, and a null messages object gives an empty list without starting a thread.
     * It runs under the instance lock, so other synchronized methods wait for the fetch.
     */
    private synchronized List<Message> getLastMessagesSynchronously() {
        // loads on a looper thread and polls until the callback clears the loading flag or the wait times out
        final List<Message> messageList = new ArrayList<>();
        if (messages != null) {
            isLoadingMessageList = true;
            Thread getMessagesThread = new Thread(() -> {
                // Looper.prepare gives the new thread a message loop. Looper.loop below blocks
                // until one of the callbacks calls quit, which lets the thread finish.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                Logger2.debug("loading last messages for channel: %s", conversation.getIdentifier());
                messages.getLastMessages(50, new CallbackListener<List<Message>>() {
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        Logger2.error("getLastMessage.onError getting last messages: %d - %s",
                                errorInfo.getCode(), errorInfo.getMessage());
                        isLoadingMessageList = false;
                        looper.quit();
                    }

                    @Override
                    public void onSuccess(List<Message> messages) {
                        Logger2.debug("getLastMessage.onSuccess!");
                        isLoadingMessageList = false;
                        messageList.addAll(messages);
                        looper.quit();
                    }
                });
                Looper.loop();
            }, "Twilio-getLastMessages-thread");
            getMessagesThread.start();
            // The result is false when the flag is still set after the wait. Messages that arrive
            // after that point are not cached, because the list has already been returned and
            // copied.
            boolean isSuccess = PollingWaiter.waitFor(
                    false, GET_MESSAGES_ASYNC_WAIT_POLL_INTERVAL_MS,
                    GET_MESSAGES_ASYNC_WAIT_TIMEOUT_MS, () -> !isLoadingMessageList,
                    GET_MESSAGES_ASYNC_WAIT_TIMEOUT_MS
            );
            if (!isSuccess) {
                Logger2.warn("We timed out waiting for messages");
            }
        }
        return messageList;
    }

    /**
     * Finds the highest index among cached messages not written by the client's own identity. For
     * example, with others' messages at 3 and 5 and an own message at 6 it returns 5. It returns
     * null when every cached message is the user's own or none are cached.
     */
    private synchronized Long getLocalLastInboundMessageIndex() {
        Long retVal = null;
        String myIdentity = client.getMyIdentity();
        for (MessageItem messageItem : getMessageItemList()) {
            if (!messageItem.getAuthor().equals(myIdentity)) {
                if (retVal == null) {
                    retVal = messageItem.getMessageIndex();
                } else if (messageItem.getMessageIndex() > retVal) {
                    retVal = messageItem.getMessageIndex();
                }
            }
        }
        return retVal;
    }

    @Override
    public void addNewMessageItem(MessageItem messageItem) {
        cacheSingleMessageItemLocally(messageItem);
    }

    @Override
    public void advanceLastConsumedMessageIndex(long previouslyConsumedIndex) {
        // Records the index locally right away, then asks the provider to advance; the provider's
        // result is ignored.
        lastConsumedMessageIndexLocal = previouslyConsumedIndex;
        messages.advanceLastConsumedMessageIndexWithResult(previouslyConsumedIndex, new CallbackListener<Long>() {
            @Override
            public void onSuccess(Long updatedValue) {
                // ignore
            }
        });
    }

    @Override
    public synchronized Long getEarliestLocalMessageIndex() {
        Long retVal = null;
        for (MessageItem messageItem : getMessageItemList()) {
            if (retVal == null) {
                retVal = messageItem.getMessageIndex();
            } else if (messageItem.getMessageIndex() < retVal) {
                retVal = messageItem.getMessageIndex();
            }
        }
        return retVal;
    }

    @Override
    public Long getLastConsumedMessageIndex() {
        // Each source counts as -1 when absent, then the larger is taken: a provider value of 7
        // and a local value of 9 give 9. With neither set, both are -1 and the result is null.
        long twilioLastConsumedMessageIndex = messages != null && messages.getLastConsumedMessageIndex() != null
                ? messages.getLastConsumedMessageIndex() : -1;
        long localLastConsumedMessageIndex = lastConsumedMessageIndexLocal == null ? -1 : lastConsumedMessageIndexLocal;
        // the user of `messageItems` should only care about the most accurate indexes locally tracked
        long greatestMessageIndexTracked = localLastConsumedMessageIndex > twilioLastConsumedMessageIndex
                ? localLastConsumedMessageIndex : twilioLastConsumedMessageIndex;
        // if no messages have been consumed, we just want to return null from here versus -1
        return greatestMessageIndexTracked == -1 ? null : greatestMessageIndexTracked;
    }

    @Override
    public synchronized List<MessageItem> getMessageItemList() {
        return messageItemList;
    }

    @Override
    public void loadMessagesBefore(long currentEarliestMessageIndex, final MessageStatusListener listener) {
        // An earliest index of 0 or below means nothing precedes it, so the listener succeeds at
        // once without a request. Otherwise up to 50 earlier messages are requested and appended
        // without flushing the cache.
        if (currentEarliestMessageIndex > 0) {
            messages.getMessagesBefore(currentEarliestMessageIndex, 50, new CallbackListener<List<Message>>() {
                @Override
                public void onSuccess(List<Message> loadedMessages) {
                    Logger2.debug("loadMessagesBefore.onSuccess: %s", loadedMessages == null ? "null" : loadedMessages.size());
                    cacheMessageListLocally(false, loadedMessages);
                    listener.onSuccess();
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    // On error the listener is told of the failure.
                    Logger2.error("error loading messages before %d: %d - %s", currentEarliestMessageIndex, errorInfo.getCode(), errorInfo.getMessage());
                    listener.onError(errorInfo.getCode(), errorInfo.getMessage());
                }
            });
        } else {
            listener.onSuccess();
        }
    }

    @Override
    public void sendMessage(String message, MessageStatusListener listener) {
        sendMessage(message, null, listener);
    }

    @Override
    public void setAllMessagesConsumed() {
        // Sets the local mark to the last inbound cached index, which may be null, before asking
        // the provider to mark everything consumed; the provider's returned value is ignored.
        lastConsumedMessageIndexLocal = getLocalLastInboundMessageIndex();
        messages.setAllMessagesConsumedWithResult(new CallbackListener<Long>() {
            @Override
            public void onSuccess(Long updatedValue) {
                // ignore
            }
        });
    }

    /**
     * Unlike advanceLastConsumedMessageIndex, this asks the provider to set the index outright; in
     * both cases the local copy is updated first.
     */
    public void setLastConsumedMessageIndex(long previouslyConsumedIndex) {
        lastConsumedMessageIndexLocal = previouslyConsumedIndex;
        messages.setLastConsumedMessageIndexWithResult(previouslyConsumedIndex, new CallbackListener<Long>() {
            @Override
            public void onSuccess(Long updatedValue) {
                // ignore
            }
        });
    }

    public void setNoMessagesConsumed() {
        lastConsumedMessageIndexLocal = null;
        messages.setNoMessagesConsumedWithResult(new CallbackListener<Long>() {
            @Override
            public void onSuccess(Long updatedValue) {
                // ignore
            }
        });
    }

    @Override
    public void sendMessage(String message, JSONObject attributesJson, final MessageStatusListener statusListener) {
        // Attributes are attached only when JSON is given, while the body is always set. Failures
        // reach the listener with code 0, and the sent message is not added to the local cache
        // here.
        Message.Options options = Message.options();
        if (attributesJson != null) {
            Attributes attributes = new Attributes(attributesJson);
            options.withAttributes(attributes);
        }
        options.withBody(message);
        messages.sendMessage(options, new CallbackListener<Message>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                statusListener.onError(0, errorInfo.getMessage());
            }

            @Override
            public void onSuccess(Message message) {
                statusListener.onSuccess();
            }
        });
    }
}
