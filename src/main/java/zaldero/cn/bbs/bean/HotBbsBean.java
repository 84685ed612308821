/*
 * Holds post fields such as title, content, counts and flags, together with person fields and a
 * group of fields prefixed my and user, all behind plain getters and setters with no logic between
 * them. Text fields start as "", except hasDynamic, which starts as "0"; the two int levels start
 * at 1 and isOpen starts at false. Several names hold separate values, such as nickName and
 * nickname, or personHead, headImage and user_img. No setter copies one into another, so a caller
 * must fill whichever one its reader uses. Every field of PopularPersonInf has a field of the same
 * name and type here, but nothing in either class converts between the two.
 */
package zaldero.cn.bbs.bean;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID of 1. All fields are Strings, ints or a boolean, so
 * an instance serializes without further work.
 */
public class HotBbsBean implements Serializable {
    /**
	 * 热门话题
	 */
	private static final long serialVersionUID = 1L;
	
	private String isContainsAttach = "";
	private String user_img = "";
	private String username = "";
	/**
	 * Sits next to lastUpdateDateStr, but neither is computed from the other, so the caller must
	 * set each one.
	 */
	private String lastUpdateDate = "";  //最后的更新日期
	private String lastUpdateDateStr = "";
	private String postContent = "";
	private String postTitle = "";
	private String postsId = "";
	private String commentCount = "";
	private String isRecommend = "";
	private String isBest = "";
	private String isHot = "";
	private String isNewPosts = "";
	private String isNew = "";
	/**
	 * The only text field here whose default is "0" rather than "", so an unset instance reads
	 * "0". The field of the same name in ZhiyouPostBean defaults to "".
	 */
	private String hasDynamic = "0";
	/**
	 * commentCount and commonCount are two distinct fields, each set on its own; setting one
	 * leaves the other as "".
	 */
	private String commonCount = "";
	private String replyCount = "";
	private String nickName = "";
	/**
	 * Separate from nickName above. The two names differ only by case, so JavaBeans introspection
	 * sees two properties, nickName and nickname, each with its own getter and setter.
	 */
	private String nickname = "";
	private String headImage = "";//和用户头像相关
	private String personHead = "";

	private String personName = "";
	private String collectCount = "";
	private String praiseCount = "";
	private String locationName = "";
	private String locationCity = "";
	private String personId = "";
	private String gender = "";
	private String userIntegral = "";
	private String rankName = "";
	/**
	 * Defaults to 1, as userPermitLevel below does, but the two are independent ints.
	 */
	private int permitLevel = 1;
	/**
	 * Because the name is capitalised, the setter can assign it without this., since its parameter
	 * rowNumber differs in case. JavaBeans introspection still reports the property as rowNumber,
	 * from getRowNumber.
	 */
	private String RowNumber = "";
	
	private String postsCount = "";
	
	private String attachPath = "";
	
	private String myPostsCount = "";
	private String myIntegral = "";
	private String myRank = "";
	private String myReplyCount = "";

	private String userNickName = "";
	private String userAttachPath = "";
	private int userPermitLevel = 1;
	/**
	 * A boolean whose accessors are isOpen() and setOpen, so JavaBeans introspection reports a
	 * property called open, not isOpen.
	 */
	private boolean isOpen = false;
	
	//get
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAttachPath() {
		return attachPath;
	}
	public String getCollectCount() {
		return collectCount;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public String getCommonCount() {
		return commonCount;
	}
	public String getGender() {
		return gender;
	}
	public String getHasDynamic() {
		return hasDynamic;
	}
	public String getHeadImage() {
		return headImage;
	}
	public String getIsBest() {
		return isBest;
	}
	public String getIsContainsAttach() {
		return isContainsAttach;
	}
	public String getIsHot() {
		return isHot;
	}
	public String getIsNew() {
		return isNew;
	}
	public String getIsNewPosts() {
		return isNewPosts;
	}
	public String getIsRecommend() {
		return isRecommend;
	}
	public String getLastUpdateDate() {
		return lastUpdateDate;
	}
	public String getLastUpdateDateStr() {
		return lastUpdateDateStr;
	}
	public String getLocationCity() {
		return locationCity;
	}
	public String getLocationName() {
		return locationName;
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
	public String getNickname() {
		return nickname;
	}
	public int getPermitLevel() {
		return permitLevel;
	}
	public String getPersonHead() {
		return personHead;
	}
	public String getPersonId() {
		return personId;
	}
	public String getPersonName() {
		return personName;
	}
	public String getPostContent() {
		return postContent;
	}
	public String getPostTitle() {
		return postTitle;
	}

	public String getPostsCount() {
		return postsCount;
	}
	public String getPostsId() {
		return postsId;
	}
	public String getPraiseCount() {
		return praiseCount;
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
	/**
	 * user_img has its own field and accessors and is never filled from headImage or personHead.
	 */
	public String getUser_img() {
		return user_img;
	}
	public String getUsername() {
		return username;
	}
	public boolean isOpen() {
		return isOpen;
	}
	
	//set
	public void setAttachPath(String attachPath) {
		this.attachPath = attachPath;
	}
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public void setCommonCount(String commonCount) {
		this.commonCount = commonCount;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setHasDynamic(String hasDynamic) {
		this.hasDynamic = hasDynamic;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	public void setIsBest(String isBest) {
		this.isBest = isBest;
	}
	public void setIsContainsAttach(String isContainsAttach) {
		this.isContainsAttach = isContainsAttach;
	}
	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}
	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}
	public void setIsNewPosts(String isNewPosts) {
		this.isNewPosts = isNewPosts;
	}
	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}
	public void setLastUpdateDateStr(String lastUpdateDateStr) {
		this.lastUpdateDateStr = lastUpdateDateStr;
	}
	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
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
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * Sets isOpen. The setter drops the is prefix to match the isOpen() getter.
	 */
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	public void setPermitLevel(int permitLevel) {
		this.permitLevel = permitLevel;
	}
	public void setPersonHead(String personHead) {
		this.personHead = personHead;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}
	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}
	public void setPostsCount(String postsCount) {
		this.postsCount = postsCount;
	}
	public void setPostsId(String postsId) {
		this.postsId = postsId;
	}
	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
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
	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
