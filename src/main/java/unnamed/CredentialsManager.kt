/*
 * Stores one password per email in encrypted preferences and, when none is stored there, asks the
 * Google Play services Credentials API for a saved login whose id matches the email. Every stored
 * entry goes through secureKey, so saving, reading, removing and migrating all use the same
 * preference key for an email. getPassword turns the Credentials task callback into a suspend
 * call, and CredentialCallback resumes it once with a password or null. encryptPassword does not
 * use the store: it produces Base64 AES/CBC ciphertext under a hex key supplied by the caller.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CredentialsManager(context: Context) {
    /**
     * The MasterKey is kept in the Android keystore. Preference names are encrypted
     * deterministically with AES256_SIV, so the same email always maps to the same stored name,
     * and values are encrypted with AES256_GCM.
     */
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
            context,
            SHARED_PREF_NAME_ENCRYPTED,
            MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    companion object {
        const val SHARED_PREF_NAME_ENCRYPTED = "secret_shared_prefs"
    }

    /**
     * A null email becomes the literal text null through string templating, so every null lookup
     * shares one key.
     */
    private fun secureKey(key: String?): String {
        return "secure_password_$key"
    }

    fun removeCredentials(email: String) {
        Logger2.debug("Deleting email creds for $email")

        prefs.edit().remove(secureKey(email)).apply()
    }

    /**
     * Returns Base64.DEFAULT text, which may contain line breaks, or null after logging any
     * failure. For example, a 64-character hex key gives a 32-byte AES-256 key, and its characters
     * 16 to 48 give 32 hex digits, which is the 16 bytes that CBC needs as IV. A key shorter than
     * 48 characters makes substring throw, which the last catch handles, so only 48- or
     * 64-character keys can succeed.
     */
    fun encryptPassword(password: String, key: String): String? {
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

            // The whole hex key is the AES key; characters 16 to 48 of it give the IV.
            val bytesKey = hexToBytes(key)
            val ivKey = key.substring(16, 48)
            val bytesIvKey = hexToBytes(ivKey)

            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(bytesKey, "AES"), IvParameterSpec(bytesIvKey))
            // PKCS5 padding rounds the UTF-8 bytes up to a multiple of 16, so a 5-byte password
            // becomes one 16-byte block.
            val bytesPassword = password.toByteArray()
            val encryptedPassword = cipher.doFinal(bytesPassword)

            Base64.encodeToString(encryptedPassword, Base64.DEFAULT)
        } catch (e: IllegalBlockSizeException) {
            Logger2.error("encryptPassword - Illegal block size " + e.localizedMessage)
            null
        } catch (e: BadPaddingException) {
            Logger2.error("encryptPassword - Bad padding " + e.localizedMessage)
            null
        } catch (e: NoSuchAlgorithmException) {
            Logger2.error("encryptPassword - No Such Algorithm " + e.localizedMessage)
            null
        } catch (e: NoSuchPaddingException) {
            Logger2.error("encryptPassword - No Such padding " + e.localizedMessage)
            null
        } catch (e: InvalidAlgorithmParameterException) {
            Logger2.error("encryptPassword - Invalid algorithm parameter " + e.localizedMessage)
            null
        } catch (e: InvalidKeyException) {
            Logger2.error("encryptPassword - Invalid key" + e.localizedMessage)
            null
        } catch (e: Exception) {
            Logger2.error("encryptPassword - General Exception" + e.localizedMessage)
            null
        }
    }

    /**
     * Reads two characters per byte, high nibble first, so 1f gives (1 shl 4) + 15 = 31. An odd
     * length makes hex[i + 1] run past the end and throw.
     */
    private fun hexToBytes(hex: String): ByteArray {
        val len = hex.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = (
                    (Character.digit(hex[i], 16) shl 4)
                            + Character.digit(hex[i + 1], 16)
                    ).toByte()
            i += 2
        }
        return data
    }

    fun getStoredPassword(email: String?): String? {
        Logger2.debug("Fetching user credential for $email")

        return prefs.getString(secureKey(email), null)
    }

    /**
     * Returns the locally stored value without calling the Credentials API whenever one exists.
     * Otherwise it suspends until CredentialCallback resumes it. Exceptions raised while
     * requesting are logged and become null. A password found this way is not written back to
     * prefs.
     */
    suspend fun getPassword(context: Context, email: String?): String? {
        var storedPassword = getStoredPassword(email)
        if (storedPassword != null) {
            Logger2.debug("Got password from secured shared pref")
            return storedPassword
        } else {
            Logger2.debug("Failed to retrieve shared pref password - Looking in Credentials")

            val credentialsClient = Credentials.getClient(context)
            val request = CredentialRequest.Builder()
                    .setPasswordLoginSupported(true)
                    .build()
            return try {
                // suspendCoroutine needs exactly one resume, and every branch of onComplete
                // resumes exactly once.
                suspendCoroutine { continuation: Continuation<String?> ->
                    val task = credentialsClient.request(request)
                    task.addOnCompleteListener(CredentialCallback(email, continuation))
                }
            } catch (e: Exception) {
                Logger2.error("Exception " + e.localizedMessage)
                null
            }
        }
    }

    fun saveCredentials(email: String, password: String) {
        prefs.edit().putString(secureKey(email), password).apply()
        Logger2.debug("Saving user credential for $email in the secured shared preferences")
    }

    /**
     * The read must happen before removeCredentials, or the password would be lost. When both
     * emails are equal, the entry is removed and then written back. Nothing is saved when the old
     * email had no password.
     */
    fun migrateCredentials(previousEmail: String, email: String) {
        val password = getStoredPassword(previousEmail)
        removeCredentials(previousEmail)

        if (password != null) {
            saveCredentials(email, password)
        }
    }

    /**
     * Resumes with the credential's password only if the task succeeded and the credential id
     * equals the email, ignoring letter case. A failed task, a missing credential or a different
     * id all resume with null.
     */
    private class CredentialCallback(
            private val email: String?,
            private val continuation: Continuation<String?>
    ) : OnCompleteListener<CredentialRequestResponse> {
        override fun onComplete(task: Task<CredentialRequestResponse>) {
            val retrievedCredential: Credential?
            if (task.isSuccessful) {
                val response: CredentialRequestResponse? = task.result
                retrievedCredential = response?.credential
                if (retrievedCredential != null) {
                    val id = retrievedCredential.id
                    if (id != null && id.equals(email, ignoreCase = true)) {
                        continuation.resume(retrievedCredential.password)
                        return
                    }
                }
                continuation.resume(null)
                Logger2.warn("failed to retrieve saved credentials, task failed, " + task.exception)
            } else {
                continuation.resume(null)
                Logger2.warn("failed to retrieve saved credentials, " + task.exception)
            }
        }
    } // end of class: CredentialCallback
}
