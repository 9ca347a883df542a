/*
 * Holds one region record as plain fields that Gson fills, exposed through getters and setters
 * that store and return values unchanged. SMAREAX is the only annotated field, so every other JSON
 * key must match its field name exactly, upper case included, to be filled. toString lists every
 * field for logging, and no method derives or checks any value.
 */
package com.torrerio.liuzhou.bean.sfs;

import com.google.gson.annotations.SerializedName;

public class PoiRegion {
    private int SMLIBTILEID;
    private double SMSDRIS;
    private int SMUSERID;
    private int CLASSID;
    /**
     * As in PoiLine, the Object type lets Gson keep any JSON shape here, such as a map, list,
     * number or string, so readers must test the runtime type before casting.
     */
    private Object SMGEOMETRY;
    private double SMSDRIW;
    private int SMKEY;
    private double SMAREA;
    private double SMGRANULE;
    /**
     * center and points are stored as plain strings, and nothing in this class splits or parses
     * them.
     */
    private String center;
    private double SMSDRIE;
    private String points;
    private double SMPERIMETER;
    private int SMID;
    private double SMSDRIN;
    private String SHRY;
    private String NAME;
    private String XQID;
    private String XQLX;
    /**
     * 采集人员
     */
    private String CJRY;
    /**
     * The annotation repeats the field name, so binding is the same as without it. It does keep
     * the JSON key pinned to "SMAREAX" even if the Java field is renamed.
     */
    @SerializedName("SMAREAX")
    private double SMAREAX;
    private String SHSJ;
    private String QX;
    /**
     * 发布时间
     */
    private String FBSJ;
    private String XQMS;
    /**
     * An int, so a fractional JSON value for this key makes Gson reject the whole record.
     */
    private int SMGEOPOSITION;
    /**
     * 采集时间
     */
    private String CJSJ;
    /**
     * 备注说明
     */
    private String BQSM;

    public int getSMLIBTILEID() {
        return SMLIBTILEID;
    }

    public void setSMLIBTILEID(int value) {
        this.SMLIBTILEID = value;
    }

    public double getSMSDRIS() {
        return SMSDRIS;
    }

    public void setSMSDRIS(double value) {
        this.SMSDRIS = value;
    }

    public int getSMUSERID() {
        return SMUSERID;
    }

    public void setSMUSERID(int value) {
        this.SMUSERID = value;
    }

    public int getCLASSID() {
        return CLASSID;
    }

    public void setCLASSID(int value) {
        this.CLASSID = value;
    }

    public Object getSMGEOMETRY() {
        // Returns the held reference itself, not a copy, so a caller that edits a returned map
        // changes this record's value.
        return SMGEOMETRY;
    }

    public void setSMGEOMETRY(Object value) {
        this.SMGEOMETRY = value;
    }

    public double getSMSDRIW() {
        return SMSDRIW;
    }

    public void setSMSDRIW(double value) {
        this.SMSDRIW = value;
    }

    public int getSMKEY() {
        return SMKEY;
    }

    public void setSMKEY(int value) {
        this.SMKEY = value;
    }

    public double getSMAREA() {
        return SMAREA;
    }

    public void setSMAREA(double value) {
        this.SMAREA = value;
    }

    public double getSMGRANULE() {
        return SMGRANULE;
    }

    public void setSMGRANULE(double value) {
        this.SMGRANULE = value;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public double getSMSDRIE() {
        return SMSDRIE;
    }

    public void setSMSDRIE(double value) {
        this.SMSDRIE = value;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public double getSMPERIMETER() {
        return SMPERIMETER;
    }

    public void setSMPERIMETER(double value) {
        this.SMPERIMETER = value;
    }

    public int getSMID() {
        // Returns the stored value as is, so 0 stays 0 here, unlike PoiInfo.getSMID.
        return SMID;
    }

    public void setSMID(int value) {
        this.SMID = value;
    }

    public double getSMSDRIN() {
        return SMSDRIN;
    }

    public void setSMSDRIN(double value) {
        this.SMSDRIN = value;
    }

    public String getSHRY() {
        return SHRY;
    }

    public void setSHRY(String value) {
        this.SHRY = value;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String value) {
        this.NAME = value;
    }

    public String getXQID() {
        return XQID;
    }

    public void setXQID(String value) {
        this.XQID = value;
    }

    public String getXQLX() {
        return XQLX;
    }

    public void setXQLX(String value) {
        this.XQLX = value;
    }

    public String getCJRY() {
        return CJRY;
    }

    public void setCJRY(String value) {
        this.CJRY = value;
    }

    public double getSMAREAX() {
        return SMAREAX;
    }

    public void setSMAREAX(double value) {
        this.SMAREAX = value;
    }

    public String getSHSJ() {
        return SHSJ;
    }

    public void setSHSJ(String value) {
        this.SHSJ = value;
    }

    public String getQX() {
        return QX;
    }

    public void setQX(String value) {
        this.QX = value;
    }

    public String getFBSJ() {
        // Returns the text exactly as received; no date parsing or format check happens here.
        return FBSJ;
    }

    public void setFBSJ(String value) {
        this.FBSJ = value;
    }

    public String getXQMS() {
        return XQMS;
    }

    public void setXQMS(String value) {
        this.XQMS = value;
    }

    public int getSMGEOPOSITION() {
        return SMGEOPOSITION;
    }

    public void setSMGEOPOSITION(int value) {
        this.SMGEOPOSITION = value;
    }

    public String getCJSJ() {
        return CJSJ;
    }

    public void setCJSJ(String value) {
        this.CJSJ = value;
    }

    public String getBQSM() {
        return BQSM;
    }

    public void setBQSM(String value) {
        this.BQSM = value;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, and a null string prints
        // as 'null'. SMGEOMETRY prints through its own toString, so its text depends on the type
        // Gson stored there.
        return "PoiRegion{" +
                "SMLIBTILEID=" + SMLIBTILEID +
                ", SMSDRIS=" + SMSDRIS +
                ", SMUSERID=" + SMUSERID +
                ", CLASSID=" + CLASSID +
                ", SMGEOMETRY=" + SMGEOMETRY +
                ", SMSDRIW=" + SMSDRIW +
                ", SMKEY=" + SMKEY +
                ", SMAREA=" + SMAREA +
                ", SMGRANULE=" + SMGRANULE +
                ", center='" + center + '\'' +
                ", SMSDRIE=" + SMSDRIE +
                ", points='" + points + '\'' +
                ", SMPERIMETER=" + SMPERIMETER +
                ", SMID=" + SMID +
                ", SMSDRIN=" + SMSDRIN +
                ", SHRY='" + SHRY + '\'' +
                ", NAME='" + NAME + '\'' +
                ", XQID='" + XQID + '\'' +
                ", XQLX='" + XQLX + '\'' +
                ", CJRY='" + CJRY + '\'' +
                ", SMAREAX=" + SMAREAX +
                ", SHSJ='" + SHSJ + '\'' +
                ", QX='" + QX + '\'' +
                ", FBSJ='" + FBSJ + '\'' +
                ", XQMS='" + XQMS + '\'' +
                ", SMGEOPOSITION=" + SMGEOPOSITION +
                ", CJSJ='" + CJSJ + '\'' +
                ", BQSM='" + BQSM + '\'' +
                '}';
    }
}
