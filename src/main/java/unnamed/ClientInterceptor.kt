/*
 * Logs method, encoded path and status only after the rest of the chain answers, then returns that
 * response unchanged.
 */
package unnamed

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * First in the chain: logs each call and the status it got, before the shared headers are added.
 */
class ClientInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // The query string is left out, and a call that throws logs nothing.
        Log.d("ClientInterceptor", "${request.method} ${request.url.encodedPath} -> ${response.code}")
        return response
    }
}
