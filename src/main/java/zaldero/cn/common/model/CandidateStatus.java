/*
 * Serializable status record for a candidate. Its numeric fields are status, count, level, rank,
 * score, limit and order, and its text fields are type, unit, remark and note, each reached only
 * through plain accessors. Ints start at 0, and type, unit and remark start at null. note starts
 * as an empty string.
 */
package zaldero.cn.common.model;

import java.io.Serializable;

public class CandidateStatus implements Serializable {

    private int status;

    private String type;

    private int count;

    private int level;

    private int rank;

    private int score;

    private String unit;

    private int limit;

    private String remark;

    private int order;

    /**
     * Starts as "" rather than null, so callers can use string methods on it before any setNote.
     * setNote(null) removes that guarantee.
     */
    private String note = "";

    /**
     * Does nothing beyond Object's constructor. It keeps a public no-argument constructor declared
     * explicitly.
     */
    public CandidateStatus() {
        super();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * setCount stores its argument, named amount, in count.
     */
    public void setCount(int amount) {
        this.count = amount;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getCount() {
        return count;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getLevel() {
        return level;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getScore() {
        return score;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getUnit() {
        return unit;
    }

    public int getLimit() {
        return limit;
    }

    public String getRemark() {
        return remark;
    }

    public int getOrder() {
        return order;
    }
    
}
