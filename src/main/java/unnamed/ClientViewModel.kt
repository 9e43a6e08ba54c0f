/*
 * Loads client reference lists, hour balances, tutors and an activity log from ClientMeRepository
 * in viewModelScope coroutines, and publishes each result through its own MutableLiveData. The
 * balance, tutor, session and ledger fetches treat a null repository result as a failure and set
 * the shared networkError flag. The activity log is built only after sessions arrive: each kept
 * ledger entry is paired with its matching session, and the entries are sorted newest first.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvono.common.data.ClientBalanceItem
import com.obvono.common.data.ClientLedger
import com.obvono.common.data.PhoneNumberType
import com.obvono.common.data.PreferredLanguage
import com.obvono.common.data.Tutor
import com.obvono.common.data.TutoringSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

class ClientViewModel @Inject constructor(private val clientMeRepository: ClientMeRepository) : ViewModel() {

    val phoneNumberTypes = MutableLiveData<List<PhoneNumberType>?>()
    val preferredLanguages = MutableLiveData<List<PreferredLanguage>?>()
    val hourBalances = MutableLiveData<List<ClientBalanceItem>?>()
    val activityLogInfo = MutableLiveData<List<ActivityLog>?>()
    val tutors = MutableLiveData<List<Tutor>?>()
    val networkError = MutableLiveData<Boolean>()

    /**
     * Assigns the repository result as is, so a null result clears the list and leaves
     * networkError untouched.
     */
    fun fetchPhoneNumberTypes(): Job = viewModelScope.launch {
        phoneNumberTypes.value = clientMeRepository.fetchPhoneNumberTypes()
    }

    fun fetchPreferredLanguages(): Job = viewModelScope.launch {
        preferredLanguages.value = clientMeRepository.fetchPreferredLanguages()
    }

    fun fetchHourBalances(): Job = viewModelScope.launch {
        clientMeRepository.fetchHourBalances()?.let {
            hourBalances.value = it
            networkError.value = false
        } ?: run {
            networkError.value = true
        }
    }

    /**
     * Sessions are not published themselves; they are handed to the ledger fetch, which runs as
     * its own coroutine, so its outcome can later overwrite the flag set here.
     */
    fun fetchTutoringSessions(): Job = viewModelScope.launch {
        clientMeRepository.fetchTutoringSessions()?.let {
            fetchActivityLogInfo(it)
            networkError.value = false
        } ?: run {
            networkError.value = true
        }
    }

    fun fetchTutors(): Job = viewModelScope.launch {
        clientMeRepository.fetchTutors()?.let {
            tutors.value = it
            networkError.value = false
        } ?: run {
            networkError.value = true
        }
    }

    private fun fetchActivityLogInfo(tutoringSessions: List<TutoringSession>): Job = viewModelScope.launch {
        // Only ledgers typed as a tutoring session or a credit survive the filter; any other type
        // is dropped before mapping.
        clientMeRepository.fetchLedgers()?.let { ledgerList ->
            val activityLogs = ledgerList
                    .filter { ledger: ClientLedger ->
                        if (ledger.clientLedgerableType == CLIENT_LEDGERABLE_TYPE_TUTORING_SESSION) {
                            return@filter true
                        }
                        if (ledger.clientLedgerableType == CLIENT_LEDGERABLE_TYPE_CREDIT) {
                            return@filter true
                        }
                        false
                    }.map { ledger ->
                        createActivityLogInfo(tutoringSessions, ledger)
                    }.sortedWith(::compareActivityLogs)
            activityLogInfo.value = activityLogs
            networkError.value = false
        } ?: run {
            networkError.value = true
        }
    }

    /**
     * Credit ledgers get no session; a session ledger gets the first session whose id equals its
     * ledgerable id, or null when none matches.
     */
    private fun createActivityLogInfo(tutoringSessions: List<TutoringSession>, ledger: ClientLedger): ActivityLog {
        val activityLog = ActivityLog()
        activityLog.ledger = ledger
        if (ledger.clientLedgerableType == CLIENT_LEDGERABLE_TYPE_TUTORING_SESSION) {
            activityLog.tutoringSession = tutoringSessions.firstOrNull {
                it.tutoringSessionId == ledger.clientLedgerableId
            }
        }
        return activityLog
    }

    /**
     * Orders newest first: with dates of 100 and 200 millis it returns a positive value for
     * lhs=100, so 200 comes first; a missing date counts as 0 and sorts after any later date.
     */
    private fun compareActivityLogs(lhs: ActivityLog, rhs: ActivityLog): Int {
        val lhsCal = lhs.date
        val rhsCal = rhs.date
        val lhsMillis = lhsCal?.timeInMillis ?: 0L
        val rhsMillis = rhsCal?.timeInMillis ?: 0L
        return rhsMillis.compareTo(lhsMillis)
    }

    companion object {
        const val CLIENT_LEDGERABLE_TYPE_TUTORING_SESSION = "TutoringSession"
        const val CLIENT_LEDGERABLE_TYPE_CREDIT = "Credit"
    }

}
