/*
 * Holds one service's id and display name, filled by ServiceListThread and shown by
 * ServiceOptionAdapter.
 */
package zaldero.cn.user.ui;

public class ServiceItem {

    public ServiceItem(MyServiceActivity activity) {
        this.activity = activity;
    }

    public String id;
    public String name;
    final MyServiceActivity activity;
}
