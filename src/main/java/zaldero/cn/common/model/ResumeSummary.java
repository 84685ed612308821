/*
 * Short resume summary with name, title, city and age. title can only be set, and the rest can
 * also be read. toString joins all four with " | ", so name "A", title "Dev", city "X" and age 30
 * give "A | Dev | X | 30".
 */
package zaldero.cn.common.model;

public class ResumeSummary {

    private String name;

    private String title;

    private String city;

    /**
     * age defaults to 0, which toString prints as 0.
     */
    private int age;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    @Override
    public String toString() {
        return name + " | " + title + " | " + city + " | " + age;
    }
}
