/*
 * Personal details: nickname, age, height, skill, politics, language, birthplace, hometown,
 * marital status and religion. Each is stored exactly as passed, with no validation. height and
 * skill have setters only, while the rest can also be read.
 */
package zaldero.cn.common.model;

public class PersonalInfo {

    private String nickname;

    /**
     * age and height are ints that default to 0, so an unset value reads the same as an explicit
     * 0.
     */
    private int age;

    private int height;

    private String skill;

    /**
     * politics, language, birthplace, hometown, marital and religion are free-text strings with no
     * fixed set of values.
     */
    private String politics;

    private String language;

    private String birthplace;

    private String hometown;

    private String marital;

    private String religion;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public String getNickname() {
        return nickname;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPolitics() {
        return politics;
    }

    public void setPolitics(String politics) {
        this.politics = politics;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getMarital() {
        return marital;
    }

    public void setMarital(String marital) {
        this.marital = marital;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

}
