package unnamed

import com.obvono.common.data.PreferredLanguage
import com.obvono.common.data.SurveyResponse
import com.obvono.common.data.TutorMe
import com.obvono.common.data.User

/**
 * The signed-in user: who it is, and the changes to the user's account. Answers come as the events
 * below on the bus.
 */
interface UserService {

    fun getCurrentUser(): User?

    fun getCurrentUid(): String?

    fun getAvatarUrl(): String?

    fun updateAvatarUrl(avatarUrl: String)

    val canImpersonate: Boolean

    /** Restores the last signed-in user's session when none is loaded yet. */
    val isLoggedIn: Boolean

    val initials: String?

    fun requestSurvey(initiator: Any, surveyIdentifier: String, retakeable: Boolean, displayEveryTime: Boolean)

    fun loadPreferredLanguages()

    fun updateName(firstName: String, lastName: String)

    fun updateProfile(firstName: String, lastName: String, email: String, password: String?)

    class SurveyResponded(initiator: Any?, @JvmField val surveyResponse: SurveyResponse) : BaseEvent(initiator)

    class UserUpdated(@JvmField val user: User) : BaseEvent()

    class TutorMeUpdated(@JvmField val tutorMe: TutorMe) : BaseEvent()

    class LanguagesLoaded(@JvmField val preferredLanguages: List<PreferredLanguage>) : BaseEvent()

    /** The user's role changed. */
    class RoleChangedEvent(initiator: Any?) : BaseEvent(initiator)

    /** Code 1 is the unauthorized answer. */
    class ErrorOccurred(initiator: Any?, errorCode: Int, message: String?) : ServiceError(initiator, errorCode, message) {
        override fun isUnauthorized(): Boolean = errorCode == 1
    }
}
