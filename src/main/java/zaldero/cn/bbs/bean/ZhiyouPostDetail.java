/*
 * Holds one post-detail record as strings plus an untyped image list, written through setters and
 * read through getters with no logic in between. Every string field starts as the empty string, so
 * a getter returns "" rather than null until a setter stores something else, while images starts
 * as null. Nothing here validates or converts, so counts and yes/no flags stay as text that
 * callers must parse or compare themselves.
 */
package zaldero.cn.bbs.bean;

import java.util.List;

/**
 * Plain mutable bean with no constructor logic; unlike ZhiyouPostUrl it does not implement
 * Serializable.
 */
public class ZhiyouPostDetail {
	
	/**
	 * Like every String field here, defaults to "" so reading an unset value needs no null check
	 * unless a setter was given null.
	 */
	private String applyId = "";
	private String floor = "";
	private String nickName = "";
	/**
	 * Counts are kept as text; using one as a number needs parsing, and the "" default makes
	 * Integer.parseInt throw a NumberFormatException.
	 */
	private String replyPraisedCount = "";
	private String applyTime = "";
	/**
	 * Flags are strings rather than booleans, and this class fixes no spelling for true or false.
	 */
	private String replyIsPraised = "";
	private String isContainImage = "";
	private String applyContent = "";
	private String replyHeadImage = "";
	private String isShield = "";
	private String applyNickName = "";
	private String applyedApplyTime = "";
	private String applyFloor = "";
	private String applyedApplyContent = "";
	private String applyapplyHeadImage = "";
	private String createTime = "";
	private String isContainsAttach = "";
	/**
	 * The post-level fields are stored separately from the reply fields above; setting one never
	 * changes another.
	 */
	private String postsPraiseCount = "";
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
	 * Raw List with no initializer, so getImages returns null until setImages runs; element types
	 * are not checked here.
	 */
	private List images;
	
	
	
	public String getApplyContent() {
		return applyContent;
	}
	public String getApplyFloor() {
		return applyFloor;
	}
	public String getApplyId() {
		return applyId;
	}
	public String getApplyNickName() {
		return applyNickName;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public String getApplyapplyHeadImage() {
		return applyapplyHeadImage;
	}
	public String getApplyedApplyContent() {
		return applyedApplyContent;
	}
	public String getApplyedApplyTime() {
		return applyedApplyTime;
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
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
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
	public String getNickName() {
		return nickName;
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
	public String getReplyHeadImage() {
		return replyHeadImage;
	}
	public String getReplyIsPraised() {
		return replyIsPraised;
	}
	public String getReplyPraisedCount() {
		return replyPraisedCount;
	}
	/**
	 * Setters store whatever they are given, null included, replacing the "" default.
	 */
	public void setApplyContent(String applyContent) {
		this.applyContent = applyContent;
	}
	public void setApplyFloor(String applyFloor) {
		this.applyFloor = applyFloor;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public void setApplyNickName(String applyNickName) {
		this.applyNickName = applyNickName;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public void setApplyapplyHeadImage(String applyapplyHeadImage) {
		this.applyapplyHeadImage = applyapplyHeadImage;
	}
	public void setApplyedApplyContent(String applyedApplyContent) {
		this.applyedApplyContent = applyedApplyContent;
	}
	public void setApplyedApplyTime(String applyedApplyTime) {
		this.applyedApplyTime = applyedApplyTime;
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
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
	 * that list appear here too.
	 */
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
	public void setNickName(String nickName) {
		this.nickName = nickName;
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
	public void setReplyHeadImage(String replyHeadImage) {
		this.replyHeadImage = replyHeadImage;
	}
	public void setReplyIsPraised(String replyIsPraised) {
		this.replyIsPraised = replyIsPraised;
	}
	public void setReplyPraisedCount(String replyPraisedCount) {
		this.replyPraisedCount = replyPraisedCount;
	}

}
