package app.outbox

import android.content.Context

/** Named string settings kept by the system across restarts (a private SharedPreferences file). */
class PreferenceStore(app: Context, name: String) {
    private val prefs = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    /** A null value removes the setting. Written at once, so a crash right after keeps it. */
    fun putString(key: String, value: String?) {
        prefs.edit().apply { if (value == null) remove(key) else putString(key, value) }.commit()
    }
}
