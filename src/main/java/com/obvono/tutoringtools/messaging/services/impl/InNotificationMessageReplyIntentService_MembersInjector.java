/*
 * Fills the four injected fields of InNotificationMessageReplyIntentService from providers.
 * injectMembers calls get once on each provider per call and assigns the results in a fixed order:
 * event bus, messaging service, notifications service, then user service. The static inject
 * methods assign one field each, so a caller can set fields individually, and create is a factory
 * with the same arguments as the constructor.
 */
package com.obvono.tutoringtools.messaging.services.impl;

import unnamed.MessagingService;
import org.greenrobot.eventbus.EventBus;
import unnamed.MembersInjector2;
import unnamed.NotificationsService;
import javax.inject.Provider;
import javax.inject.Named;
import unnamed.UserService;

public final class InNotificationMessageReplyIntentService_MembersInjector implements MembersInjector2<InNotificationMessageReplyIntentService> {
    /**
     * Providers are held instead of instances, so each injectMembers call invokes get again;
     * whether that returns a new object depends on the binding.
     */
    private final Provider<EventBus> eventBusProvider;
    private final Provider<MessagingService> messagingServiceProvider;
    private final Provider<NotificationsService> notificationsServiceProvider;

    private final Provider<UserService> userServiceProvider;

    public InNotificationMessageReplyIntentService_MembersInjector(Provider<EventBus> eventBusProvider, Provider<MessagingService> messagingServiceProvider, Provider<NotificationsService> notificationsServiceProvider, Provider<UserService> userServiceProvider) {
        this.eventBusProvider = eventBusProvider;
        this.messagingServiceProvider = messagingServiceProvider;
        this.notificationsServiceProvider = notificationsServiceProvider;

        this.userServiceProvider = userServiceProvider;
    }

    /**
     * Equivalent to calling the constructor with the same four providers.
     */
    public static MembersInjector2<InNotificationMessageReplyIntentService> create(Provider<EventBus> eventBusProvider, Provider<MessagingService> messagingServiceProvider, Provider<NotificationsService> notificationsServiceProvider, Provider<UserService> userServiceProvider) {
        return new InNotificationMessageReplyIntentService_MembersInjector(eventBusProvider, messagingServiceProvider, notificationsServiceProvider, userServiceProvider);
    }

    public static void injectEventBus(InNotificationMessageReplyIntentService instance, EventBus eventBus) {
        // Writes the public field directly, which is why the service declares its injected fields
        // public.
        instance.eventBus = eventBus;
    }

    /**
     * Mirrors the "default" qualifier on the field, so the same MessagingService binding is
     * used.
     */
    @Named("default")
    public static void injectMessagingService(InNotificationMessageReplyIntentService instance, MessagingService messagingService) {
        instance.messagingService = messagingService;
    }

    public static void injectNotificationsService(InNotificationMessageReplyIntentService instance, NotificationsService notificationsService) {
        // Writes the public field directly, like the other inject methods.
        instance.notificationsService = notificationsService;
    }

    public static void injectUserService(InNotificationMessageReplyIntentService instance, UserService userService) {
        instance.userService = userService;
    }

    public void injectMembers(InNotificationMessageReplyIntentService instance) {
        // Each field is set from a fresh get call, so a provider that fails stops injection
        // partway, leaving later fields unset.
        injectEventBus(instance, eventBusProvider.get());
        injectMessagingService(instance, messagingServiceProvider.get());
        injectNotificationsService(instance, notificationsServiceProvider.get());
        injectUserService(instance, userServiceProvider.get());
    }
}
