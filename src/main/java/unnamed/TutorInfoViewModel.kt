/*
 * Holds one LiveData for each piece of the tutor info screen. Each load function starts a
 * coroutine in viewModelScope that calls TutorMeRepository and writes the result. The loads are
 * independent, so they can be called in any order, or called again to refresh.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvono.common.data.CompanyType
import com.obvono.common.data.PhoneNumberType
import com.obvono.common.data.TutorCompany
import com.obvono.common.data.TutorMe
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * What the tutor's personal info screen shows: the tutor (with addresses, phones and settings), the
 * phone number types, the company types and the tutor's company. Each load posts its result, or
 * null when it failed.
 */
class TutorInfoViewModel @Inject constructor(private val tutorMeRepository: TutorMeRepository) : ViewModel() {

    val tutorMeData = MutableLiveData<TutorMe?>()
    val phoneNumberTypesData = MutableLiveData<List<PhoneNumberType>?>()
    val companyTypesData = MutableLiveData<List<CompanyType>?>()
    val tutorCompanyData = MutableLiveData<TutorCompany?>()

    fun loadTutorMe() = viewModelScope.launch {
        // Setting value directly works because viewModelScope runs on the main dispatcher; the
        // coroutine is cancelled when the ViewModel is cleared.
        tutorMeData.value = tutorMeRepository.fetchTutor()
    }

    fun loadPhoneNumberTypes() = viewModelScope.launch {
        // Null entries are dropped, so observers get a list of non-null types.
        phoneNumberTypesData.value = tutorMeRepository.fetchPhoneNumberTypes().filterNotNull()
    }

    fun loadCompanyTypes() = viewModelScope.launch {
        companyTypesData.value = tutorMeRepository.fetchCompanyTypes()
    }

    fun loadTutorCompany() = viewModelScope.launch {
        // A result other than ApiResult.Success, or a Success whose body is null, posts null.
        tutorCompanyData.value = (tutorMeRepository.fetchCurrentCompany() as? ApiResult.Success)?.body
    }
}
