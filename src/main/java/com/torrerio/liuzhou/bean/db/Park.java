/*
 * Holds one car-park record as eighteen String fields, filled either by the all-fields constructor
 * or by the no-argument constructor followed by setters. The accessors do no parsing, validation
 * or null checks, so each getter returns exactly what was last set, or null.
 */
package com.torrerio.liuzhou.bean.db;

/**
 * Row of the PARK table (car parks), with the feature service's columns. All values are kept as
 * Strings; smId must not be null when a Park is written.
 */
public class Park {
    private String smId;
    /**
     * smX and smY are held as text, so code that draws or measures with them has to parse them
     * into numbers first and handle a null or non-numeric value.
     */
    private String smX;
    private String smY;
    private String objectId;
    private String addName;
    private String colDate;
    private String dsmc;
    private String qxmc;
    private String jdxzmc;
    private String cjwhshqmc;
    private String xqdkmc;
    private String mpmc;
    private String lpmmmc;
    private String xqmc;
    private String name;
    private String sipName;
    private String clasId;
    private String reMark;

    /**
     * Arguments follow the column order of ParkDao.Properties.
     */
    public Park(String smId, String smX, String smY, String objectId, String addName, String colDate,
            String dsmc, String qxmc, String jdxzmc, String cjwhshqmc, String xqdkmc, String mpmc,
            String lpmmmc, String xqmc, String name, String sipName, String clasId, String reMark) {
        // Every parameter is a String, so the compiler cannot catch two arguments given in the
        // wrong order; a swapped pair would be stored silently under the wrong fields.
        this.smId = smId;
        this.smX = smX;
        this.smY = smY;
        this.objectId = objectId;
        this.addName = addName;
        this.colDate = colDate;
        this.dsmc = dsmc;
        this.qxmc = qxmc;
        this.jdxzmc = jdxzmc;
        this.cjwhshqmc = cjwhshqmc;
        this.xqdkmc = xqdkmc;
        this.mpmc = mpmc;
        this.lpmmmc = lpmmmc;
        this.xqmc = xqmc;
        this.name = name;
        this.sipName = sipName;
        this.clasId = clasId;
        this.reMark = reMark;
    }

    /**
     * Leaves all eighteen fields null, and values then arrive only through the setters.
     */
    public Park() {
    }

    /**
     * Returns null until a key is set by the constructor or by setSmId.
     */
    public String getSmId() {
        return smId;
    }

    public void setSmId(String smId) {
        this.smId = smId;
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

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getAddName() {
        return addName;
    }

    public void setAddName(String addName) {
        this.addName = addName;
    }

    /**
     * The date is kept as the raw string; no parsing or format check happens here.
     */
    public String getColDate() {
        return colDate;
    }

    public void setColDate(String colDate) {
        this.colDate = colDate;
    }

    public String getDsmc() {
        return dsmc;
    }

    public void setDsmc(String dsmc) {
        this.dsmc = dsmc;
    }

    public String getQxmc() {
        return qxmc;
    }

    public void setQxmc(String qxmc) {
        this.qxmc = qxmc;
    }

    public String getJdxzmc() {
        return jdxzmc;
    }

    public void setJdxzmc(String jdxzmc) {
        this.jdxzmc = jdxzmc;
    }

    public String getCjwhshqmc() {
        return cjwhshqmc;
    }

    public void setCjwhshqmc(String cjwhshqmc) {
        this.cjwhshqmc = cjwhshqmc;
    }

    public String getXqdkmc() {
        return xqdkmc;
    }

    public void setXqdkmc(String xqdkmc) {
        this.xqdkmc = xqdkmc;
    }

    public String getMpmc() {
        return mpmc;
    }

    public void setMpmc(String mpmc) {
        this.mpmc = mpmc;
    }

    public String getLpmmmc() {
        return lpmmmc;
    }

    public void setLpmmmc(String lpmmmc) {
        this.lpmmmc = lpmmmc;
    }

    public String getXqmc() {
        return xqmc;
    }

    public void setXqmc(String xqmc) {
        this.xqmc = xqmc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSipName() {
        return sipName;
    }

    public void setSipName(String sipName) {
        this.sipName = sipName;
    }

    /**
     * clasId is text like every other field, and no numeric or range check is made.
     */
    public String getClasId() {
        return clasId;
    }

    public void setClasId(String clasId) {
        this.clasId = clasId;
    }

    public String getReMark() {
        return reMark;
    }

    /**
     * Accepts null like every other setter here, which sets the stored value back to null.
     */
    public void setReMark(String reMark) {
        this.reMark = reMark;
    }
}
