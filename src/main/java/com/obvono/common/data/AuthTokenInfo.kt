/*
 * Holds a possibly null token and whether it is a JWT.
 */
package com.obvono.common.data

data class AuthTokenInfo(val token: String?, val isJwtAuthToken: Boolean)
