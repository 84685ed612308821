/*
 * Serializable full resume profile. Its strings are name, phone, email, birthday, school, company,
 * position, intro, skill, hobby, address and remark. Its ints are age, height, weight, gender,
 * status, education, experience, salaryLevel, workType and jobType. Each field has a plain getter
 * and setter that store values as given. Ints default to 0 and strings to null, so an unset code
 * reads the same as code 0.
 */
package zaldero.cn.common.model;

import java.io.Serializable;

public class ResumeProfile implements Serializable {

    private String name;

    private String phone;

    private String email;

    /**
     * age and birthday are stored separately. Nothing here keeps them consistent with each other.
     */
    private int age;

    private int height;

    private int weight;

    /**
     * gender, status, education, workType and jobType are bare int codes. No range check is made,
     * and their meanings come from the code using them.
     */
    private int gender;

    private int status;

    /**
     * birthday is kept as text in whatever format the caller supplies, without date parsing.
     */
    private String birthday;

    private int education;

    private String school;

    /**
     * experience is an int, while company and position beside it are free text.
     */
    private int experience;

    private String company;

    /**
     * salaryLevel is an int. setSalaryLevel assigns its argument, named salary, here.
     */
    private int salaryLevel;

    private String position;

    private int workType;

    private int jobType;

    /**
     * intro, skill, hobby, address and remark are free text with no length limit here.
     */
    private String intro;

    private String skill;

    private String hobby;

    private String address;

    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAge() {
        return age;
    }

    /**
     * setGender stores its argument, named sex, in gender.
     */
    public void setGender(int sex) {
        this.gender = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public int getWeight() {
        return weight;
    }

    public void setEducation(int edu) {
        this.education = edu;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getGender() {
        return gender;
    }

    public void setExperience(int exp) {
        this.experience = exp;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setSalaryLevel(int salary) {
        this.salaryLevel = salary;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public int getEducation() {
        return education;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getSchool() {
        return school;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getExperience() {
        return experience;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCompany() {
        return company;
    }

    public int getSalaryLevel() {
        return salaryLevel;
    }

    public String getPosition() {
        return position;
    }

    public int getWorkType() {
        return workType;
    }

    public int getJobType() {
        return jobType;
    }

    public String getIntro() {
        return intro;
    }

    public String getSkill() {
        return skill;
    }

    public String getHobby() {
        return hobby;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

}
