/*
 * The replacement chat service behind the stand-in of Twilio Programmable Chat (com.twilio.chat,
 * not served here). It plays Twilio's servers: it keeps, for the whole process, the channels, their
 * members (with how far each has read) and their messages in memory, so that a message one user's
 * ChatClient sends is in the channel another user's ChatClient reads. Each change is told to the
 * listeners of every client's view of that channel (ChannelListener), on the thread that made it,
 * with no lock held. Access tokens are Twilio's JWTs; the user is their grants.identity. Nothing is
 * sent to a device: a push is delivered by hand (see VtFirebaseMessagingService). provideChannel is
 * Twilio's REST API as a backend uses it.
 */
package com.twilio.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class ChatService {

    /** How long a typing indicator lasts after the last typing() call, as in Twilio. */
    static final long TYPING_TIMEOUT_MS = 5000;

    private static final Object LOCK = new Object();
    private static final Map<String, ChannelRecord> channels = new LinkedHashMap<>();
    private static final List<ChatClient> clients = new ArrayList<>();
    private static final Map<String, Set<String>> pushTokens = new HashMap<>();

    /** A channel as the service keeps it; every client's Channel is a view of one of these. */
    static final class ChannelRecord {
        final String sid = newSid("CH");
        final String friendlyName;
        final String uniqueName;
        final Channel.ChannelType type;
        final List<Member> members = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        long nextMessageIndex = 0;

        ChannelRecord(String friendlyName, String uniqueName, Channel.ChannelType type) {
            this.friendlyName = friendlyName;
            this.uniqueName = uniqueName;
            this.type = type;
        }
    }

    /** One change told to the listeners of a channel view. */
    interface ChannelEvent {
        void deliver(Channel view, ChannelListener listener);
    }

    private ChatService() {
    }

    static String newSid(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The identity an access token grants, or null when it is not a JWT carrying one. */
    static String identityOf(String accessToken) {
        // Only the payload is decoded, and the signature and the expiry are not checked; Twilio's
        // servers refuse a token whose signature does not match or that has expired.
        try {
            String[] parts = accessToken.split("\\.");
            String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                    StandardCharsets.UTF_8);
            String identity = new JSONObject(payload).getJSONObject("grants").optString("identity", "");
            return identity.isEmpty() ? null : identity;
        } catch (Exception e) {
            return null;
        }
    }

    static void connect(ChatClient client) {
        synchronized (LOCK) {
            clients.add(client);
        }
    }

    static void disconnect(ChatClient client) {
        synchronized (LOCK) {
            clients.remove(client);
        }
    }

    static void registerPushToken(String identity, String token) {
        synchronized (LOCK) {
            Set<String> tokens = pushTokens.get(identity);
            if (tokens == null) {
                tokens = new HashSet<>();
                pushTokens.put(identity, tokens);
            }
            tokens.add(token);
        }
    }

    static boolean unregisterPushToken(String identity, String token) {
        synchronized (LOCK) {
            Set<String> tokens = pushTokens.get(identity);
            return tokens != null && tokens.remove(token);
        }
    }

    static ChannelRecord createChannel(String friendlyName, Channel.ChannelType type) {
        ChannelRecord record = new ChannelRecord(friendlyName, null, type);
        synchronized (LOCK) {
            channels.put(record.sid, record);
        }
        return record;
    }

    /**
     * What a backend asks of Twilio's REST API: the private channel with this unique name (made when
     * there is none, unique names being unique) with these users among its members.
     */
    public static void provideChannel(String uniqueName, String... identities) {
        ChannelRecord record = null;
        synchronized (LOCK) {
            for (ChannelRecord each : channels.values()) {
                if (uniqueName.equals(each.uniqueName)) {
                    record = each;
                }
            }
            if (record == null) {
                record = new ChannelRecord(uniqueName, uniqueName, Channel.ChannelType.PRIVATE);
                channels.put(record.sid, record);
            }
        }
        for (String identity : identities) {
            addMember(record, identity);
        }
    }

    static List<ChannelRecord> channelsOf(String identity) {
        List<ChannelRecord> result = new ArrayList<>();
        synchronized (LOCK) {
            for (ChannelRecord record : channels.values()) {
                if (memberOf(record, identity) != null) {
                    result.add(record);
                }
            }
        }
        return result;
    }

    static boolean exists(ChannelRecord record) {
        synchronized (LOCK) {
            return channels.containsKey(record.sid);
        }
    }

    static void destroy(ChannelRecord record) {
        synchronized (LOCK) {
            channels.remove(record.sid);
        }
    }

    /** Call with LOCK held. */
    private static Member memberOf(ChannelRecord record, String identity) {
        for (Member member : record.members) {
            if (member.getIdentity().equals(identity)) {
                return member;
            }
        }
        return null;
    }

    static Member member(ChannelRecord record, String identity) {
        synchronized (LOCK) {
            return memberOf(record, identity);
        }
    }

    static List<Member> members(ChannelRecord record) {
        synchronized (LOCK) {
            return new ArrayList<>(record.members);
        }
    }

    /** Adds the user; null when he already is a member. */
    static Member addMember(ChannelRecord record, String identity) {
        final Member member;
        synchronized (LOCK) {
            if (!channels.containsKey(record.sid) || memberOf(record, identity) != null) {
                return null;
            }
            member = new Member(newSid("MB"), identity);
            record.members.add(member);
        }
        fire(record, (view, listener) -> listener.onMemberAdded(member));
        return member;
    }

    static void removeMember(ChannelRecord record, String identity) {
        final Member member;
        synchronized (LOCK) {
            member = memberOf(record, identity);
            if (member == null) {
                return;
            }
            record.members.remove(member);
        }
        fire(record, (view, listener) -> listener.onMemberDeleted(member));
    }

    static Message sendMessage(ChannelRecord record, String author, Message.Options options) {
        final Message message;
        synchronized (LOCK) {
            if (!channels.containsKey(record.sid) || memberOf(record, author) == null) {
                return null;
            }
            message = new Message(newSid("IM"), record.sid, record.nextMessageIndex++, author, now(),
                    options.body, options.attributes);
            record.messages.add(message);
        }
        fire(record, (view, listener) -> listener.onMessageAdded(message));
        return message;
    }

    /**
     * Any client may change the body of any message here, as long as the channel exists; Twilio
     * checks the user's role, which by default lets a member edit only his own messages.
     */
    static void updateMessageBody(final Message message, String body, StatusListener listener) {
        ChannelRecord record;
        synchronized (LOCK) {
            record = channels.get(message.getChannelSid());
            if (record != null) {
                message.setMessageBody(body);
            }
        }
        if (record == null) {
            listener.onError(new ErrorInfo(50300, "Channel not found"));
            return;
        }
        fire(record, (view, l) -> l.onMessageUpdated(message, Message.UpdateReason.BODY));
        listener.onSuccess();
    }

    /** The newest count messages, oldest first. */
    static List<Message> lastMessages(ChannelRecord record, int count) {
        synchronized (LOCK) {
            int size = record.messages.size();
            return new ArrayList<>(record.messages.subList(Math.max(0, size - count), size));
        }
    }

    /** Up to count messages with an index below the given one, oldest first. */
    static List<Message> messagesBefore(ChannelRecord record, long index, int count) {
        List<Message> before = new ArrayList<>();
        synchronized (LOCK) {
            for (Message message : record.messages) {
                if (message.getMessageIndex() < index) {
                    before.add(message);
                }
            }
        }
        return new ArrayList<>(before.subList(Math.max(0, before.size() - count), before.size()));
    }

    /**
     * Sets how far the user has read (null: nothing) and returns how many messages he has not;
     * null when he is no member.
     */
    static Long setConsumed(ChannelRecord record, String identity, Long index) {
        final Member member;
        long unconsumed = 0;
        synchronized (LOCK) {
            member = memberOf(record, identity);
            if (member == null) {
                return null;
            }
            member.setLastConsumed(index, now());
            for (Message message : record.messages) {
                if (index == null || message.getMessageIndex() > index) {
                    unconsumed++;
                }
            }
        }
        fire(record, (view, listener) ->
                listener.onMemberUpdated(member, Member.UpdateReason.LAST_CONSUMED_MESSAGE_INDEX));
        return unconsumed;
    }

    static Long lastMessageIndex(ChannelRecord record) {
        synchronized (LOCK) {
            return record.messages.isEmpty() ? null : record.messages.get(record.messages.size() - 1).getMessageIndex();
        }
    }

    /** Tells the other users' views that this one is typing, and that he stopped after a while. */
    static void typing(final ChannelRecord record, final String identity) {
        final Member member = member(record, identity);
        if (member == null) {
            return;
        }
        fireToOthers(record, identity, (view, listener) -> listener.onTypingStarted(view, member));
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                fireToOthers(record, identity, (view, listener) -> listener.onTypingEnded(view, member)),
                TYPING_TIMEOUT_MS);
    }

    private static void fire(ChannelRecord record, ChannelEvent event) {
        fireToOthers(record, null, event);
    }

    /**
     * Only clients that already have a view of the channel hear a change, and no client-wide
     * listener is told; Twilio also tells a ChatClientListener, for example of a channel its user
     * joined.
     */
    private static void fireToOthers(ChannelRecord record, String exceptIdentity, ChannelEvent event) {
        List<Channel> views = new ArrayList<>();
        synchronized (LOCK) {
            for (ChatClient client : clients) {
                Channel view = client.openView(record.sid);
                if (view != null && !client.getMyIdentity().equals(exceptIdentity)) {
                    views.add(view);
                }
            }
        }
        for (Channel view : views) {
            view.deliver(event);
        }
    }
}
