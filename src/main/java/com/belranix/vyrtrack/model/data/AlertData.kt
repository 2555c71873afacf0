/*
 * Holds one alert record as immutable strings, with plate, coordinates, address and separate date
 * and time fields alongside the raw timestamp.
 */
package com.belranix.vyrtrack.model.data

import java.io.Serializable

/**
 * The data class supplies value-based equals, hashCode and copy, and Serializable lets Java object
 * serialization write and restore whole instances.
 */
data class AlertData(
    val accountID : String,
    val deviceID: String,
    val ruleID: String,
    val timestamp: String,
    val statusCode: String,
    val messageID : String,
    val priority: String,
    val sender: String,
    val recipients: String,
    val subject: String,
    val message: String,
    val lastUpdateTime: String,
    val creationTime: String,
    val id: String,

    val licensePlate: String,
    val latitude: String,
    val longitude: String,
    val address: String,
    val timestamp_date: String,
    val timestamp_time: String

): Serializable
