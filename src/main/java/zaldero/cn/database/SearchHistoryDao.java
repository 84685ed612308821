/*
 * Stores past job searches in the search_history table that WuerbaOpenHelper creates, with one
 * column pair per search field (text plus value). Column names differ from SearchFilter property
 * names (hy holds gender, lowsalary holds salary, updatetime holds age), but insert and getAll use
 * the same pairing. As a result, a stored filter reads back with the same fields, except
 * updateTime, which getAll does not read. updateCount rewrites count on matching rows, while
 * deleteOldest and deleteAll remove rows.
 */
package zaldero.cn.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.common.model.SearchFilter;

public class SearchHistoryDao {
	private WuerbaOpenHelper dbHelper;
	
	public SearchHistoryDao(Context context){
		dbHelper=new WuerbaOpenHelper(context);
	}
	
	public List getAll(){
		
		SQLiteDatabase db=dbHelper.getReadableDatabase();		
	    // Newest searches come first, by searchtime descending.
	    Cursor cursor=db.query("search_history",null,null,null,null,null,"searchtime desc",null);
		
	    List searchHistory=new ArrayList();
		// moveToNext starts before the first row, so an empty table returns an empty list, not
		// null.
		while(cursor.moveToNext()){	
			   SearchFilter sh=new SearchFilter();
			   sh.setKeyword(cursor.getString(cursor.getColumnIndex("keyword")));
			   
			   sh.setGender(cursor.getString(cursor.getColumnIndex("hy")));
			   sh.setScope(cursor.getString(cursor.getColumnIndex("hyvalue")));
			   sh.setEducation(cursor.getString(cursor.getColumnIndex("postkind")));
			   sh.setSchool(cursor.getString(cursor.getColumnIndex("postkindvalue")));
			   sh.setArea(cursor.getString(cursor.getColumnIndex("workarea")));
			   sh.setCompany(cursor.getString(cursor.getColumnIndex("workareavalue")));
			   sh.setSalary(cursor.getString(cursor.getColumnIndex("lowsalary")));
			   sh.setPosition(cursor.getString(cursor.getColumnIndex("lowsalaryvalue")));
			   sh.setExperience(cursor.getString(cursor.getColumnIndex("highsalary")));
			   sh.setIndustry(cursor.getString(cursor.getColumnIndex("highsalaryvalue")));
			   sh.setWorkType(cursor.getString(cursor.getColumnIndex("companyattr")));
			   sh.setRemark(cursor.getString(cursor.getColumnIndex("companyattrvalue")));		   
			   sh.setAge(cursor.getString(cursor.getColumnIndex("updatetime")));
			   sh.setJobType(cursor.getString(cursor.getColumnIndex("updatetimevalue")));
			   // The stored count comes back in pageIndex, the same property updateCount writes.
			   sh.setPageIndex(cursor.getInt(cursor.getColumnIndex("count")));
			   searchHistory.add(sh);
		 }	
		  cursor.close();			
		  return searchHistory;	   	
	 }
			   
	 public void insert(SearchFilter sf){
			   
		   SQLiteDatabase db=dbHelper.getWritableDatabase();
		   ContentValues values=new ContentValues();
		   values.put("keyword", sf.getKeyword());
		   values.put("postkind", sf.getEducation());
		   values.put("postkindvalue", sf.getSchool());
		   values.put("hy", sf.getGender());
		   values.put("hyvalue", sf.getScope());
		   values.put("lowsalary",	sf.getSalary());
		   values.put("lowsalaryvalue", sf.getPosition());
		   values.put("highsalary", sf.getExperience());
		   values.put("highsalaryvalue", sf.getIndustry());
		   values.put("workarea", sf.getArea());		   
		   values.put("workareavalue", sf.getCompany());	   
		   values.put("companyattr", sf.getWorkType());
		   values.put("companyattrvalue", sf.getRemark());
		   values.put("updatetime", sf.getAge());
		   values.put("updatetimevalue", sf.getJobType());
		   values.put("count", sf.getPageIndex());
		   // searchtime comes from getUpdateTime and is the column that getAll sorts by and
		   // deleteOldest compares.
		   values.put("searchtime", sf.getUpdateTime());
		   db.insert("search_history",null,values);		   
}
			   
     /**
      * Removes every row whose searchtime equals the minimum, so two rows with the same oldest
      * time are both deleted; on an empty table nothing matches.
      */
     public void deleteOldest(){
			   
		   SQLiteDatabase db=dbHelper.getWritableDatabase();
		   db.execSQL("delete from search_history where searchtime="
		   		+ "(select min(searchtime) from search_history)");
		   
      }
		   
	 /**
	  * Only the eight text columns are compared, not their value columns, so two rows that differ
	  * only in hyvalue both receive the new count.
	  */
	 public void updateCount(SearchFilter sf){
			   
	       SQLiteDatabase db=dbHelper.getWritableDatabase();
	       ContentValues values=new ContentValues();
		   values.put("count", sf.getPageIndex());
		  
		   // values are bound as text; String.valueOf keeps null values matching 'null' as before
		   int row=db.update("search_history", values, "keyword=? " +
				"and postkind=? and hy=? " +
				"and workarea=? " +
				"and lowsalary=? " +
				"and highsalary=? "
				+"and companyattr=? " +
				"and updatetime=?",new String[]{String.valueOf(sf.getKeyword()),
				String.valueOf(sf.getEducation()),String.valueOf(sf.getGender()),
				String.valueOf(sf.getArea()),String.valueOf(sf.getSalary()),
				String.valueOf(sf.getExperience()),String.valueOf(sf.getWorkType()),
				String.valueOf(sf.getAge())});
		   // Prints how many rows matched.
		   System.out.println(row);		  
    }
	public void deleteAll(){
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		// Rows are removed, but the table stays.
		db.execSQL("delete from search_history");
	}
	
}
