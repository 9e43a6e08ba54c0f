package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvono.common.data.CompanyType
import com.obvono.common.data.PhoneNumberType
import com.obvono.common.data.TutorCompany
import com.obvono.common.data.TutorMe
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The signed-in tutor's own record, its company and the lookup lists its profile page edits with.
 * Each load runs in the view model's scope and publishes what it got; a failed tutor or company
 * fetch publishes null.
 */
class TutorInfoViewModel @Inject constructor(private val tutorMeRepository: TutorMeRepository) : ViewModel() {

    val tutorMeData = MutableLiveData<TutorMe?>()
    val phoneNumberTypesData = MutableLiveData<List<PhoneNumberType?>>()
    val companyTypesData = MutableLiveData<List<CompanyType>>()
    val tutorCompanyData = MutableLiveData<TutorCompany?>()

    fun loadTutorMe(): Job = viewModelScope.launch {
        tutorMeData.value = tutorMeRepository.fetchTutor()
    }

    fun loadPhoneNumberTypes(): Job = viewModelScope.launch {
        phoneNumberTypesData.value = tutorMeRepository.fetchPhoneNumberTypes()
    }

    fun loadCompanyTypes(): Job = viewModelScope.launch {
        companyTypesData.value = tutorMeRepository.fetchCompanyTypes()
    }

    fun loadTutorCompany(): Job = viewModelScope.launch {
        val result = tutorMeRepository.fetchCurrentCompany()
        tutorCompanyData.value = if (result is ApiResult.Success) result.body else null
    }
}
