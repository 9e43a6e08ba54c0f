/*
 * Checks once, at load time, whether android.os.Build can be loaded.
 */
package unnamed

val isAndroidAvailable: Boolean =
    try {
        Class.forName("android.os.Build")
        true
    } catch (t: Throwable) {
        false
    }
