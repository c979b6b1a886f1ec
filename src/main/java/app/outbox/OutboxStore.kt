package app.outbox

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The outbox on SQLite: table `outbox` holds the queued rows in insertion order, table
 * `counters` the sender's named numbers (sent, failed, dropped, attempt, nextAttemptAt).
 */
class OutboxStore(context: Context, name: String = "outbox.db") {

    val database: SQLiteOpenHelper = object : SQLiteOpenHelper(context, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE outbox (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT NOT NULL UNIQUE, " +
                    "kind TEXT NOT NULL, payload TEXT NOT NULL, created INTEGER NOT NULL, " +
                    "size INTEGER NOT NULL, rkey TEXT)",
            )
            db.execSQL("CREATE TABLE counters (name TEXT PRIMARY KEY, value INTEGER NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    fun count(): Int = DatabaseUtils.queryNumEntries(database.readableDatabase, "outbox").toInt()

    /** The oldest [limit] rows, oldest first. */
    fun peekBatch(limit: Int): List<OutboxItem> =
        database.readableDatabase.query(
            "outbox", arrayOf("id", "key", "kind", "payload", "created", "size", "rkey"),
            null, null, null, null, "id", limit.toString(),
        ).use { c ->
            buildList {
                while (c.moveToNext()) {
                    add(OutboxItem(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getLong(4), c.getInt(5), if (c.isNull(6)) null else c.getString(6)))
                }
            }
        }

    fun deleteByIds(ids: List<Long>): Int {
        if (ids.isEmpty()) return 0
        val marks = ids.joinToString(",") { "?" }
        return database.writableDatabase.delete("outbox", "id IN ($marks)", ids.map { it.toString() }.toTypedArray())
    }

    /** Adds a row; its size is the payload's UTF-8 length. Returns the row id. */
    fun insert(key: String, kind: String, payload: String, created: Long, rkey: String?): Long =
        database.writableDatabase.insertOrThrow("outbox", null, ContentValues().apply {
            put("key", key)
            put("kind", kind)
            put("payload", payload)
            put("created", created)
            put("size", payload.toByteArray(Charsets.UTF_8).size)
            put("rkey", rkey)
        })

    /** A counter never written reads 0. */
    fun getCounter(name: String): Long =
        database.readableDatabase.rawQuery("SELECT value FROM counters WHERE name = ?", arrayOf(name))
            .use { if (it.moveToFirst()) it.getLong(0) else 0L }

    fun putCounter(name: String, value: Long) {
        database.writableDatabase.insertWithOnConflict("counters", null, ContentValues().apply {
            put("name", name)
            put("value", value)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
