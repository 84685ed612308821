/*
 * Serializable favorite entry with name, avatar, url and a checked flag. name can only be set
 * here, while the other fields can be both set and read.
 */
package zaldero.cn.common.model;

import java.io.Serializable;

public class Favorite implements Serializable {

    private String name;

    private String avatar;

    private String url;

    /**
     * Starts false, and only setChecked changes it. isChecked reads it back.
     */
    private boolean checked;

    public String getAvatar() {
        return avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getUrl() {
        return url;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

}
