package zaldero.cn.bbs.bean;

import java.io.Serializable;

/**
 * A place for a post: city, place name and address (all "" until set, so callers may call equals on
 * them), its position, and whether it is the row chosen in the place list.
 */
public class LocalBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city = "";
	private String name = "";
	private String addr = "";
	private double latitude;
	private double longitude;
	private boolean selected;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
