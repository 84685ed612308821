/*
 * Serializable resume detail with ten string fields: name, phone, email, address, education,
 * school, major, salary, status and remark. Each has a getter and setter that assign the argument
 * directly. Because status and salary are text here, no numeric coding applies.
 */
package zaldero.cn.common.model;

import java.io.Serializable;

public class ResumeDetail implements Serializable {

    private String name;
    
    private String phone;
    
    private String email;

    private String address;

    private String education;

    private String school;

    private String major;

    private String salary;
    
    private String status;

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

    /**
     * Several setters have parameter names unrelated to their field (name, job, content, gender).
     * Each still writes only the field named in the method.
     */
    public void setPhone(String name) {
        this.phone = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String name) {
        this.email = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String job) {
        this.education = job;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String content) {
        this.school = content;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String content) {
        this.major = content;
    }
    
    public String getSalary() {
        return salary;
    }

    /**
     * salary holds whatever text is passed, so ranges or units pass through unchanged.
     */
    public void setSalary(String gender) {
        this.salary = gender;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
