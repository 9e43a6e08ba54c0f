/*
 * Loads client data from the getClientMe endpoints of retrofitWrapper.api and turns each ApiResult
 * into a value, null or an exception. fetchClient first gets the client object, then requests
 * addresses, phone numbers and settings concurrently and links each of them onto the client
 * through join records that carry the client's id. The list fetchers share one mapping: success
 * gives the body, a network error gives null, another error gives an empty list, and any other
 * result throws FetchException. Tutors are also given subjects from subjectRepository and sorted
 * by name, while phone number types and languages come from the shared options fetcher.
 */
package unnamed

import com.obvono.common.data.Subject
import javax.inject.Inject
import com.obvono.common.data.Address
import com.obvono.common.data.Client
import com.obvono.common.data.ClientAddress
import com.obvono.common.data.ClientBalanceItem
import com.obvono.common.data.ClientLedger
import com.obvono.common.data.ClientPhone
import com.obvono.common.data.ClientSettings
import com.obvono.common.data.Phone
import com.obvono.common.data.PhoneNumberType
import com.obvono.common.data.PreferredLanguage
import com.obvono.common.data.Tutor
import com.obvono.common.data.TutoringSession
import com.obvono.tutoringtools.mvvm.retrofit.RetrofitErrorType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.util.Collections

class ClientMeRepository @Inject constructor(private val retrofitWrapper: RetrofitWrapper, private val commonInfoRepository: PhoneAndLanguageOptionsFetcher, private val subjectRepository: Repository<Subject>) {

    /**
     * Returns null only when the base client request fails; a failed addresses, phones or settings
     * request is logged and leaves that part of the client unset, so callers may get a partial
     * client.
     */
    suspend fun fetchClient(): Client? {
        return coroutineScope {
            // The client is fetched first because its id and object are needed to build every join
            // record below.
            val resp: ApiResult<Client, String> = retrofitWrapper.api.getClientMe()
            if (resp !is ApiResult.Success) {
                Logger2.error("Could not client tutor me object")
                return@coroutineScope null
            }
            val client: Client = resp.body
            // All three requests start before any await, so they run concurrently; coroutineScope
            // waits for all of them, and an exception thrown in one cancels the others and
            // propagates to the caller.
            val clientMeAddresses: Deferred<ApiResult<List<Address>, String>> = async { retrofitWrapper.api.getClientMeAddresses() }
            val clientMePhoneNumbers: Deferred<ApiResult<List<Phone>, String>> = async { retrofitWrapper.api.getClientMePhoneNumbers() }
            val clientMeSettings: Deferred<ApiResult<ClientSettings, String>> = async { retrofitWrapper.api.getClientMeSettings() }
            val addressesResp: ApiResult<List<Address>, String> = clientMeAddresses.await()
            val phoneNumbersResp: ApiResult<List<Phone>, String> = clientMePhoneNumbers.await()
            val settingsResp: ApiResult<ClientSettings, String> = clientMeSettings.await()
            if (addressesResp is ApiResult.Success) {
                val addressesResult: List<Address> = addressesResp.body
                val clientAddress: MutableList<ClientAddress> = java.util.ArrayList()
                for (address: Address in addressesResult) {
                    // Each Address becomes a ClientAddress holding the ids and objects of both
                    // sides, so two addresses give a two-element list that shares the same client
                    // id.
                    val clientAddressToAdd = ClientAddress()
                    clientAddressToAdd.setAddressId(address.getAddressId())
                    clientAddressToAdd.setAddress(address)
                    clientAddressToAdd.setClientId(client.getClientId())
                    clientAddressToAdd.setClient(client)
                    clientAddress.add(clientAddressToAdd)
                }
                client.setClientAddresss(clientAddress)
            } else {
                Logger2.error("Could not get client me addresses")
            }
            if (phoneNumbersResp is ApiResult.Success) {
                val addressesResult: List<Phone> = phoneNumbersResp.body
                val clientPhone: MutableList<ClientPhone> = java.util.ArrayList()
                for (phone: Phone in addressesResult) {
                    val clientPhoneToAdd = ClientPhone()
                    clientPhoneToAdd.setPhoneId(phone.getPhoneId())
                    clientPhoneToAdd.setPhone(phone)
                    clientPhoneToAdd.setClient(client)
                    clientPhoneToAdd.setClientId(client.getClientId())
                    clientPhone.add(clientPhoneToAdd)
                }
                client.setClientPhones(clientPhone)
            } else {
                Logger2.error("Could not get client me phone numbers")
            }
            // Settings arrive as one object but the client stores a list, so the settings are
            // stamped with the client id and wrapped as a single element.
            if (settingsResp is ApiResult.Success) {
                val settings: ClientSettings = settingsResp.body
                settings.setClientId(client.getClientId())
                client.setClientSettingss(listOf(settings))
            } else {
                Logger2.error("Could not get client me settings")
            }
            client
        }
    }

