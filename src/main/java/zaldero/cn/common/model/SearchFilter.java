/*
 * Serializable set of resume search criteria with preset defaults, plus a page index and an update
 * time. equals and hashCode both use the same nine values: keyword, gender, education, area,
 * salary, experience, workType, age and pageIndex, so filters that are equal hash the same. scope,
 * school, company, position, industry, jobType, remark and updateTime are ignored by both.
 * toString joins seven criteria with "+".
 */
package zaldero.cn.common.model;

import java.io.Serializable;
import java.util.Arrays;

public class SearchFilter implements Serializable {

    private String keyword = "";

    /**
     * Choice fields start at the label "不限" and area starts at "全国". Free-text fields start as "",
     * so none of them is null until a setter passes null.
     */
    private String gender = "不限";

    private String scope = "";

    private String education = "不限";

    private String school = "";

    private String area = "全国";

    private String company = "";

    private String salary = "不限";

    private String position = "";

    private String experience = "不限";

    private String industry = "";

    private String age = "不限";

    private String jobType = "";

    /**
     * pageIndex starts at 0 and is part of equality. The same criteria on different pages are
     * therefore unequal.
     */
    private int pageIndex = 0;

    private String workType = "不限";

    private String remark = "";

    /**
     * updateTime is not part of equals or hashCode, so filters differing only in this time compare
     * equal.
     */
    private long updateTime = 0;

    public SearchFilter() {
        super();
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEducation() {
        return education;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSchool() {
        return school;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return company;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalary() {
        return salary;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getExperience() {
        return experience;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustry() {
        return industry;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getJobType() {
        return jobType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return scope;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getWorkType() {
        return workType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public boolean equals(Object obj) {
        // obj must be a non-null SearchFilter, otherwise this gives false.
        if (!(obj instanceof SearchFilter)) {
            return false;
        }
        SearchFilter filter = (SearchFilter) obj;
        // Each compared field is read through obj's getter and then dereferenced. If obj holds
        // null in any of these eight strings, a NullPointerException is thrown instead of false
        // being returned.
        return filter.getKeyword().equals(keyword) && filter.getGender().equals(gender)
                && filter.getEducation().equals(education) && filter.getArea().equals(area)
                && filter.getSalary().equals(salary) && filter.getExperience().equals(experience)
                && filter.getWorkType().equals(workType) && filter.getAge().equals(age)
                && filter.getPageIndex() == pageIndex;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode combines the values in this order, boxing pageIndex to Integer. It
        // accepts null elements, so a null field does not throw here.
        return Arrays.hashCode(new Object[] {keyword, gender, education, area, salary, experience,
                workType, age, pageIndex});
    }

    @Override
    public String toString() {
        // gender and pageIndex are left out. With all defaults the result is "+不限+全国+不限+不限+不限+不限",
        // starting with "+" because keyword is empty.
        return keyword + "+" + education + "+" + area + "+" + salary + "+" + experience + "+"
                        + workType + "+" + age;
    }
}
