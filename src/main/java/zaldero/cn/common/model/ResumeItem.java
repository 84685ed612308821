/*
 * Resume item with name, code, title and int amount, built either empty or from all four values.
 * toString joins name, title and amount with " | ". For example, ("a", "c", "T", 5) gives "a | T |
 * 5", and code is left out.
 */
package zaldero.cn.common.model;

public class ResumeItem {

    private String name;

    private String code;

    private String title;

    private int amount;

    /**
     * Leaves the strings null and amount 0, so toString then returns "null | null | 0".
     */
    public ResumeItem() {}

    public ResumeItem(String name, String code, String title, int amount) {
        this.name = name;
        this.code = code;
        this.title = title;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    /**
     * setAmount stores its argument, named price, in amount.
     */
    public void setAmount(int price) {
        this.amount = price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return name + " | " + title + " | " + amount;
    }

}
