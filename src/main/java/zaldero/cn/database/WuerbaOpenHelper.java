/*
 * Opens wuerba.db at schema version 2 and creates the search_history table when SQLiteOpenHelper
 * creates a new file. onUpgrade does nothing, so a file at an older version keeps its tables
 * unchanged.
 */
package zaldero.cn.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WuerbaOpenHelper extends SQLiteOpenHelper {
    
    public WuerbaOpenHelper(Context context) {
		// Version 2 is the value compared with the file's stored version to decide between
		// onCreate and onUpgrade.
		super(context, "wuerba.db", null, 2);		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {		
		db.execSQL("CREATE TABLE search_history(keyword varchar(100) ,hy varchar(50), " +
				"hyvalue varchar(20),postkind varchar(50), postkindvalue varchar(20)," +
				"workarea varchar(50),workareavalue varchar(10),"
				+ "lowsalary varchar(20),lowsalaryvalue varchar(10),highsalary varchar(30), " +
				"highsalaryvalue varchar(10),companyattr varchar(30), companyattrvalue VARCHAR(10) ," +
				"updatetime varchar(20),updatetimevalue varchar(20),count INTEGER(20)," +
				"searchtime LARGEINT(20))");		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
