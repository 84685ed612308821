/*
 * Holds text and number fields for one person, alongside a parallel set of fields prefixed my and
 * user, with plain getters and setters and no logic between them. Text fields start as "", the two
 * level ints start at 1 and isOpen starts at false, and setters store whatever they receive, null
 * included. Unlike the other classes here, it does not implement Serializable.
 */
package zaldero.cn.bbs.bean;

/**
 * 热门成员bean
 */
public class PopularPersonInf {
	/**
	 * Counts and ranks like this one are kept as Strings, so arithmetic on them needs parsing, and
	 * an unset value reads as "".
	 */
	private String userIntegral = "";
	private String nickName = "";
	private String rankName = "";
	/**
	 * Defaults to 1, so an object that is built but never set reports level 1. userPermitLevel
	 * below defaults the same way and is set separately.
	 */
	private int permitLevel = 1;
	/**
	 * Capitalised field that setRowNumber assigns directly. The getter and setter still expose it
	 * to JavaBeans tools as rowNumber.
	 */
	private String RowNumber = "";
	private String replyCount = "";
	private String postsCount = "";
	private String attachPath = "";
	private String personId = "";
	
	private String myPostsCount = "";
	private String myIntegral = "";
	private String myRank = "";
	private String myReplyCount = "";
	
	private String userNickName = "";
	private String userAttachPath = "";
	private int userPermitLevel = 1;
	/**
	 * JavaBeans tools see this as a property named open, because its accessors are isOpen() and
	 * setOpen.
	 */
	private boolean isOpen = false;
	
	public String getAttachPath() {
		return attachPath;
	}
	public String getMyIntegral() {
		return myIntegral;
	}
	public String getMyPostsCount() {
		return myPostsCount;
	}
	public String getMyRank() {
		return myRank;
	}
	public String getMyReplyCount() {
		return myReplyCount;
	}
	
	public String getNickName() {
		return nickName;
	}
	public int getPermitLevel() {
		return permitLevel;
	}
	
	public String getPersonId() {
		return personId;
	}
	
	public String getPostsCount() {
		return postsCount;
	}
	public String getRankName() {
		return rankName;
	}
	public String getReplyCount() {
		return replyCount;
	}
	public String getRowNumber() {
		return RowNumber;
	}
	public String getUserAttachPath() {
		return userAttachPath;
	}
	public String getUserIntegral() {
		return userIntegral;
	}
	public String getUserNickName() {
		return userNickName;
	}
	public int getUserPermitLevel() {
		return userPermitLevel;
	}
	public boolean isOpen() {
		return isOpen;
	}
	
	public void setAttachPath(String attachPath) {
		this.attachPath = attachPath;
	}
	public void setMyIntegral(String myIntegral) {
		this.myIntegral = myIntegral;
	}
	public void setMyPostsCount(String myPostsCount) {
		this.myPostsCount = myPostsCount;
	}
	public void setMyRank(String myRank) {
		this.myRank = myRank;
	}
	public void setMyReplyCount(String myReplyCount) {
		this.myReplyCount = myReplyCount;
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	public void setPermitLevel(int permitLevel) {
		this.permitLevel = permitLevel;
	}
	
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	
	public void setPostsCount(String postsCount) {
		this.postsCount = postsCount;
	}
	public void setRankName(String rankName) {
		this.rankName = rankName;
	}
	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}
	public void setRowNumber(String rowNumber) {
		RowNumber = rowNumber;
	}
	public void setUserAttachPath(String userAttachPath) {
		this.userAttachPath = userAttachPath;
	}
	
	public void setUserIntegral(String userIntegral) {
		this.userIntegral = userIntegral;
	}
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}
	public void setUserPermitLevel(int userPermitLevel) {
		this.userPermitLevel = userPermitLevel;
	}
	


}
