/*
 * Describes a cancellable, cloneable asynchronous call around an OkHttp Request, and a factory
 * that creates such calls.
 */
package unnamed

import okhttp3.Callback
import okhttp3.Request

interface Call : Cloneable {

    fun request(): Request

    fun cancel()

    fun isCanceled(): Boolean


    fun enqueue(callback: Callback)

    interface Factory {

        fun newCall(request: Request): Call
    }

}
