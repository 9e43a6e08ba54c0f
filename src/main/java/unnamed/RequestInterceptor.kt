/*
 * OkHttp interceptor that casts the chain to the internal RealInterceptorChain, starts an exchange
 * for the call, and proceeds with a chain copy holding it.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

object RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.call.initExchange(realChain)
        return realChain
                .copy(exchange = exchange)
                .proceed(realChain.request)
    }
}
