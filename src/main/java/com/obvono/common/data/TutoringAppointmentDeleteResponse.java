package com.obvono.common.data;

/**
 * The answer to cancelling an appointment. Its callers read nothing from it.
 */
public class TutoringAppointmentDeleteResponse {
}
