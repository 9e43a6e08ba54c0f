/*
 * Maps a session member's integer role code to a Role and answers two yes-or-no checks on a
 * member.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.VtopSessionMember;

import unnamed.NameUtil;

public class VtopSessionMemberUtil
{
    public enum Role
    {
        Tutor(0),
        Student(1),
        Client(2),
        TechSupport(3),
        Recorder(4);

        /**
         * Scans values() for a matching code, so 4 gives Recorder, while null or an unlisted code
         * such as 9 gives null.
         */
        public static Role roleForIntegerValue(Integer value)
        {
            if (value != null)
            {
                for (Role role : values())
                {
                    if (role.getValue() == value)
                    {
                        return role;
                    }
                }
            }
            return null;
        }

        public int getValue()
        {
            return value;
        }

        private final int value;

        Role(int aValue)
        {
            value = aValue;
        }
    }

    /**
     * True when the member's access URL is not empty according to NameUtil.isEmpty; the user must
     * be non-null.
     */
    public static boolean isMe(VtopSessionMember user)
    {
        return !NameUtil.isEmpty(user.getAccessUrl());
    }


    public static boolean isMonitorOrRecorder(VtopSessionMember user)
    {
        // A null member gives false. A set monitor flag is enough on its own; otherwise the role
        // code must map to Recorder.
        return user != null && (user.getMonitor() || Role.roleForIntegerValue(user.getRole()) == Role.Recorder);
    }
}
