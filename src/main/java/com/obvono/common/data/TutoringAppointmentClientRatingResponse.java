package com.obvono.common.data;

/**
 * The answer to rating an appointment. Its callers read nothing from it.
 */
public class TutoringAppointmentClientRatingResponse {
}
