package app.model

import java.io.Serializable

/**
 * One location: degrees, altitude and accuracy in metres, the provider's name, the address found
 * for it (empty when none) and the time in milliseconds. Serializable, so it travels as an extra.
 */
data class LocationFix(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val accuracy: Float,
    val provider: String,
    val address: String,
    val time: Long
) : Serializable
