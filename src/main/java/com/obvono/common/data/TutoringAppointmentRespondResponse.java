package com.obvono.common.data;

/**
 * The answer to responding to an appointment. Its callers read nothing from it.
 */
public class TutoringAppointmentRespondResponse {
}
