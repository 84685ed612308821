/*
 * Serializable holder for three image strings, each defaulting to "", with plain getters and
 * setters; the fixed serialVersionUID keeps its serialized form identified across builds.
 */
package zaldero.cn.bbs.bean;

import java.io.Serializable;

public class ZhiyouPostUrl implements Serializable {
	private static final long serialVersionUID = 1L;
	private String samllPhoto = "";
	private String bigPhoto = "";
	private String size = "";
	
	public String getBigPhoto() {
		return bigPhoto;
	}
	public String getSamllPhoto() {
		return samllPhoto;
	}
	public String getSize() {
		return size;
	}
	public void setBigPhoto(String bigPhoto) {
		this.bigPhoto = bigPhoto;
	}
	public void setSamllPhoto(String samllPhoto) {
		this.samllPhoto = samllPhoto;
	}
	public void setSize(String size) {
		this.size = size;
	}
}
