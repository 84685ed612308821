/*
 * Holds one post's detail as plain fields that are read and written only through getters and
 * setters, with no logic between them. Nearly every value is a String that starts as "", counts
 * and flags included, so a reader sees an empty string rather than null until a setter stores
 * null. The two int fields start at 0 and 1, and the two List fields start as null. Setters store
 * what they are given without checking or converting it, and no field is derived from another, so
 * callers must fill related fields together themselves.
 */
package zaldero.cn.bbs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with a fixed serialVersionUID, so instances can be written with Java
 * object serialization. For that to succeed, the lists stored in images and replyList and every
 * element in them must also be serializable.
 */
public class BBSPostDetail implements Serializable {
    /**
	 * 帖子详情
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Raw List with no initializer, so it is null until setImages is called, and the compiler does
	 * not check its element type; code that reads it must handle null.
	 */
	private List images;
	/**
	 * Also a raw, initially null List. It is stored by reference, so later changes the caller
	 * makes to the passed list show through getReplyList.
	 */
	private List replyList;	//回复的列表
	private String personId = "";
	private String applyId = "";
	private String floor = "";
	private String personName = "";
	/**
	 * Counts such as this one are held as text, so comparing or summing them needs parsing first,
	 * and "" is what an unset count looks like.
	 */
	private String replyPraisedCount  = "";
	private String personTime = "";
	private String isContainImage = "";
	private String personContent = "";
	private String personHead  = "";
	private String isShield = "";	//是否被系统屏蔽回复
	/**
	 * Kept apart from replyList: setReplyList does not update it, so it can differ from
	 * replyList.size() unless the caller sets both.
	 */
	private int replyListCount = 0;  //回复总的数量
	private String createTime = "";  //帖子的创建时间
	private String isContainsAttach = "";
	private String postsIsCollected = "";
	private String postContent = "";
	private String postsNickName = "";
	private String postsIsPraised = "";
	private String dynamicCount = "";
	private String postsHeadImage = "";
	private String posId = "";
	private String isAdmin = "";
	private String isBest = "";
	private String isRecommend = "";
	private String isTop = "";
	/**
	 * Starts at 1 rather than 0, so an instance whose setter was never called reports level 1.
	 */
	private int userPermitLevel = 1;
	private String postsPraiseCount = "";
	private String collectCount = "";
	private String praisePersonName = "";
	private String praisePersonCount = "";

	
	//getter
	public String getApplyId() {
		return applyId;
	}
	public String getCollectCount() {
		return collectCount;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDynamicCount() {
		return dynamicCount;
	}
	public String getFloor() {
		return floor;
	}
	public List getImages() {
		return images;
	}
	public String getIsAdmin() {
		return isAdmin;
	}
	public String getIsBest() {
		return isBest;
	}
	public String getIsContainImage() {
		return isContainImage;
	}
	public String getIsContainsAttach() {
		return isContainsAttach;
	}
	public String getIsRecommend() {
		return isRecommend;
	}
	public String getIsShield() {
		return isShield;
	}
	public String getIsTop() {
		return isTop;
	}
	public String getPersonContent() {
		return personContent;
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
	public String getPersonTime() {
		return personTime;
	}
	public String getPosId() {
		return posId;
	}
	public String getPostContent() {
		return postContent;
	}
	public String getPostsHeadImage() {
		return postsHeadImage;
	}
	public String getPostsIsCollected() {
		return postsIsCollected;
	}
	public String getPostsIsPraised() {
		return postsIsPraised;
	}
	public String getPostsNickName() {
		return postsNickName;
	}
	public String getPostsPraiseCount() {
		return postsPraiseCount;
	}
	public String getPraisePersonCount() {
		return praisePersonCount;
	}
	public String getPraisePersonName() {
		return praisePersonName;
	}
	public List getReplyList() {
		return replyList;
	}
	/**
	 * Returns the count as it was set, not a count of the entries in replyList.
	 */
	public int getReplyListCount() {
		return replyListCount;
	}
	public String getReplyPraisedCount() {
		return replyPraisedCount;
	}
	public int getUserPermitLevel() {
		return userPermitLevel;
	}

	//setter
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDynamicCount(String dynamicCount) {
		this.dynamicCount = dynamicCount;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public void setImages(List images) {
		this.images = images;
	}
	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}
	public void setIsBest(String isBest) {
		this.isBest = isBest;
	}
	public void setIsContainImage(String isContainImage) {
		this.isContainImage = isContainImage;
	}
	public void setIsContainsAttach(String isContainsAttach) {
		this.isContainsAttach = isContainsAttach;
	}
	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	public void setIsShield(String isShield) {
		this.isShield = isShield;
	}
	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}
	public void setPersonContent(String personContent) {
		this.personContent = personContent;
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
	public void setPersonTime(String personTime) {
		this.personTime = personTime;
	}
	public void setPosId(String posId) {
		this.posId = posId;
	}
	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}
	public void setPostsHeadImage(String postsHeadImage) {
		this.postsHeadImage = postsHeadImage;
	}
	public void setPostsIsCollected(String postsIsCollected) {
		this.postsIsCollected = postsIsCollected;
	}
	public void setPostsIsPraised(String postsIsPraised) {
		this.postsIsPraised = postsIsPraised;
	}
	public void setPostsNickName(String postsNickName) {
		this.postsNickName = postsNickName;
	}
	public void setPostsPraiseCount(String postsPraiseCount) {
		this.postsPraiseCount = postsPraiseCount;
	}
	public void setPraisePersonCount(String praisePersonCount) {
		this.praisePersonCount = praisePersonCount;
	}
	public void setPraisePersonName(String praisePersonName) {
		this.praisePersonName = praisePersonName;
	}
	/**
	 * Stores the given list itself and leaves replyListCount unchanged.
	 */
	public void setReplyList(List replyList) {
		this.replyList = replyList;
	}
	public void setReplyListCount(int replyListCount) {
		this.replyListCount = replyListCount;
	}
	public void setReplyPraisedCount(String replyPraisedCount) {
		this.replyPraisedCount = replyPraisedCount;
	}
	public void setUserPermitLevel(int userPermitLevel) {
		this.userPermitLevel = userPermitLevel;
	}	

}
