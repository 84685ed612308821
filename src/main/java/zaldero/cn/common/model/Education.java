package zaldero.cn.common.model;

/**
 * Education entry made up entirely of strings: school, major, degree, start time, end time,
 * description and grade. Each has a getter and setter that store values as given.
 */
public class Education {

    private String school;
    private String major;
    private String degree;
    /**
     * Start and end times are free text. No date parsing, format check or start-before-end
     * ordering is done here.
     */
    private String startTime;
    private String endTime;
    private String description;
    /**
     * grade is free text too, so numeric and letter grades are stored alike.
     */
    private String grade;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

}
