/*
 * Lists participant roles, each tied to a fixed integer value from 0 to 2.
 */
package com.obvono.tutoringtools.util;

public enum ParticipantRole {
    User(0),
    Client(1),
    Tutor(2);

    private final int value;
    private ParticipantRole(int value) {
        this.value = value;
    }

    public int getValue() { return value; }
}
