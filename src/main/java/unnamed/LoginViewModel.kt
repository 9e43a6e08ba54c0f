/*
 * Holds the current user in one LiveData, which userData and getUser both expose. syncUser
 * launches a coroutine in viewModelScope that stores whatever fetchUserMe returns, null included.
 * The value is set on the main dispatcher that viewModelScope uses, and the coroutine is cancelled
 * when the ViewModel is cleared. Observers therefore see every completed load, in the order the
 * loads finish.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvono.common.data.User
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The signed-in user as the start-up gate and the dashboard see it: each load fetches the user
 * (and its tutor or client data) from the backend and publishes it, or null when there is no
 * usable session.
 */
class LoginViewModel @Inject constructor(private val userMeRepository: UserMeRepository) : ViewModel() {

    private val userLiveData = MutableLiveData<User?>()

    fun userData(): LiveData<User?> = userLiveData

    fun getUser(): LiveData<User?> = userLiveData

    /** Loads the user again; a later load's result replaces an earlier one. */
    fun syncUser() {
        viewModelScope.launch {
            userLiveData.value = userMeRepository.fetchUserMe()
        }
    }

    /** The sign-in state has changed (a new token, or a failed account registration): reload. */
    fun onSignInFailed() = syncUser()
}