    suspend fun fetchHourBalances(): List<ClientBalanceItem>? {
        val resp: ApiResult<List<ClientBalanceItem>, String> = retrofitWrapper.api.getClientMeHourBalances()
        return if (resp is ApiResult.Success) {
            resp.body
        } else if (resp is ApiResult.Error) {
            // network failures give null, any other error an empty list
            if (resp.error == RetrofitErrorType.NETWORK) {
                null
            } else emptyList()
        } else {
            // Reached only for an ApiResult that is neither Success nor Error.
            throw FetchException()
        }
    }

    /**
     * Maps the result exactly as fetchHourBalances does.
     */
    suspend fun fetchLedgers(): List<ClientLedger>? {
        val resp: ApiResult<List<ClientLedger>, String> = retrofitWrapper.api.getClientMeLedgers()
        return if (resp is ApiResult.Success) {
            resp.body
        } else if (resp is ApiResult.Error) {
            if (resp.error == RetrofitErrorType.NETWORK) {
                null
            } else emptyList()
        } else {
            throw FetchException()
        }
    }

    suspend fun fetchTutoringSessions(): List<TutoringSession>? {
        val resp: ApiResult<List<TutoringSession>, String> = retrofitWrapper.api.getClientMeTutoringSessions()
        return if (resp is ApiResult.Success) {
            resp.body
        } else if (resp is ApiResult.Error) {
            if (resp.error == RetrofitErrorType.NETWORK) {
                null
            } else emptyList()
        } else {
            throw FetchException()
        }
    }

    suspend fun fetchTutors(): List<Tutor>? {
        val resp: ApiResult<List<Tutor>, String> = retrofitWrapper.api.getClientMeTutors()
        return if (resp is ApiResult.Success) {
            // The body is used as a mutable list because subjects are attached and the list is
            // sorted in place before it is returned.
            val tutors: MutableList<Tutor> = resp.body as MutableList<Tutor>
            TutorUtils.attachSubjects(subjectRepository, tutors)
            // Sorting uses TutorUtils.compareTutorNames, so tutors come back in name order rather
            // than in server order.
            Collections.sort(tutors, Comparator<Tutor> { obj: Tutor, that: Tutor -> TutorUtils.compareTutorNames(obj, that) })
            tutors
        } else if (resp is ApiResult.Error) {
            if (resp.error == RetrofitErrorType.NETWORK) {
                null
            } else emptyList()
        } else {
            throw FetchException()
        }
    }

    /**
     * A null result from the fetcher stays null; otherwise any null entries are dropped.
     */
    suspend fun fetchPhoneNumberTypes(): List<PhoneNumberType>? {
        return commonInfoRepository.fetchPhoneNumberTypes()?.filterNotNull()
    }

    suspend fun fetchPreferredLanguages(): List<PreferredLanguage>? {
        return commonInfoRepository.fetchPreferredLanguages()?.filterNotNull()
    }
}
