/*
 * Holds one row of the SCHOOL table as eight nullable strings, with no checks or conversions.
 * SchoolDao builds new objects with the all-fields constructor and refreshes existing ones through
 * the setters.
 */
package com.torrerio.liuzhou.bean.db;

public class School {
    private String smID;
    /* X坐標 */
    private String smX;
    /* Y坐標 */
    private String smY;
    private String xqlx;
    private String name;
    private String bqsm;
    private String fbsj;
    private String xqms;

    /**
     * Argument order must match SchoolDao.readEntity, which passes columns 0 to 7 in this order.
     * Swapping two strings here would still compile but put values in the wrong fields.
     */
    public School(String smID, String smX, String smY, String xqlx, String name,
            String bqsm, String fbsj, String xqms) {
        this.smID = smID;
        this.smX = smX;
        this.smY = smY;
        this.xqlx = xqlx;
        this.name = name;
        this.bqsm = bqsm;
        this.fbsj = fbsj;
        this.xqms = xqms;
    }

    public School() {
    }

    public String getSmID() {
        return smID;
    }

    public void setSmID(String smID) {
        this.smID = smID;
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

    public String getXqlx() {
        return xqlx;
    }

    public void setXqlx(String xqlx) {
        this.xqlx = xqlx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBqsm() {
        return bqsm;
    }

    public void setBqsm(String bqsm) {
        this.bqsm = bqsm;
    }

    public String getFbsj() {
        return fbsj;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
    }

    public String getXqms() {
        return xqms;
    }

    public void setXqms(String xqms) {
        this.xqms = xqms;
    }

    /**
     * Quotes every field, and a null field prints as the text null, e.g. name='null'; an empty
     * string prints as name=''.
     */
    @Override
    public String toString() {
        return "School{" +
                "smID='" + smID + '\'' +
                ", smX='" + smX + '\'' +
                ", smY='" + smY + '\'' +
                ", xqlx='" + xqlx + '\'' +
                ", name='" + name + '\'' +
                ", bqsm='" + bqsm + '\'' +
                ", fbsj='" + fbsj + '\'' +
                ", xqms='" + xqms + '\'' +
                '}';
    }
}
