/*
 * Names kinds of Retrofit failure, each paired with one fixed Throwable carrying a short message.
 */
package com.obvono.tutoringtools.mvvm.retrofit

enum class RetrofitErrorType(val throwable: Throwable) {
    NETWORK(Throwable("NetworkError")),
    UNAUTHORIZED(Throwable("TokenNotOk")),
    API(Throwable("APIError")),
    UNKNOWN(Throwable("Unknown"))
}
