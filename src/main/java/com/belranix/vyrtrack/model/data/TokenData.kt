/*
 * Holds a token request reply as only a status and message.
 */
package com.belranix.vyrtrack.model.data

data class TokenData(
    val status: String,
    val msg: String
)
