/*
 * Immutable request with no getters; its four strings are sent as passed, through reflective
 * serialization.
 */
package com.obvono.common.data;

/**
 * New values for the tutor's emergency contact (see TutorEmergencyContact).
 */
public class EmergencyContactUpdateRequest {
    private String name;
    private String phone;
    private String email;
    private String relationship;

    public EmergencyContactUpdateRequest(String name, String phone, String email, String relationship) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.relationship = relationship;
    }
}
