/*
 * Loads the tutor "me" record from the API and fills in its addresses, phone numbers and settings,
 * which are fetched concurrently. It also exposes lookups for company types, phone number types
 * and the current company. fetchTutor returns null only when the main call fails. After that call
 * succeeds, the three secondary calls start together. If any of them fails, the failure is logged
 * and that part of the record is left unset.
 */
package unnamed

import com.obvono.common.data.CompanyType
import com.obvono.common.data.PhoneNumberType
import com.obvono.common.data.TutorAddress
import com.obvono.common.data.TutorCompany
import com.obvono.common.data.TutorMe
import com.obvono.common.data.TutorPhone
import com.obvono.common.data.TutorSettings
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class TutorMeRepository @Inject constructor(
    private val retrofitWrapper: RetrofitWrapper,
    private val commonInfoRepository: PhoneAndLanguageOptionsFetcher,
    private val companyTypeRepository: Repository<CompanyType>,
) {

    /**
     * coroutineScope keeps the async children structured, so an exception in one cancels the
     * others and propagates out of this method.
     */
    suspend fun fetchTutor(): TutorMe? {
        return coroutineScope {
            val tutorMeResult = retrofitWrapper.api.getTutorsMe()

            // Any non-Success result yields null, and the secondary requests are then never
            // started.
            if (tutorMeResult !is ApiResult.Success) {
                Logger2.log("Could not fetch tutor me object")
                return@coroutineScope null
            }

            val tutorMe = tutorMeResult.body

            // These three requests run concurrently and depend only on the main call having
            // succeeded.
            val tutorMeAddressesAsync = async { retrofitWrapper.api.getTutorsMeAddresses() }
            val tutorMePhoneNumbersAsync = async { retrofitWrapper.api.getTutorsMePhoneNumbers() }
            val tutorMeSettingsAsync = async { retrofitWrapper.api.getTutorsMeSettings() }

            // Awaiting in a fixed order still waits for all three, so the total time is roughly
            // that of the slowest call.
            val tutorMeAddressesResult = tutorMeAddressesAsync.await()
            val tutorMePhoneNumbersResult = tutorMePhoneNumbersAsync.await()
            val tutorMeSettingsResult = tutorMeSettingsAsync.await()


            if (tutorMeAddressesResult is ApiResult.Success) {
                // Each address is wrapped in a TutorAddress that points back to tutorMe and its
                // id. An empty body sets an empty list.
                tutorMe.setTutorAddresss(tutorMeAddressesResult.body.map {
                    TutorAddress().apply {
                        addressId = it.addressId
                        address = it
                        this.tutorMe = tutorMe
                        tutorId = tutorMe.tutorMeId
                    }
                })
            } else {
                Logger2.log("Could not get tutor me addresses")
            }


            if (tutorMePhoneNumbersResult is ApiResult.Success) {
                // The phones are wrapped the same way as the addresses, each TutorPhone linking
                // back to tutorMe and its id.
                tutorMe.setTutorPhones(tutorMePhoneNumbersResult.body.map {
                    TutorPhone().apply {
                        phoneId = it.phoneId
                        phone = it
                        this.tutorMe = tutorMe
                        tutorId = tutorMe.tutorMeId
                    }
                })
            } else {
                Logger2.log("Could not get tutor me phone numbers")
            }


            if (tutorMeSettingsResult is ApiResult.Success) {
                val tutorSettings = tutorMeSettingsResult.body
                // The settings response is copied into one TutorSettings. Transportation mode is
                // stored both as an id and as the full object, but preferred language is stored
                // only as an id.
                val settings = TutorSettings().apply {
                    setTutorId(tutorSettings.tutorId)
                    setTransportationMethodId(tutorSettings.transportationMode.transportationModeId)
                    setPreferredLanguageId(tutorSettings.preferredLanguage.preferredLanguageId)
                    setTutorSettingsOtherLanguages(tutorSettings.tutorSettingsOtherLanguages)
                    setGender(tutorSettings.gender)
                    setInterests(tutorSettings.interests)
                    setTransportationMode(tutorSettings.transportationMode)
                    setWantsMoreStudents(tutorSettings.wantsMoreStudents)
                    setSendSms(tutorSettings.sendSms)
                    setDistanceWillTravel(tutorSettings.distanceWillTravel)
                }

                // The settings are stored as a one-element list.
                tutorMe.tutorSettingss = listOf(settings)

            } else {
                Logger2.log("Could not get tutor me settings")
            }

            tutorMe
        }
    }


    suspend fun fetchCompanyTypes(): List<CompanyType> {
        // The query runs inline on the caller's thread before resuming, with results sorted by
        // name ascending.
        return suspendCoroutine { continuation ->
            continuation.resume(companyTypeRepository.query(true, null, null, null, null, DatabaseSchema.COMPANY_TYPE_FIELD_NAME_NAME + " asc", null))
        }
    }

    suspend fun fetchPhoneNumberTypes(): List<PhoneNumberType?> {
        return commonInfoRepository.fetchPhoneNumberTypes()
    }

    /**
     * The raw ApiResult is returned unchanged, so error handling is left to the caller.
     */
    suspend fun fetchCurrentCompany(): ApiResult<TutorCompany, String> {
        return retrofitWrapper.api.getCurrentTutorMeCompany()
    }

}
