/*
 * Keeps the states list for a country and exposes it read-only as LiveData. fetchStates loads it
 * in viewModelScope, so the work is cancelled when the ViewModel is cleared.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch

class UserViewModel @Inject constructor(private val userMeRepository: UserMeRepository) : ViewModel() {

    private val statesData = MutableLiveData<List<StatesResponse>>()
    val states: LiveData<List<StatesResponse>> = statesData

    fun fetchStates(country: String) = viewModelScope.launch {
        statesData.value = userMeRepository.fetchSubjectsByQuery(country)
    }
}
