package unnamed

/**
 * The device accounts of the app's account type: lookup and choice of the account to sign in
 * with, registration of a signed-in account, and removal on sign-out. The outcome of a lookup
 * reaches the Listener.
 */
interface AccountTokenController {
    fun removeAccountsByUserId(userId: Long)

    fun registerAccount(accountName: String, authToken: String, userId: Long, isJwt: Boolean)

    fun getAccountCount(registeredOnly: Boolean, accountName: String?): Int

    fun showAccountPicker(registeredOnly: Boolean, accountName: String?)

    fun setListener(listener: Listener)

    interface Listener {
        fun onAuthCancelled()

        fun onNoAccounts()

        fun onAuthSuccessful(userId: Long, authToken: String, isJwt: Boolean)

        fun onGuestAuthSuccessful(userId: Long, authToken: String, isJwt: Boolean)

        fun onAccountCreated(accountName: String, accountType: String)

        fun onError(errMessage: String)
    }
}
