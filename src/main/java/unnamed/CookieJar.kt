package unnamed

/**
 * Stores and supplies the cookies of HTTP URLs.
 */
interface CookieJar {

    fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>)

    fun loadForRequest(url: HttpUrl): List<Cookie>

    companion object {

        /** A cookie jar that keeps no cookies. */
        @JvmField
        val NO_COOKIES: CookieJar = NoOpCookieJar()

        // Returns no cookies and discards every saved one, so requests never carry cookies.
        class NoOpCookieJar : CookieJar {
            override fun loadForRequest(url: HttpUrl): List<Cookie> {
                return emptyList()
            }

            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            }
        }
    }
}
