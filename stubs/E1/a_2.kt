// Stand-in for Room's SupportSQLiteDatabase over a real SQLiteDatabase: i runs SQL, C updates the workspec table.
package E1

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

class a_2(val db: SQLiteDatabase) {
    fun i(sql: String) = db.execSQL(sql)
    fun C(values: ContentValues, args: Array<Any>) = db.update("workspec", values, null, args.map { "$it" }.toTypedArray())
}
