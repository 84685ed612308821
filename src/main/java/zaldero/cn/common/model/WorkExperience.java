/*
 * Serializable record of a person's work-related details. Its strings are name, phone, school,
 * major, company, position, address and remark. Its ints are age, height, weight and years. Every
 * field has a plain getter and setter that store values as given, with no validation.
 */
package zaldero.cn.common.model;

import java.io.Serializable;

public class WorkExperience implements Serializable {

    private String name;

    private String phone;

    /**
     * age, height, weight and years default to 0, so an unset value reads the same as an explicit
     * 0.
     */
    private int age;

    private int height;

    private int weight;

    /**
     * years is a bare int with no range check. Negative values are stored as given.
     */
    private int years;

    private String school;

    private String major;

    private String company;

    private String position;

    /**
     * address and remark are free text and can be null until they are set.
     */
    private String address;

    private String remark;

    public String getName() {
        return name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAge() {
        return age;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public int getHeight() {
        return height;
    }

    public void setYears(int years) {
        this.years = years;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public int getWeight() {
        return weight;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getYears() {
        return years;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSchool() {
        return school;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMajor() {
        return major;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

}
