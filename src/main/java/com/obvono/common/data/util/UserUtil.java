/*
 * Builds a one-line text holding a user's id and three refresh timestamps.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.User;

import java.util.Calendar;

import unnamed.DateFormatUtils;

public class UserUtil
{

    private UserUtil()
    {
    }

    /**
     * Writes the literal text null for a missing calendar, so the message still formats.
     */
    private static String calToStrNullSafe(Calendar cal)
    {
        return cal == null ? "null" : DateFormatUtils.format(cal);
    }

    public static String userRefreshedAtState(User user)
    {
        // The user must be non-null, and %d requires getUserId to return an integral type.
        return String.format("user: %d refreshedAt: %s refreshedAtFlashcards: %s refreshedAtTestResults: %s",
                user.getUserId(), calToStrNullSafe(user.getRefreshedAt()), calToStrNullSafe(user.getRefreshedAtFlashcards()), calToStrNullSafe(user.getRefreshedAtTestResults()));
    }
}
