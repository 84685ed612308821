/*
 * Mutable holder of job criteria: address, area, company, job, contact, remark, age bounds,
 * education, expected, keyword, experience, work type, tag, status, skill and title. Setters store
 * values unchecked. contact, keyword, status, experience and address can only be set here, with no
 * getter. It does not implement Serializable.
 */
package zaldero.cn.common.model;

public class JobPreference {

    private String address;

    private String area;

    private String company;

    private String job;

    private String contact;

    /**
     * remark defaults to "" rather than null, unlike the other strings.
     */
    private String remark = "";

    /**
     * minAge and maxAge are set independently and both default to 0. Nothing keeps minAge at or
     * below maxAge.
     */
    private int minAge;

    private int maxAge;

    /**
     * edu and expected are strings, while experience and status are ints.
     */
    private String edu;

    private String expected;

    private String keyword;

    private int experience;

    private String workType;

    private String tag;

    private int status;

    private String skill;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJob() {
        return job;
    }

    public void setExperience(int exp) {
        this.experience = exp;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCompany() {
        return company;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getArea() {
        return area;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public String getExpected() {
        return expected;
    }

    public void setExpected(String expected) {
        this.expected = expected;
    }

    public String getWorkType() {
        return workType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTag() {
        return tag;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getSkill() {
        return skill;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

}
