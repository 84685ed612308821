/*
 * Holds a contact's name, phone and remark. name and phone have getters and setters, while remark
 * can only be set here.
 */
package zaldero.cn.common.model;

public class Contact {

    private String name;
    
    private String phone;

    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String name) {
        this.phone = name;
    }

    public void setRemark(String company) {
        this.remark = company;
    }
    
}
