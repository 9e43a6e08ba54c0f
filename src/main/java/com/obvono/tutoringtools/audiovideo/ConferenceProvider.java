/*
 * Exposes the session id, API key, token and provider type used to join a conference.
 */
package com.obvono.tutoringtools.audiovideo;

public interface ConferenceProvider {

    enum ProviderType {
        VTOP,
        LLP
    }

	String getSessionId();

    String getApiKey();

    String getSessionToken();

    ProviderType getProviderType();
}
