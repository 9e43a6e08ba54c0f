package com.obvono.common.data;

/**
 * The answer to adding a user to the messaging service through the backend. Its callers read
 * nothing from it.
 */
public class MessengerUsersAddToTwilioResponse {
}
