/*
 * Plain data holder for one row of the BIKE table, which BikeDao fills column by column through
 * the five-argument constructor or the setters, and reads back through the getters when binding
 * insert statements.
 */
package com.torrerio.liuzhou.bean.db;

public class Bike {
    private String id;
    /**
     * Read and written through two accessor pairs, getpKID/setpKID and getPKID/setPKID, which all
     * touch this one field, so either pair sees the other's changes.
     */
    private String pKID;
    private String smX;
    private String smY;
    private String smName;

    public Bike(String id, String pKID, String smX, String smY, String smName) {
        this.id = id;
        this.pKID = pKID;
        this.smX = smX;
        this.smY = smY;
        this.smName = smName;
    }

    public Bike() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpKID() {
        return pKID;
    }

    public void setpKID(String pKID) {
        this.pKID = pKID;
    }

    public String getSmX() {
        return smX;
    }

    public void setSmX(String smX) {
        this.smX = smX;
    }

    public String getSmY() {
        return smY;
    }

    public void setSmY(String smY) {
        this.smY = smY;
    }

    public String getSmName() {
        return smName;
    }

    public void setSmName(String smName) {
        this.smName = smName;
    }

    public String getPKID() {
        return this.pKID;
    }

    public void setPKID(String pKID) {
        this.pKID = pKID;
    }

    /**
     * Quotes each value, so a null field prints as 'null' inside quotes, e.g. smName='null'.
     */
    @Override
    public String toString() {
        return "Bike{" +
                "id='" + id + '\'' +
                ", pKID='" + pKID + '\'' +
                ", smX='" + smX + '\'' +
                ", smY='" + smY + '\'' +
                ", smName='" + smName + '\'' +
                '}';
    }
}
