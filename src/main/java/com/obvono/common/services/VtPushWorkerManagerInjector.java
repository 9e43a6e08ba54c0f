package com.obvono.common.services;

import unnamed.ApiServiceImpl;
import dagger.MembersInjector;
import unnamed.VtCommonSharedPrefsRepository;

/**
 * Sets the worker manager's fields directly, so they must stay non-private.
 */
public final class VtPushWorkerManagerInjector implements MembersInjector<VtPushNotificationManager.VtRegisterPushNotificationWorkerManager> {

  public static void injectSharedPrefsRepository(VtPushNotificationManager.VtRegisterPushNotificationWorkerManager instance,
      VtCommonSharedPrefsRepository sharedPrefsRepository) {
    instance.sharedPrefsRepository = sharedPrefsRepository;
  }

  public static void injectApiService(VtPushNotificationManager.VtRegisterPushNotificationWorkerManager instance,
      ApiServiceImpl apiService) {
    instance.apiService = apiService;
  }
}
