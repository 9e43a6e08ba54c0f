/*
 * Static helpers over a ConversationStore that keep no state of their own. They tell LLP session
 * channels apart by unique-name prefix and turn the store's conversations into list rows. They
 * also find the first conversation a contact takes part in, and start a conversation through three
 * chained asynchronous steps whose outcome reaches the caller only through its
 * ConversationCallback.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * What a conversation is for, and the conversation-list work on a ConversationStore: the rows,
 * finding the conversation with a contact, starting one.
 */
public final class ChannelTopics {

    /** The unique names of the channels of live learning platform (LLP) sessions start with this. */
    public static final String LLP_CHANNEL_PREFIX = "llp:";

    /**
     * Never instantiated; every member is static.
     */
    private ChannelTopics() {
    }

    /** True for the channel of an LLP session; the conversations between users have no unique name. */
    public static boolean isLlpChannel(String uniqueName) {
        // A null name gives false instead of throwing, and the check is case-sensitive: "llp:12"
        // is an LLP channel, while "LLP:12" and "chat" are not.
        return uniqueName != null && uniqueName.startsWith(LLP_CHANNEL_PREFIX);
    }

    /** The list rows of the store's conversations, in the store's order. */
    public static List<ConversationInfo> buildConversationInfos(Context context, ConversationStore conversations,
                                                          MessagingState state, String yesterdayText,
                                                          String defaultRoleText, String defaultInitialsText) {
        List<ConversationInfo> infos = new ArrayList<>();
        // Each conversation becomes one row built by ContactFilter, with the same fallback texts
        // passed for every row. The rows are collected inside the store's thread-safe iteration,
        // and an empty store gives an empty list.
        conversations.threadSafeIterateAndApplyPredicate((conversation, index) ->
                infos.add(ContactFilter.buildConversationInfo(context, conversation, state, yesterdayText,
                        defaultRoleText, defaultInitialsText)));
        return infos;
    }

    /** The first conversation the contact is in, or null. */
    public static ChatChannel findConversationWithParticipant(ConversationStore conversations, String contactIdentity) {
        // The iteration index is ignored. A conversation matches when ParticipantLookup finds the
        // identity among its participants, and the first match in list order wins.
        return CollectionUtils.findFirst(conversations.getConversationList(), (conversation, index) ->
                ParticipantLookup.findByIdentity(conversation.getParticipants(), contactIdentity) != null);
    }

    /**
     * Starts a conversation named uniqueName with the contact: the channel is created, the user
     * joins it and the contact is added, then the callback gets the conversation; the first failing
     * step reports its error instead.
     */
    public static void createConversation(ConversationStore conversations, String uniqueName,
                                          String contactIdentity, ConversationCallback callback) {
        // Each step runs only from the previous step's onSuccess, so the order is fixed: create,
        // join, add. When joining or adding fails, the channel already created stays as it is, and
        // so does the join if it worked, since nothing here undoes those steps.
        conversations.createConversation(uniqueName, new ConversationCallback() {
            @Override
            public void onSuccess(ChatChannel conversation) {
                conversation.join(new MessageStatusListener() {
                    @Override
                    public void onSuccess() {
                        conversation.getParticipants().addByIdentity(contactIdentity, new MessageStatusListener() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess(conversation);
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                callback.onError(errorCode, errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }
}
