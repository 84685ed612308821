/*
 * Holds one resume application row as ResumeLoader parses it; positionName stays null when the
 * server sends "null".
 */
package zaldero.cn.hunter.auth;

class ResumeItem {
	String id;
	String userInfoId;
	String userName;
	int contactFlag;
	int replyState;
	String createDate;
	String info;
	String positionName;
	final HunterCommentFragment owner;

	ResumeItem(HunterCommentFragment owner) {
		super();
		this.owner = owner;
	}

}
