/*
 * Stores login sessions as platform accounts of one account type and turns a chosen account back
 * into an auth token for the app. registerAccount first clears every account holding the same user
 * id, then adds one tagged in its user data with the token type, user id and JWT flag; the filters
 * and token requests later read those keys. showAccountPicker narrows the accounts, asks the user
 * to choose when more than one remains, and passes the choice to requestAuthToken, which resolves
 * the token on a new thread. The result is pushed into the injected SessionManager and AppInfo,
 * and reported to the listener, which must be set beforehand to receive any callback.
 */
package unnamed

import javax.inject.Inject
import timber.log.Timber
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerFuture
import android.accounts.OperationCanceledException
import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import com.obvono.tutoringtools.R

class AccountTokenManager(private val activity: Activity, private val accountType: String) : AccountTokenController {

    /**
     * Receives every outcome; while it is null, a successful token is still applied to the session
     * but nothing is reported.
     */
    private var listener: AccountTokenController.Listener? = null

    /**
     * Uses the application context; the activity itself is passed only where the authenticator may
     * need to show UI.
     */
    private val accountManager = AccountManager.get(activity.applicationContext)

    @Inject
    lateinit var api: SessionManager

    init {
        // Fills api; this must happen before any token result is handled, because
        // handleAuthTokenResult reads the lateinit field.
        AppContainer.getInstance().component().inject(this)
    }

    override fun removeAccountsByUserId(userId: Long) {
        Timber.d("removeAccount")
        // A null new name makes updateAccountsForUserId delete the accounts rather than rename
        // them.
        updateAccountsForUserId(userId, null)
    }

    override fun registerAccount(accountName: String, authToken: String, userId: Long, isJwt: Boolean) {
        // Old accounts of the same user are removed before the new one is added, so a re-login
        // under another name does not leave the old entry behind.
        removeAccountsByUserId(userId)
        val account = Account(accountName, accountType)
        accountManager.addAccountExplicitly(account, null, null)
        // The token type is stored both as the token key and as user data, because
        // requestAuthToken reads the type back from user data.
        accountManager.setAuthToken(account, "registered_user", authToken)
        accountManager.setUserData(account, "auth_token_type", "registered_user")
        accountManager.setUserData(account, "user_id", userId.toString())
        // Stored as text; requestAuthToken parses it with toBoolean, which yields false for
        // anything but "true".
        accountManager.setUserData(account, "auth_token_is_jwt", if (isJwt) "true" else "false")
        listener?.onAccountCreated(accountName, accountType)
    }

    /**
     * Example: accounts a (registered), b (registered) and a (anonymous), with registeredOnly true
     * and name "a", give [a, b] after the type filter and [a] after the name filter; a null name
     * skips the name filter.
     */
    fun getAccounts(registeredOnly: Boolean, accountName: String?): Array<Account> {
        var accounts = accountManager.getAccountsByType(accountType)
        if (registeredOnly) {
            accounts = filterByTokenType(accounts, "registered_user")
        }
        return if (accountName != null) filterByName(accounts, accountName) else accounts
    }

    private fun filterByName(accounts: Array<Account>, name: String): Array<Account> {
        val retval = ArrayList<Account>()
        for (account in accounts) {
            if (account.name == name) {
                retval.add(account)
            }
        }
        return retval.toTypedArray()
    }

    private fun filterByTokenType(accounts: Array<Account>, tokenType: String): Array<Account> {
        val retval = ArrayList<Account>()
        for (account in accounts) {
            val atType = accountManager.getUserData(account, "auth_token_type")
            if (atType == tokenType) {
                retval.add(account)
            }
        }
        return retval.toTypedArray()
    }

    /**
     * A missing or non-numeric user_id makes toLong() throw, which aborts the calling operation.
     */
    private fun filterByUserId(accounts: Array<Account>, userId: Long): Array<Account> {
        val retval = ArrayList<Account>()
        for (account in accounts) {
            val uid = accountManager.getUserData(account, "user_id")
            if (uid.toLong() == userId) {
                retval.add(account)
            }
        }
        return retval.toTypedArray()
    }

    fun requestAuthToken(account: Account) {
        val authTokenType = accountManager.getUserData(account, "auth_token_type")

        val userIdString = accountManager.getUserData(account, "user_id")
        // Unlike filterByUserId, a bad id here is reported through onError instead of throwing.
        val userId = userIdString.toLongOrNull()
        if (userId == null) {
            Timber.w("getExistingAccountAuthToken account has invalid userId account: %s, authTokenType: %s", account.name, authTokenType)
            listener?.onError("invalid userId for chosen account")
            return
        }

        // A missing flag reads as false.
        val isJwt = accountManager.getUserData(account, "auth_token_is_jwt").toBoolean()

        Timber.d("account: %s, authTokenType: %s isJwt: %s", account.name, authTokenType, isJwt)
        // With no callback given, the result must be read from the blocking future, which is why
        // the next line starts a fresh thread.
        val future = accountManager.getAuthToken(account, authTokenType, Bundle.EMPTY, activity, null, null)
        // Listener callbacks therefore arrive on this background thread, not on the UI thread.
        Thread { handleAuthTokenResult(future, this, isJwt, userId, authTokenType) }.start()
    }

