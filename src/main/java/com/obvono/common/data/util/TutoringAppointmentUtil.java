/*
 * Names the backend's appointment response codes.
 */
package com.obvono.common.data.util;

public class TutoringAppointmentUtil {

    /**
     * A party's answer to an appointment, with the code the backend stores in tutor_response and
     * student_response (TutoringAppointmentHelper.SCHEDULE_CONFIRMED, _DECLINED,
     * _DECLINED_ACKNOWLEDGED).
     */
    public enum Response {
        CONFIRMED(1),
        DECLINED(2),
        DECLINED_ACKNOWLEDGED(3);

        /**
         * Compare against getCode, not ordinal(): CONFIRMED has ordinal 0 but code 1, and each
         * later constant is likewise off by one.
         */
        private final int code;

        Response(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
