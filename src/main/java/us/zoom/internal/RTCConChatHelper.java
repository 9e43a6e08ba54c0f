/*
 * Forwards chat queries and sends to native code; only sendChatToUser checks its input in Java
 * first.
 */
package us.zoom.internal;

import android.text.TextUtils;

public class RTCConChatHelper {

    native public boolean isChatDisabledImpl();

    native public boolean isPrivateChatDisabledImpl();

    native public int sendChatToAllImpl(String strText);

    native public int sendChatToUserImpl(int receiver, String strText);

    public boolean isChatDisabled() {
        return isChatDisabledImpl();
    }

    public boolean isPrivateChatDisabled() {
        return isPrivateChatDisabledImpl();
    }

    public int sendChatToAll(String strText) {
        return sendChatToAllImpl(strText);
    }

    public int sendChatToUser(int receiver, String strText) {
        // A negative receiver ID or null or empty text returns 7 without reaching native code,
        // while sendChatToAll passes its text through unchecked.
        if (receiver < 0) {
            return 7;
        }

        if (TextUtils.isEmpty(strText)) {
            return 7;
        }

        return sendChatToUserImpl(receiver, strText);
    }
}