    override fun getAccountCount(registeredOnly: Boolean, accountName: String?): Int {
        val accounts = getAccounts(registeredOnly, accountName)
        return accounts.size
    }

    // Removes every account of the user, or re-creates them under newName when one is given.
    private fun updateAccountsForUserId(userId: Long, newName: String?) {
        val allAccounts = accountManager.getAccountsByType(accountType)
        val allAccountCount = allAccounts.size
        val accounts = filterByUserId(allAccounts, userId)
        val accountCount = accounts.size
        // True when more than one account shares the user id; it only switches on the warning
        // logs.
        val count = accountCount > 1
        if (count) {
            Timber.w("Multiple accouts with same userId %d. count: %d, count-all: %d", userId, accountCount, allAccountCount)
        }
        var accountNum = 0
        for (account in accounts) {
            accountNum++
            val authTokenType = accountManager.getUserData(account, "auth_token_type")
            val uid = accountManager.getUserData(account, "user_id")
            // Also true when newName is null, which the order of the branches below handles.
            val differentName = account.name != newName
            if (count) {
                Timber.w("(%d of %d) Multiple accounts with same userId %d.  name: \"%s\" at: \"%s\" uid: \"%s\" new name: \"%s\"",
                        accountNum, accountCount, userId, account.name, authTokenType, uid, newName ?: "")
            }
            // A null name removes each account; a differing name removes the account and re-adds
            // it under newName with its token type and user id; an equal name leaves it alone.
            if (newName != null && differentName) {
                removeAccountExplicitly(account)
                val recreated = Account(newName, accountType)
                accountManager.addAccountExplicitly(recreated, null, null)
                accountManager.setUserData(recreated, "auth_token_type", authTokenType)
                accountManager.setUserData(recreated, "user_id", uid)
            } else if (newName == null) {
                removeAccountExplicitly(account)
            }
        }
    }

    private fun removeAccountExplicitly(account: Account) {
        Timber.d("removeAccountExplicitly since Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1")
        accountManager.removeAccountExplicitly(account)
    }

    override fun showAccountPicker(registeredOnly: Boolean, accountName: String?) {
        val accounts = getAccounts(registeredOnly, accountName)
        Timber.d("count: %d", accounts.size)
        if (accounts.isEmpty()) {
            listener?.onNoAccounts()
        } else if (accounts.size == 1) {
            requestAuthToken(accounts[0])
        } else {

            // Names follow the order of accounts, so the clicked row index selects the same
            // account.
            val names = Array(accounts.size) { accounts[it].name }

            val builder = DialogUtils.createAlertDialogBuilder(activity)
            builder.setTitle(R.string.select_account)
                    .setAdapter(ArrayAdapter(activity.applicationContext, R.layout.account_list_item, names)
                    ) { di, item ->
                        Timber.d("dialog item clicked!")
                        requestAuthToken(accounts[item])
                    }.create()
            // Dismissing the dialog without a choice is reported as a cancelled sign-in.
            builder.setOnCancelListener { dialog ->
                listener?.onAuthCancelled()
            }
            builder.show()
        }

    }

    override fun setListener(listener: AccountTokenController.Listener) {
        this.listener = listener
    }

    /**
     * Takes the manager explicitly, so the worker thread reaches its listener and api through that
     * reference.
     */
    companion object {

        // Runs on a background thread: waits for the token request and reports the outcome to the listener.
        private fun handleAuthTokenResult(future: AccountManagerFuture<Bundle>, manager: AccountTokenManager, isJwt: Boolean, userId: Long, authTokenType: String?) {
            try {
                if (future.isCancelled) {
                    manager.listener?.onAuthCancelled()
                }

                // Blocks until the request finishes; a cancelled request throws
                // OperationCanceledException here.
                val authTokenBundle = future.result
                val authToken = authTokenBundle.getString(AccountManager.KEY_AUTHTOKEN)
                // The session and the app's user id are updated before the listener is told.
                manager.api.setAuthToken(authToken, isJwt)
                AppInfo.setUserId(userId)
                manager.listener?.let {
                    // Only the anonymous type gets the guest callback; any other type, including
                    // null, counts as a full sign-in.
                    if (authTokenType == "anonymous") {
                        // If the bundle holds no token, this !! throws, and the generic catch
                        // below reports it through onError.
                        it.onGuestAuthSuccessful(userId, authToken!!, isJwt)
                    } else {
                        it.onAuthSuccessful(userId, authToken!!, isJwt)
                    }
                }

                Timber.d("GetToken Bundle is %s", authTokenBundle.keySet().toString())
            } catch (e: OperationCanceledException) {
                manager.listener?.onAuthCancelled()
            } catch (e: Exception) {
                Timber.e(e.localizedMessage)
                manager.listener?.onError("getExistingAccountAuthTokenError:" + e.message)
            }

        }
    }
}
