/*
 * Retrofit call-adapter factory that wraps a Call<ApiResult<T, ...>> so its enqueue always reports
 * through onResponse with an ApiResult recording what happened. get picks out matching return
 * types, ResultCall wraps the real call and maps each response through toResult or each failure to
 * an Error type, and every other Call method is forwarded to the wrapped call.
 */
package unnamed

import android.content.Context
import com.obvono.tutoringtools.mvvm.retrofit.RetrofitErrorType
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets RetrofitApi's suspend calls return ApiResult: a 2xx answer becomes Success, 401 an
 * UNAUTHORIZED error, any other status an API error, a failed connection a NETWORK error.
 */
class ApiAdapterFactory(context: Context) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its next adapter factory; Call<ApiResult<User, E>>
        // passes both checks and yields bodyType User.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != ApiResult::class.java || resultType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, resultType)
        return object : CallAdapter<Any, Call<ApiResult<Any, Any?>>> {
            // The converter parses the body as the first ApiResult type argument, not as ApiResult
            // itself.
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<ApiResult<Any, Any?>> = ResultCall(call)
        }
    }

    private class ResultCall(private val delegate: Call<Any>) : Call<ApiResult<Any, Any?>> {

        override fun enqueue(callback: Callback<ApiResult<Any, Any?>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // Every outcome arrives through onResponse as a successful Response, so
                    // callers read success or failure from the ApiResult alone.
                    callback.onResponse(this@ResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    // A failure has no HTTP response, so this Error carries only its type.
                    val type = if (t is IOException) RetrofitErrorType.NETWORK else RetrofitErrorType.UNKNOWN
                    callback.onResponse(this@ResultCall, Response.success(ApiResult.Error(type)))
                }
            })
        }

        private fun toResult(response: Response<Any>): ApiResult<Any, Any?> = when {
            // A call with no body (ApiResult<Void, ...>) succeeds with Unit.
            response.isSuccessful -> ApiResult.Success(response.body() ?: Unit, response)
            response.code() == RetrofitWrapper.UNAUTHORIZED_CODE -> ApiResult.Error(RetrofitErrorType.UNAUTHORIZED, response)
            else -> ApiResult.Error(RetrofitErrorType.API, response)
        }

        override fun execute(): Response<ApiResult<Any, Any?>> = Response.success(toResult(delegate.execute()))
        /**
         * The copy wraps a clone of the delegate so it also yields ApiResult.
         */
        override fun clone(): Call<ApiResult<Any, Any?>> = ResultCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
