/*
 * Mutable holder for one candidate's listing data. Strings cover name, contact, location,
 * industry, position, job title, intro, avatar and salary. Ints cover gender, age, experience and
 * education. Setters store their argument without checks, so unset ints read 0 and unset strings
 * read null. Unlike several sibling models, it does not implement Serializable.
 */
package zaldero.cn.common.model;

public class Candidate {

    private String name;

    private String phone;

    private String email;

    private String city;

    private String district;

    private String industry;

    private String position;

    private String jobTitle;

    /**
     * gender is an int code. setGender stores its argument here, and 0 is the value before any
     * call.
     */
    private int gender;

    private int age;

    /**
     * salary is kept as text, so whatever string the caller supplies is stored without parsing.
     */
    private String salary;

    /**
     * experience and age are plain ints. Nothing here limits them to a range.
     */
    private int experience;

    public String getJobTitle() {
        return jobTitle;
    }

    public void setEducation(int edu) {
        this.education = edu;
    }

    public void setJobTitle(String title) {
        this.jobTitle = title;
    }

    public int getEducation() {
        return education;
    }

    /**
     * The field is declared after its accessors. Java field order has no effect, so getEducation
     * and setEducation work on it normally.
     */
    private int education;

    private String intro;

    private String avatar;

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setExperience(int exp) {
        this.experience = exp;
    }

    public String getIntro() {
        return intro;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int status) {
        this.gender = status;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getExperience() {
        return experience;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSalary() {
        return salary;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGender() {
        return gender;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getAge() {
        return age;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPhone() {
        return phone;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCity() {
        return city;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDistrict() {
        return district;
    }

    public String getIndustry() {
        return industry;
    }

    public String getPosition() {
        return position;
    }

}
