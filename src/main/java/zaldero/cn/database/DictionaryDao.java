/*
 * Reads the lookup tables Dic_City and Dic_JobSort from wuerba.db through WuerbaOpenHelper,
 * filtering each query by a parent code. Top levels use supId "0000" for cities and supCode "0"
 * for job sorts. City rows map cityId, cityName, supId and iGrade into a ResumeSummary's name,
 * city, title and age. Job sort rows map sortId, supCode, sortName and iGrade into a ResumeItem's
 * name, code, title and amount. Every query method returns null rather than an empty list when no
 * row matches.
 */
package zaldero.cn.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import zaldero.cn.common.model.ResumeItem;
import zaldero.cn.common.model.ResumeSummary;

public class DictionaryDao{
	private WuerbaOpenHelper dbHelper;
	Context context;
	public DictionaryDao(Context c){
		dbHelper=new WuerbaOpenHelper(c);
		context=c;
	}
	/**
	 * Gives the same result as getCitiesBySupId("0000").
	 */
	public ArrayList getCities(){
		SQLiteDatabase database= dbHelper.getReadableDatabase();
		Cursor cursor = database.query("Dic_City", null, "supId=?", new String[]{"0000"}, null, null, null);
		ArrayList citys=null;
	    // moveToFirst is false for an empty result, so citys stays null and callers must check for
	    // it.
	    if(cursor.moveToFirst()){
	    	citys=new ArrayList();
	    	do{
	    	   ResumeSummary city=new ResumeSummary();
	    	   city.setName(cursor.getString(cursor.getColumnIndex("cityId")));
	    	   city.setCity(cursor.getString(cursor.getColumnIndex("cityName")));
	    	   city.setTitle(cursor.getString(cursor.getColumnIndex("supId")));
	    	   city.setAge(cursor.getInt(cursor.getColumnIndex("iGrade")));
	    	   citys.add(city);    	    	   
	    	}while(cursor.moveToNext());
	    }
	    // Only the cursor is closed here; the database stays open until close is called.
	    cursor.close();
	    return citys;
	}

	/**
	 * Every returned city has the given supId as its title, since rows are filtered on that
	 * column.
	 */
	public ArrayList getCitiesBySupId(String supId){
		SQLiteDatabase database= dbHelper.getReadableDatabase();
		Cursor cursor = database.query("Dic_City", null, "supId=?", new String[]{supId}, null, null, null);
		ArrayList citys=null;
	    if(cursor.moveToFirst()){
	    	citys=new ArrayList();
	    	do{
	    	   ResumeSummary city=new ResumeSummary();
	    	   city.setName(cursor.getString(cursor.getColumnIndex("cityId")));
	    	   city.setCity(cursor.getString(cursor.getColumnIndex("cityName")));
	    	   city.setTitle(cursor.getString(cursor.getColumnIndex("supId")));
	    	   city.setAge(cursor.getInt(cursor.getColumnIndex("iGrade")));
	    	   citys.add(city);    	    	   
	    	}while(cursor.moveToNext());
	    }
	    cursor.close();
	    return citys;
	}
		
	/**
	 * Gives the same result as getJobSortsBySupCode("0").
	 */
	public ArrayList getJobSorts(){
		SQLiteDatabase database= dbHelper.getReadableDatabase();
		Cursor cursor = database.query("Dic_JobSort", null, "supCode=?", new String[]{"0"}, null, null, null);
		ArrayList sorts=null;
	    if(cursor.moveToFirst()){
	    	sorts=new ArrayList();
	    	do{
	    		ResumeItem item=new ResumeItem();    		
	    		item.setName(cursor.getString(cursor.getColumnIndex("sortId")));
	    		item.setCode(cursor.getString(cursor.getColumnIndex("supCode")));
	    		item.setTitle(cursor.getString(cursor.getColumnIndex("sortName")));
	    		item.setAmount(cursor.getInt(cursor.getColumnIndex("iGrade")));
	    		sorts.add(item);    	    	   
	    	}while(cursor.moveToNext());
	    }
	    cursor.close();
	    return sorts;
	}

	public ArrayList getJobSortsBySupCode(String supCode){		
		SQLiteDatabase database= dbHelper.getReadableDatabase();
		// The code is bound as a parameter, and null is returned when no sort has this parent.
		Cursor cursor = database.query("Dic_JobSort", null, "supCode=?", new String[]{supCode}, null, null, null);
		ArrayList citys=null;
	    if(cursor.moveToFirst()){
	    	citys=new ArrayList();
	    	do{
	    		ResumeItem item=new ResumeItem();    		
	    		item.setName(cursor.getString(cursor.getColumnIndex("sortId")));
	    		item.setCode(cursor.getString(cursor.getColumnIndex("supCode")));
	    		item.setTitle(cursor.getString(cursor.getColumnIndex("sortName")));
	    		item.setAmount(cursor.getInt(cursor.getColumnIndex("iGrade")));
	    		citys.add(item);    	    	   
	    	}while(cursor.moveToNext());
	    }
	    cursor.close();
	    return citys;
	}
	
	/**
	 * An SQLiteException during close is printed and swallowed, so callers carry on.
	 */
	public void close(String databaseDir){
		try{
			dbHelper.close();
		}catch(SQLiteException se){
			se.printStackTrace();
		}
	}
}
