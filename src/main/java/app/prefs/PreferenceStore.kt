/*
 * Implements PreferenceAccess over the app's default SharedPreferences. Each call resolves the
 * application context, falling back to the given context when that is null, fetches the default
 * preferences, and reads or writes a single key. Writes use apply(), so they are visible in memory
 * at once and saved to disk asynchronously.
 */
package app.prefs

import android.content.Context
import androidx.preference.PreferenceManager
import settings.PreferenceAccess

class PreferenceStore(mCtx: Context) : PreferenceAccess {
    private val context: Context = mCtx


    override fun getString(key: String): String? {

        val c = context.applicationContext ?: context
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c)
        // Returns null when the key is missing.
        return sharedPreferences.getString(key, null)
    }

    /**
     * Like other SharedPreferences getters, this throws ClassCastException if the key holds a
     * value that is not an Int.
     */
    override fun getInt2(key: String, defValue: Int): Int {
        val c = context.applicationContext ?: context
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c)
        return sharedPreferences.getInt(key, defValue)
    }

    override fun putString(key: String, value: String?) {
        val c = context.applicationContext ?: context
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c)
        // A null value removes the key, as SharedPreferences.Editor.putString does.
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun putBoolean(key: String?, value: Boolean) {
        val c = context.applicationContext ?: context
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c)
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    override fun remove(key: String) {
        val c = context.applicationContext ?: context
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c)
        sharedPreferences.edit().remove(key).apply()
    }

    override fun getString(key: String, defValue: String?): String? {
        val c = context.applicationContext ?: context
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c)
        return sharedPreferences.getString(key, defValue)
    }

    override fun setDefaultValues(value: Any?) {
        val c = context;
        // value must be an Int preference XML resource id; anything else fails here with
        // ClassCastException.
        val c2: Int = value as Int
        // applies the defaults of the given preference XML only once
        PreferenceManager.setDefaultValues(c, c2, false)
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        val c = context.applicationContext ?: context
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c)
        return sharedPreferences.getBoolean(key, defValue)
    }

}
