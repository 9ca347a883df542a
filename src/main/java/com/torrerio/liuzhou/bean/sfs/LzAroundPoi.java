/*
 * Holds one point-of-interest record as plain fields and accessors, with no other logic and no
 * toString. The fields mirror the uppercase keys of the sample record that follows them. Dates,
 * codes and WEIGHT stay as the strings received. FLOORS, TYPE, OBJECTID and other counts are ints,
 * and coordinates are doubles. SMX, SMY, SMID, USERID, SMUSERID and ALIAS do not appear in the
 * sample, so a record like it leaves them at null or 0.
 */
package com.torrerio.liuzhou.bean.sfs;

/**
 * 柳州周边poi服务类
 */

public class LzAroundPoi {

    /**
     * Field names keep the sample keys' exact case. Java names are case sensitive, so a name-based
     * mapping needs this spelling.
     */
    private String LPMMMC;
    private String REMARK;
    private String ADDCODE;
    private String ADDNAME;
    private String NAMEDATE;
    private String CLASID;
    private String MPMC;
    /**
     * A String, not a number: the sample's "5000.000000000" keeps its trailing zeros. It must be
     * parsed before any arithmetic.
     */
    private String WEIGHT;
    /**
     * FLOORS, UNITS, GJXLFX and USER_TYPE are ints. The sample gives each of them -10000, so
     * negative values occur.
     */
    private int FLOORS;
    /**
     * In the sample, X is 109.30138373330844 and Y is 24.303677245597798. Keep the pair in that
     * order when reading or passing them on.
     */
    private double Y;
    private double X;
    private int TYPE;
    private String ENTIID;
    private int OBJECTID;
    /**
     * Dates are kept as text in the sample's form, such as "2018/5/30 0:00:00", with month and day
     * not zero-padded. Any parsing must accept one- or two-digit parts.
     */
    private String ENDDATE;
    private String JDXZMC;
    private int UNITS;
    private String XQMC;
    private String NAME;
    private int SMUSERID;
    private int USER_TYPE;
    private int GJXLFX;
    private String QXMC;
    private String XQDKMC;
    private String ALIAS;
    private String DSMC;
    private String SIPNAME;
    private String CJWHSHQMC;
    private String COLDATE;
    /**
     * This key is absent from the sample, so for such a record SMX stays 0.0, as do SMY, SMID and
     * USERID.
     */
    private double SMX ;      //POI点数据点x坐标
    private double SMY;       //POI点数据y坐标
    private int SMID;        //POI点数据did
    private int USERID;      //POI点数据uid
    /*ADDCODE: "28"
     ADDNAME: "垃圾分类收运点"
     CLASID: "29"
     COLDATE: "2017/7/1 16:02:00"
     CJWHSHQMC: ""
     DSMC: ""
     ENDDATE: "2018/5/30 0:00:00"
     dsmc
     ENTIID: "10b338ed-61dc-4d4d-a1e1-38686110fbde"
     FLOORS: -10000
     GJXLFX: -10000
     JDXZMC: "柳东新区216"
     LPMMMC: ""
     MPMC: ""
     NAME: "DK3-X5-53（爵语豪庭）"
     NAMEDATE: "2017/7/1 16:03:00"
     OBJECTID: 69260
     QXMC: "柳东新区"
     REMARK: ""
     SIPNAME: ""
     TYPE: 8
     UNITS: -10000
     USER_TYPE: -10000
     WEIGHT: "5000.000000000"
     X: 109.30138373330844
     XQDKMC: ""
     XQMC: "爵语豪庭"
     Y: 24.303677245597798*/

    public String getADDCODE() {
        return ADDCODE;
    }

    public void setADDCODE(String ADDCODE) {
        this.ADDCODE = ADDCODE;
    }

    public String getADDNAME() {
        return ADDNAME;
    }

    public void setADDNAME(String ADDNAME) {
        this.ADDNAME = ADDNAME;
    }

    public String getNAMEDATE() {
        return NAMEDATE;
    }

    public void setNAMEDATE(String NAMEDATE) {
        this.NAMEDATE = NAMEDATE;
    }

    public String getCLASID() {
        return CLASID;
    }

    public void setCLASID(String CLASID) {
        this.CLASID = CLASID;
    }

