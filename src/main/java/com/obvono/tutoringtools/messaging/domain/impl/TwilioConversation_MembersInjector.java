/*
 * Supplies a TwilioConversation with its EventBus and TutorApi. injectMembers asks each stored
 * Provider for a value and writes it into the conversation's public fields, and the static inject
 * methods let a caller set one field directly.
 */
package com.obvono.tutoringtools.messaging.domain.impl;

import unnamed.TutorApi;
import org.greenrobot.eventbus.EventBus;
import unnamed.MembersInjector2;
import javax.inject.Provider;

public final class TwilioConversation_MembersInjector implements MembersInjector2<TwilioConversation> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<TutorApi> apiProvider;

  public TwilioConversation_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<TutorApi> apiProvider) {
    this.eventBusProvider = eventBusProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector2<TwilioConversation> create(Provider<EventBus> eventBusProvider,
      Provider<TutorApi> apiProvider) {
    return new TwilioConversation_MembersInjector(eventBusProvider, apiProvider);
  }

  public void injectMembers(TwilioConversation instance) {
    // Each call asks both providers again, so whether conversations share an instance depends on
    // how the providers are bound.
    injectEventBus(instance, eventBusProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectEventBus(TwilioConversation instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectApi(TwilioConversation instance, TutorApi api) {
    instance.api = api;
  }
}
