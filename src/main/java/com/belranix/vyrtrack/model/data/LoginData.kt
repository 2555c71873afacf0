/*
 * Holds a login reply's status, message, description and account as text.
 */
package com.belranix.vyrtrack.model.data

data class LoginData(
    val status: String,
    val msg: String,
    val description: String,
    val account: String
)
