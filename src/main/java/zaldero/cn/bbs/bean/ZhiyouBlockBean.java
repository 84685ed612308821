/*
 * Holds forum fields, all Strings, behind plain getters and setters with no logic. Every field
 * starts as "" except todayCount, which starts as "0", so an unset instance shows zero for that
 * count and empty text everywhere else.
 */
package zaldero.cn.bbs.bean;

import java.io.Serializable;

public class ZhiyouBlockBean  implements Serializable {
    /**
	 * 知友圈部落列表所用bean
	 */
	private static final long serialVersionUID = 1L;
	
	private String forumId = "";
	/**
	 * The one field that defaults to "0". The setter does no checks, so setting it to "" or null
	 * replaces that default.
	 */
	private String todayCount = "0";
	private String attachPath = "";
	private String description = "";
	private String forumName = "";
	private String postsTitle = "";
	private String postContent = "";
	/**
	 * The underscore in the name gives the accessors getIs_attentioned and setIs_attentioned,
	 * which JavaBeans tools read as a property named is_attentioned.
	 */
	private String is_attentioned = "";
	/**
	 * Comments and Users start with a capital letter, so their setters assign them without this.
	 * The getters still expose them to JavaBeans tools as comments and users.
	 */
	private String Comments = "";
	private String Users = "";
	private String attentCount = "";
	private String hostName = "";
	private String postCount = "";
	
	//get
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAttachPath() {
		return attachPath;
	}
	public String getAttentCount() {
		return attentCount;
	}
	public String getComments() {
		return Comments;
	}
	public String getDescription() {
		return description;
	}
	public String getForumId() {
		return forumId;
	}
	public String getForumName() {
		return forumName;
	}
	public String getHostName() {
		return hostName;
	}
	public String getIs_attentioned() {
		return is_attentioned;
	}
	public String getPostContent() {
		return postContent;
	}
	public String getPostCount() {
		return postCount;
	}
	public String getPostsTitle() {
		return postsTitle;
	}
	public String getTodayCount() {
		return todayCount;
	}
	public String getUsers() {
		return Users;
	}
	
	//set方法
	public void setAttachPath(String attachPath) {
		this.attachPath = attachPath;
	}
	public void setAttentCount(String attentCount) {
		this.attentCount = attentCount;
	}
	public void setComments(String comments) {
		Comments = comments;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setForumId(String forumId) {
		this.forumId = forumId;
	}
	public void setForumName(String forumName) {
		this.forumName = forumName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public void setIs_attentioned(String is_attentioned) {
		this.is_attentioned = is_attentioned;
	}
	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}
	public void setPostCount(String postCount) {
		this.postCount = postCount;
	}
	public void setPostsTitle(String postsTitle) {
		this.postsTitle = postsTitle;
	}
	public void setTodayCount(String todayCount) {
		this.todayCount = todayCount;
	}
	public void setUsers(String users) {
		Users = users;
	}
	

}
