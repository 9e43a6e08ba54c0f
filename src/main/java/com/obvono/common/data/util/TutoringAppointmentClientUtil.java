/*
 * Builds an appointment client's display name from its display, first and last names. The argument
 * is dereferenced without a null check, so it must be non-null.
 */
package com.obvono.common.data.util;

import com.obvono.common.data.TutoringAppointmentClient;

import unnamed.NameUtil;

public class TutoringAppointmentClientUtil
{
    public static String getDisplayName(TutoringAppointmentClient tutoringAppointmentClient)
    {
        return NameUtil.displayName(tutoringAppointmentClient.getDisplayName(), tutoringAppointmentClient.getFirstName(), tutoringAppointmentClient.getLastName());

    }
}
