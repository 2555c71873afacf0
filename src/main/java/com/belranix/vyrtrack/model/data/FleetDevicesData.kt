/*
 * Holds one fleet device's reported position, motion, address, battery, odometer and sensor
 * readings as an immutable value, with numbers and times kept as strings.
 */
package com.belranix.vyrtrack.model.data

import java.io.Serializable

/**
 * Every property is a String or Boolean, so Java serialization can store the whole record; only
 * the two flags have defaults.
 */
data class FleetDevicesData(
    val deviceId: String,
    val deviceDesc: String,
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
    val odometer: String,
    val odometer_units: String,
    val number: String,
    val is_excess_speed: Boolean = false, // Campo para exceso de velocidad
    val ignition_status: Boolean = false,  // Campo para estado de ignición
    val temperature_sensor: String,
    val temperature_units: String,
    val relative: String,
    val vehicle_type: String
) : Serializable
