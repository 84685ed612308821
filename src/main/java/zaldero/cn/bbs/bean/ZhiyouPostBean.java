/*
 * Holds one post's fields as Strings that all start as "", behind plain getters and setters that
 * store values without checking them. Every field here also exists in HotBbsBean with the same
 * name and type. However, hasDynamic defaults to "" here rather than "0", so an unset instance of
 * each class reads differently for that field.
 */
package zaldero.cn.bbs.bean;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID of 1. Every field is a String, so instances serialize
 * with no extra work.
 */
public class ZhiyouPostBean implements Serializable {
	private static final long serialVersionUID = 1L;
	

	private String isContainsAttach = "";
	private String username = "";
	private String isBest = "";
	private String isHot = "";
	private String postTitle = "";
	private String postContent = "";
	private String postsId = "";
	private String commentCount = "";
	private String isRecommend = "";
	/**
	 * isNewPosts and isNew below are two separate flags, each kept as text and set on its own.
	 */
	private String isNewPosts = "";
	private String hasDynamic = "";
	/**
	 * The date is held as text, so ordering posts by it depends on the string format the caller
	 * stores.
	 */
	private String lastUpdateDate = "";
	private String nickName = "";
	/**
	 * nickname and nickName differ only in case and are separate fields, and JavaBeans tools list
	 * them as two distinct properties.
	 */
	private String nickname = "";
	/**
	 * Sits beside commentCount and replyCount. All three are set independently, and none is
	 * derived from another.
	 */
	private String commonCount = "";
	private String replyCount = "";
	private String isNew = "";
	
	//get
	public String getCommentCount() {
		return commentCount;
	}
	public String getCommonCount() {
		return commonCount;
	}
	public String getHasDynamic() {
		return hasDynamic;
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
	public String getNickName() {
		return nickName;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPostContent() {
		return postContent;
	}
	public String getPostTitle() {
		return postTitle;
	}
	public String getPostsId() {
		return postsId;
	}
	public String getReplyCount() {
		return replyCount;
	}
	public String getUsername() {
		return username;
	}

	
	//set
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public void setCommonCount(String commonCount) {
		this.commonCount = commonCount;
	}
	public void setHasDynamic(String hasDynamic) {
		this.hasDynamic = hasDynamic;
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
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}
	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}
	public void setPostsId(String postsId) {
		this.postsId = postsId;
	}
	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
