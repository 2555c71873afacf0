/*
 * Holds a location-share reply: status text, message and the returned URL.
 */
package com.belranix.vyrtrack.model.data

data class ShareLocationData(
    val status: String,
    val msg: String,
    val url: String
)
