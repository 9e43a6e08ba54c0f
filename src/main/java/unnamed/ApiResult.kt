/*
 * Result of a Retrofit call: a Success carrying a body and its response, or an Error carrying an
 * error type.
 */
package unnamed

import com.obvono.tutoringtools.mvvm.retrofit.RetrofitErrorType

sealed class ApiResult<out T : Any, out U : Any?> {
  data class Success<out T : Any>(val body: T, val response: retrofit2.Response<*>) : ApiResult<T, Nothing>()
  data class Error(val error: RetrofitErrorType, val response: retrofit2.Response<*>? = null) : ApiResult<Nothing, Nothing>()
}
