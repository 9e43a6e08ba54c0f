package com.obvono.common.data;

/**
 * The answer to asking for a messaging token. Nothing reads it.
 */
public class MessengerUsersTokenResponse {
}
