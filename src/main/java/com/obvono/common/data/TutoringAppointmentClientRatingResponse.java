package com.obvono.common.data;

import java.io.Serializable;

/**
 * The answer to rating an appointment. Its callers read nothing from it. It travels inside a
 * serialized TutoringAppointment.
 */
public class TutoringAppointmentClientRatingResponse implements Serializable {
}
