package helpers

import android.content.Context
import app.model.LocationFix

/** Locations for the developer panels, shown only while a debugger is attached. */
object LocationExtractor {

    /** A fixed location with its address, stamped with the current time. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun createStubLocation(context: Context): LocationFix = LocationFix(
        48.8583701, 2.2944813, 35.0, 5.0f, "stub",
        "Champ de Mars, 5 Avenue Anatole France, 75007 Paris, France", System.currentTimeMillis()
    )
}
