/*
 * Holds one reply as seven String fields, each starting as "" and exchanged only through plain
 * getters and setters that neither validate nor convert. The sender and recipient are each kept as
 * a separate name and id, and nothing ties a name to its id, so callers must set both halves of a
 * pair.
 */
package zaldero.cn.bbs.bean;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID of 1. Every field is a String, so instances can be
 * written with Java object serialization as they are.
 */
public class BbsReplyList implements Serializable {
    /**
	 * 回复帖子的详情列表
	 */
	private static final long serialVersionUID = 1L;
	
	private String applyId = "";
	private String replyFromName = "";
	private String replyFromId = "";
	private String replyTime = "";
	private String replyToName = "";
	private String replyToId = "";
	private String replyContent = "";
		
	//getter
	public String getApplyId() {
		return applyId;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public String getReplyFromId() {
		return replyFromId;
	}
	public String getReplyFromName() {
		return replyFromName;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public String getReplyToId() {
		return replyToId;
	}
	public String getReplyToName() {
		return replyToName;
	}

	//setter
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public void setReplyFromId(String replyFromId) {
		this.replyFromId = replyFromId;
	}
	public void setReplyFromName(String replyFromName) {
		this.replyFromName = replyFromName;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	public void setReplyToId(String replyToId) {
		this.replyToId = replyToId;
	}
	public void setReplyToName(String replyToName) {
		this.replyToName = replyToName;
	}
	
}
