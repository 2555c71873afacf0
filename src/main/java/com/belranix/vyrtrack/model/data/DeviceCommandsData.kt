package com.belranix.vyrtrack.model.data

import java.io.Serializable

/**
 * A command a device accepts: name is what gets sent, description is what the list shows. Passed
 * in a Bundle, so it is Serializable like the other data classes.
 */
data class DeviceCommandsData(
    val name: String,
    val description: String
) : Serializable
