/*
 * Reads and writes preferences by string key. Only the boolean pair accepts a null key, and only
 * string values may be null.
 */
package settings

/** The app's stored preferences (PreferenceStore). */
interface PreferenceAccess {
    fun getString(key: String): String?
    fun getString(key: String, defValue: String?): String?
    fun getInt2(key: String, defValue: Int): Int
    fun putString(key: String, value: String?)
    fun getBoolean(key: String?, defValue: Boolean): Boolean
    fun putBoolean(key: String?, value: Boolean)
    fun remove(key: String)
    /** Applies the defaults of the preference XML with this resource id. */
    fun setDefaultValues(value: Any?)
}
