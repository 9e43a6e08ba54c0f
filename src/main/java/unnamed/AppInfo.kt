/*
 * A process-wide holder for the signed-in user. setUserId records an id and loads that user's
 * stored record whenever the loaded User belongs to another account.
 */
package unnamed

import com.obvono.common.data.User
import com.obvono.tutoringtools.TutoringToolsApplication

/**
 * The signed-in user of this run of the app: the User once it is loaded, and before that the id
 * the account's token was fetched for.
 */
object AppInfo {

    @JvmStatic
    var currentUser: User? = null

    /**
     * Stays 0 until setUserId runs. getCurrentUserId falls back to it only while currentUser is
     * null.
     */
    private var userId = 0L

    @JvmStatic
    fun getInstance(): AppInfo = this

    /** The current user's id, else the id given to setUserId (0 when neither is known). */
    @JvmStatic
    fun getCurrentUserId(): Long = currentUser?.userId ?: userId

    /** The account whose token is now in use: a current user of another account gives way to this one's stored record. */
    @JvmStatic
    fun setUserId(userId: Long) {
        this.userId = userId
        // The lookup is skipped only when the loaded user already has this id. For example, with
        // currentUser id 42, setUserId(42) keeps that object, while setUserId(7) replaces it with
        // the record found for 7. A null currentUser always triggers the lookup.
        if (currentUser?.userId != userId) {
            // Needs TutoringToolsApplication.appComponent to be set before the first lookup.
            // Whatever findById returns, including no user, becomes currentUser.
            currentUser = TutoringToolsApplication.appComponent.createUserDao().findById(userId)
        }
    }
}
