/*
 * Holds the id and name of one service parsed by ServiceListThread, along with the owning
 * activity.
 */
package zaldero.cn.hunter;

public class ServiceItem {
	public String id;
	public String name;
	final MyServiceActivity activity;

	public ServiceItem(MyServiceActivity activity) {
		this.activity = activity;
	}
}
