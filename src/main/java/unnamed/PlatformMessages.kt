/*
 * Fills message_platform_switch with the target platform's name, chosen by toNewPlatform and
 * lower-cased by Kotlin's locale-independent lowercase().
 */
package unnamed

import android.content.Context
import com.obvono.tutoringtools.R

/**
 * What a session screen tells the user when the session moves to the other platform.
 */
object PlatformMessages {

    fun platformSwitchMessage(context: Context, toNewPlatform: Boolean): String {
        val platformName = context.getString(
            if (toNewPlatform) R.string.choice_new_platform else R.string.choice_classic_platform
        )
        return context.getString(R.string.message_platform_switch, platformName.lowercase())
    }
}
