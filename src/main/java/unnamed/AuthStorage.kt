/*
 * Extends ProgressView with two methods taking an AuthInfo and two strings.
 */
package unnamed

import com.obvono.common.data.AuthInfo

interface AuthStorage : ProgressView
 {
    fun storeCredentials(aI: AuthInfo, first: String, last: String);

    fun storeSession(aI: AuthInfo, first: String, last: String);

}
