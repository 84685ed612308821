/*
 * Serializable record of an announcement: title, integer type, content, url and extra text, each
 * with a plain getter and setter. Strings start as null and type starts as 0. The setters accept
 * any value, null included.
 */
package zaldero.cn.common.model;

import java.io.Serializable;

public class Announcement implements Serializable {

    private String title;

    /**
     * type is a bare int with no range check. Its meaning is up to the code that sets and reads
     * it.
     */
    private int type;

    private String content;

    private String url;

    private String extra;

    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

}
