/*
 * Holds one saved search: the keyword, each filter's display text and value field, when it was run
 * and how many times. Unset filters read as 不限 and unset values as empty strings. equals compares
 * the keyword, the four filter texts and count, and SearchHistoryDao copies each field to and from
 * a table column.
 */
package zaldero.cn.hunter.history;

import java.io.Serializable;

/**
 * One row of zaldero_history; each field maps to the column of the same name in lower case, e.g.
 * workAreaValue to workareavalue.
 */
public class SearchRecord implements Serializable {
	private String keyword = "";
	private String workArea = "不限";
	private String workAreaValue = "";
	private String workYear = "不限";
	private String postKind = "不限";
	private String postKindValue = "";
	private String work1="";
	private String work2="";
	private String edu = "不限";
	private String eduValue = "";
	/**
	 * Stays 0 until set. SearchHistoryDao sorts newest first and deletes the smallest time, so a
	 * record left at 0 sorts last and is the first removed.
	 */
	private long searchTime = 0;
	/**
	 * Written to the count column, and updateCount copies it to every row with the same keyword
	 * and filters.
	 */
	private int count=0;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSearchTime(long searchTime) {
		this.searchTime = searchTime;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public long getSearchTime() {
		return searchTime;
	}	
		
	public void setPostKind(String postKind) {
		this.postKind = postKind;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setPostKindValue(String postKindValue) {
		this.postKindValue = postKindValue;
	}

	public String getPostKind() {
		return postKind;
	}

	public void setWorkArea(String workArea) {
		this.workArea = workArea;
	}

	public String getPostKindValue() {
		return postKindValue;
	}

	public void setWork1(String work1) {
		this.work1 = work1;
	}

	public String getWorkArea() {
		return workArea;
	}

	public void setWork2(String work2) {
		this.work2 = work2;
	}

	public String getWork1() {
		return work1;
	}

	public void setWorkYear(String workYear) {
		this.workYear = workYear;
	}

	public String getWork2() {
		return work2;
	}

	public void setWorkAreaValue(String workAreaValue) {
		this.workAreaValue = workAreaValue;
	}

	public String getWorkYear() {
		return workYear;
	}

	public void setEdu(String edu) {
		this.edu = edu;
	}

	public String getWorkAreaValue() {
		return workAreaValue;
	}

	public void setEduValue(String eduValue) {
		this.eduValue = eduValue;
	}

	public String getEdu() {
		return edu;
	}

	public String getEduValue() {
		return eduValue;
	}

	@Override
	public boolean equals(Object anotherObject) {
		// The cast fails for any argument that is not a SearchRecord, and a null argument fails on
		// the first getter call.
		SearchRecord another = (SearchRecord) anotherObject;
		// Value fields, work1, work2 and searchTime are ignored. Two records with the same keyword
		// and filters but counts 3 and 4 are not equal.
		if (another.getKeyword().equals(keyword)
				&& another.getPostKind().equals(postKind)
				&& another.getWorkArea().equals(workArea)
				&& another.getWorkYear().equals(workYear)
				&& another.getEdu().equals(edu)
				&& another.getCount()==count
				) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		// Joins the keyword and four filter texts with +, so a record with only keyword java gives
		// java+不限+不限+不限+不限.
		return keyword + "+" + postKind + "+" + workArea + "+" + workYear
				+ "+" + edu;
	}

}
