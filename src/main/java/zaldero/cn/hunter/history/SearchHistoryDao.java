/*
 * Reads and writes saved searches in zaldero_history through HistoryDbHelper, turning rows into
 * SearchRecord objects and back. saveRecord inserts rows, updateCount rewrites counts,
 * deleteOldest trims by time, clearAll empties the table, and loadHistory returns rows newest
 * first. Each method asks the helper for the database on every call, and none of them closes it.
 */
package zaldero.cn.hunter.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {
	/**
	 * Made once per DAO, and every method opens the database through it.
	 */
	private HistoryDbHelper dbHelper;
	public SearchHistoryDao(Context context) {
		dbHelper = new HistoryDbHelper(context);
	}
	
	/**
	 * 查询全部搜索记录,按搜索时间倒序排列
	 * @return
	 */
	public List loadHistory() {
		// A raw list of SearchRecord objects, which is empty when the table has no rows.
		List histories = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Null columns and selection return every column of every row. Sorting by searchtime desc
		// puts the latest first, so times 300, 100, 200 come back as 300, 200, 100.
		Cursor cursor = db.query("zaldero_history", null, null, null, null, null, "searchtime desc", null);
		while (cursor.moveToNext()){
			SearchRecord record =new SearchRecord();
			// Columns are found by name on each row, so the table's column order does not matter
			// here.
			String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
			String postkind = cursor.getString(cursor.getColumnIndex("postkind"));
			String postkindvalue = cursor.getString(cursor.getColumnIndex("postkindvalue"));
			String workarea = cursor.getString(cursor.getColumnIndex("workarea"));
			String workareavalue = cursor.getString(cursor.getColumnIndex("workareavalue"));
			String workyear = cursor.getString(cursor.getColumnIndex("workyear"));
			String work1 = cursor.getString(cursor.getColumnIndex("work1"));
			String work2 = cursor.getString(cursor.getColumnIndex("work2"));
			String edu = cursor.getString(cursor.getColumnIndex("edu"));
			String eduvalue = cursor.getString(cursor.getColumnIndex("eduvalue"));
			long searchtime = cursor.getLong(cursor.getColumnIndex("searchtime"));			
			int count = cursor.getInt(cursor.getColumnIndex("count"));
			
			
			record.setKeyword(keyword);
			record.setPostKind(postkind);
			record.setPostKindValue(postkindvalue);
			record.setWorkArea(workarea);
			record.setWorkAreaValue(workareavalue);
			record.setWorkYear(workyear);
			record.setWork1(work1);
			record.setWork2(work2);
			record.setEdu(edu);
			record.setEduValue(eduvalue);
			record.setSearchTime(searchtime);
			record.setCount(count);
			histories.add(record);
		}
		// Closed once the loop ends, after every row's values have been copied into its record.
		cursor.close();
		return histories;
		
	}
	
	
	//记录搜索
	public void saveRecord(SearchRecord record) {
			// Every call inserts a new row, even for a search already stored, and updateCount is
			// the way to change the count of an existing one.
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put("keyword",record.getKeyword());
			values.put("postkind",record.getPostKind());			
			values.put("postkindvalue",record.getPostKindValue());
			values.put("workarea",record.getWorkArea());
			values.put("workareavalue",record.getWorkAreaValue());
			values.put("workyear",record.getWorkYear());
			values.put("work1",record.getWork1());
			values.put("work2",record.getWork2());
			values.put("edu",record.getEdu());
			values.put("eduvalue",record.getEduValue());
			values.put("searchtime",record.getSearchTime());
			values.put("count", record.getCount());
			db.insert("zaldero_history", null, values);	
	}
	

	/**
	 * 删除最久的一条搜索记录
	 */
	public void deleteOldest(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes all rows that share the smallest searchtime, so two searches saved with equal
		// times both go. On an empty table min gives NULL and nothing is deleted.
		db.execSQL("delete from zaldero_history where searchtime=(select min(searchtime) from zaldero_history)");
		
	}
	
	

	/**
	 * 更新搜索次数
	 */
	public void updateCount(SearchRecord record){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		ContentValues values = new ContentValues();        
		values.put("count", record.getCount());   
		// Rows match on keyword, postkind, workyear, workarea and edu only. The value columns,
		// work1, work2 and searchtime are not compared, so every matching row gets the new count.
		String condition= "keyword=?"+
				" and postkind=?"+
				" and workyear=?"+
				" and workarea=?"+
				" and edu=?";
		// String.valueOf turns a null field into the text "null", so such a field matches only
		// rows storing that text.
		String[] conditionArgs = new String[] {
				String.valueOf(record.getKeyword()),
				String.valueOf(record.getPostKind()),
				String.valueOf(record.getWorkYear()),
				String.valueOf(record.getWorkArea()),
				String.valueOf(record.getEdu())};
		// i is the number of rows changed, and 0 means no stored search matched the five fields.
		int i=db.update("zaldero_history", values, 
				condition,
				conditionArgs);
		System.out.println(i);
	
	}
	
	/**
	 * 删除全部搜索记录
	 */
	public void clearAll(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes every row but keeps the table, so later saves still work.
		db.execSQL("delete from zaldero_history");
		
	}
}
