package com.obvono.tutoringtools.messaging.services.impl;

import unnamed.MessagingService;
import org.greenrobot.eventbus.EventBus;
import unnamed.MembersInjector2;
import unnamed.NotificationsService;
import unnamed.Provider2;
import javax.inject.Named;
import unnamed.UserRoleType;

public final class InNotificationMessageReplyIntentService_MembersInjector implements MembersInjector2<InNotificationMessageReplyIntentService> {
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<MessagingService> messagingServiceProvider;
    private final Provider2<NotificationsService> notificationsServiceProvider;

    private final Provider2<UserRoleType> userServiceProvider;

    /**
     * All four providers are stored as given. A null one only fails when injectMembers calls get
     * on it.
     */
    public InNotificationMessageReplyIntentService_MembersInjector(Provider2<EventBus> eventBusProvider, Provider2<MessagingService> messagingServiceProvider, Provider2<NotificationsService> notificationsServiceProvider, Provider2<UserRoleType> userServiceProvider) {
        this.eventBusProvider = eventBusProvider;
        this.messagingServiceProvider = messagingServiceProvider;
        this.notificationsServiceProvider = notificationsServiceProvider;

        this.userServiceProvider = userServiceProvider;
    }

    public static MembersInjector2<InNotificationMessageReplyIntentService> create(Provider2<EventBus> eventBusProvider, Provider2<MessagingService> messagingServiceProvider, Provider2<NotificationsService> notificationsServiceProvider, Provider2<UserRoleType> userServiceProvider) {
        return new InNotificationMessageReplyIntentService_MembersInjector(eventBusProvider, messagingServiceProvider, notificationsServiceProvider, userServiceProvider);
    }

    public static void injectEventBus(InNotificationMessageReplyIntentService instance, EventBus eventBus) {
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
        instance.notificationsService = notificationsService;
    }

    public static void injectUserService(InNotificationMessageReplyIntentService instance, UserRoleType userService) {
        instance.userService = userService;
    }

    /**
     * Sets every field before onCreate's inject call returns, so onHandleIntent can use them.
     */
    public void injectMembers(InNotificationMessageReplyIntentService instance) {
        injectEventBus(instance, eventBusProvider.get());
        injectMessagingService(instance, messagingServiceProvider.get());
        injectNotificationsService(instance, notificationsServiceProvider.get());
        injectUserService(instance, userServiceProvider.get());
    }
}
