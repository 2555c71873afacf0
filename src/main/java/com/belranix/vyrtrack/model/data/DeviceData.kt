/*
 * Holds one reported position, motion, battery, temperature and odometer reading as a serializable
 * value, keeping each measurement as text with its units in separate fields.
 */
package com.belranix.vyrtrack.model.data

import java.io.Serializable

/**
 * Only the two boolean flags have defaults, so every other field must be supplied.
 */
data class DeviceData(
    val latitude: String,
    val longitude: String,
    val altitude: String,
    val heading: String,
    val address: String,
    val speed: String,
    val speed_units: String,
    val timestamp: String,
    val timestamp_date: String,
    val timestamp_time: String,
    val estado: String,
    val battery: String,
    val temperature_sensor: String,
    val temperature_units: String,
    val odometer: String,
    val odometer_units: String,
    val is_excess_speed: Boolean = false,
    val ignition_status: Boolean = false,
    val relative: String,
    val number: String,
    val vehicle_type: String,
) : Serializable