    public String getMPMC() {
        return MPMC;
    }

    public void setMPMC(String MPMC) {
        this.MPMC = MPMC;
    }

    public String getWEIGHT() {
        return WEIGHT;
    }

    public void setWEIGHT(String WEIGHT) {
        this.WEIGHT = WEIGHT;
    }

    public int getFLOORS() {
        return FLOORS;
    }

    public void setFLOORS(int FLOORS) {
        this.FLOORS = FLOORS;
    }

    public double getY() {
        return Y;
    }

    /**
     * The parameter y is lowercase and the field Y is uppercase, so the plain assignment needs no
     * this prefix.
     */
    public void setY(double y) {
        Y = y;
    }

    public double getX() {
        return X;
    }

    public void setX(double x) {
        X = x;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getENTIID() {
        return ENTIID;
    }

    public void setENTIID(String ENTIID) {
        this.ENTIID = ENTIID;
    }

    public int getOBJECTID() {
        return OBJECTID;
    }

    public void setOBJECTID(int OBJECTID) {
        this.OBJECTID = OBJECTID;
    }

    public String getENDDATE() {
        return ENDDATE;
    }

    public void setENDDATE(String ENDDATE) {
        this.ENDDATE = ENDDATE;
    }

    public String getJDXZMC() {
        return JDXZMC;
    }

    public void setJDXZMC(String JDXZMC) {
        this.JDXZMC = JDXZMC;
    }

    public int getUNITS() {
        return UNITS;
    }

    public void setUNITS(int UNITS) {
        this.UNITS = UNITS;
    }

    public String getXQMC() {
        return XQMC;
    }

    public void setXQMC(String XQMC) {
        this.XQMC = XQMC;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public int getSMUSERID() {
        return SMUSERID;
    }

    public void setSMUSERID(int SMUSERID) {
        this.SMUSERID = SMUSERID;
    }

    public int getUSER_TYPE() {
        return USER_TYPE;
    }

    public void setUSER_TYPE(int USER_TYPE) {
        this.USER_TYPE = USER_TYPE;
    }

    public int getGJXLFX() {
        return GJXLFX;
    }

    public void setGJXLFX(int GJXLFX) {
        this.GJXLFX = GJXLFX;
    }

    public String getQXMC() {
        return QXMC;
    }

    public void setQXMC(String QXMC) {
        this.QXMC = QXMC;
    }

    public String getXQDKMC() {
        return XQDKMC;
    }

    public void setXQDKMC(String XQDKMC) {
        this.XQDKMC = XQDKMC;
    }

    public String getALIAS() {
        return ALIAS;
    }

    public void setALIAS(String ALIAS) {
        this.ALIAS = ALIAS;
    }

    public String getDSMC() {
        return DSMC;
    }

    public void setDSMC(String DSMC) {
        this.DSMC = DSMC;
    }

    public String getSIPNAME() {
        return SIPNAME;
    }

    public void setSIPNAME(String SIPNAME) {
        this.SIPNAME = SIPNAME;
    }

    public String getCJWHSHQMC() {
        return CJWHSHQMC;
    }

    public void setCJWHSHQMC(String CJWHSHQMC) {
        this.CJWHSHQMC = CJWHSHQMC;
    }

    public String getCOLDATE() {
        return COLDATE;
    }

    public void setCOLDATE(String COLDATE) {
        this.COLDATE = COLDATE;
    }

    public double getSMX() {
        return SMX;
    }

    public void setSMX(double SMX) {
        this.SMX = SMX;
    }

    public double getSMY() {
        return SMY;
    }

    public void setSMY(double SMY) {
        this.SMY = SMY;
    }

    public int getSMID() {
        return SMID;
    }

    public void setSMID(int SMID) {
        this.SMID = SMID;
    }

    public int getUSERID() {
        return USERID;
    }

    public void setUSERID(int USERID) {
        this.USERID = USERID;
    }

    /**
     * The sample gives "" for LPMMMC and REMARK. A missing key would leave null instead, and the
     * getters pass either through unchanged.
     */
    public String getLPMMMC() {
        return LPMMMC;
    }

    public void setLPMMMC(String LPMMMC) {
        this.LPMMMC = LPMMMC;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }
}
