/*
 * Holds a user, a token, and whether that token is a JWT.
 */
package com.obvono.common.data

data class AuthInfo(val user: User, val token: String, val isJwtToken: Boolean)
