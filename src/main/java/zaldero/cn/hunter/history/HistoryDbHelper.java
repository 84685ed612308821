/*
 * Defines the SQLite file and the zaldero_history table that stores saved job searches. Android
 * calls onCreate the first time the file is opened to build the table. It calls onUpgrade when an
 * existing file was created at a lower version, and that step adds an amount column.
 */
package zaldero.cn.hunter.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDbHelper extends SQLiteOpenHelper {

	public HistoryDbHelper(Context context) {
		// Version 2 decides whether onUpgrade runs for an existing file, and the null factory
		// gives the default cursors.
		super(context, "zaldero_search_history.db", null, 2);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE zaldero_history(")
				.append("keyword varchar(100) ,")
				.append("workarea varchar(50),")
				
				.append("workareavalue varchar(10),").append("postkind varchar(50), ").append("postkindvalue varchar(20),")
				.append("workyear varchar(20),").append("work1 varchar(4),").append("work2 varchar(4),")
				.append("edu varchar(30), ").append("eduvalue varchar(10),")
				
				.append("searchtime LARGEINT(20),").append("count INTEGER(20))");

		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("ALTER TABLE zaldero_history ADD amount integer");
	}

}
