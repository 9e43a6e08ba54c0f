/*
 * Loads the phone number type options and the preferred language options from their repositories,
 * each sorted ascending by one schema field.
 */
package unnamed

import com.obvono.common.data.PhoneNumberType
import com.obvono.common.data.PreferredLanguage
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Aggregates the logic for fetching the phone number type and preferred language options.
 */
class PhoneAndLanguageOptionsFetcher @Inject constructor(
  private val phoneNumberTypeRepo: Repository<PhoneNumberType>,
  private val preferredLanguageRepo: Repository<PreferredLanguage>,
) {

  /**
   * Fetch the [PhoneNumberType] options from the local database.
   */
  suspend fun fetchPhoneNumberTypes(): List<PhoneNumberType> {
    // suspendCoroutine runs its block at once on the calling thread, so the repository query runs
    // synchronously there. If query throws, the exception reaches the caller.
    return suspendCoroutine { continuation ->
      continuation.resume(
        phoneNumberTypeRepo.query(
          true,
          null,
          null,
          null,
          null,
          "${DatabaseSchema.PHONE_NUMBER_TYPE_FIELD_NAME_VALUE} asc",
          null,
        )
      )
    }
  }

  /**
   * Fetches the PreferredLanguage options, ordered ascending by
   * DatabaseSchema.PREFERRED_LANGUAGE_FIELD_NAME_NAME.
   */
  suspend fun fetchPreferredLanguages(): List<PreferredLanguage> {
    // Same pattern as fetchPhoneNumberTypes, with only the repository and the sort field changed.
    return suspendCoroutine { continuation ->
      continuation.resume(
        preferredLanguageRepo.query(
          true,
          null,
          null,
          null,
          null,
          "${DatabaseSchema.PREFERRED_LANGUAGE_FIELD_NAME_NAME} asc",
          null,
        )
      )
    }
  }
}
