/*
 * Holds one line record as plain fields with getters and setters and no other logic. No field is
 * annotated, so Gson binds each JSON key only to the field spelled exactly the same, upper case
 * included. Every getter returns the stored value unchanged, null included.
 */
package com.torrerio.liuzhou.bean.sfs;

public class PoiLine {
    private int SMLIBTILEID;
    private double SMSDRIS;
    private String NAME;
    private int SMUSERID;
    /**
     * 起步费里程范围
     */
    private int STARTFARERANGE;
    /**
     * 收费类型
     */
    private int FARETYPE;
    private int CLASSID;
    /**
     * Typed as Object, so Gson fills it with whatever shape the JSON holds: a map for an object, a
     * list for an array, or a Double for any number. Callers must check the runtime type before
     * casting.
     */
    private Object SMGEOMETRY;
    private double SMSDRIW;
    /**
     * 超出起步费后每级价格
     */
    private int FARESTEP;
    /**
     * 起步费
     */
    private int STARTFARE;
    /**
     * This and the other fare fields are ints, so Gson rejects the whole record if the JSON gives
     * a fractional value such as 2.5 for any of them.
     */
    private int FARESTEPRANGE;
    /**
     * 类型
     */
    private int LINETYPE;
    private int SMKEY;
    private double SMGRANULE;
    private double SMSDRIE;
    private int LINEID;
    /**
     * Kept as raw text; nothing in this class parses or validates it.
     */
    private String points;
    private int SMID;
    private double SMSDRIN;
    private int SMTOPOERROR;
    private double SMLENGTH;

    public double getSMLENGTH() {
        return SMLENGTH;
    }

    public void setSMLENGTH(double value) {
        this.SMLENGTH = value;
    }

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

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String value) {
        this.NAME = value;
    }

    public int getSMUSERID() {
        return SMUSERID;
    }

    public void setSMUSERID(int value) {
        this.SMUSERID = value;
    }

    public int getSTARTFARERANGE() {
        return STARTFARERANGE;
    }

    public void setSTARTFARERANGE(int value) {
        this.STARTFARERANGE = value;
    }

    public int getFARETYPE() {
        return FARETYPE;
    }

    public void setFARETYPE(int value) {
        this.FARETYPE = value;
    }

    public int getCLASSID() {
        return CLASSID;
    }

    public void setCLASSID(int value) {
        this.CLASSID = value;
    }

    public Object getSMGEOMETRY() {
        // Returns the same reference it holds, so changes a caller makes to a returned map or list
        // are seen through this record too.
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

    public int getFARESTEP() {
        return FARESTEP;
    }

    public void setFARESTEP(int value) {
        this.FARESTEP = value;
    }

    public int getSTARTFARE() {
        return STARTFARE;
    }

    public void setSTARTFARE(int value) {
        this.STARTFARE = value;
    }

    public int getFARESTEPRANGE() {
        return FARESTEPRANGE;
    }

    public void setFARESTEPRANGE(int value) {
        this.FARESTEPRANGE = value;
    }

    public int getLINETYPE() {
        return LINETYPE;
    }

    public void setLINETYPE(int value) {
        this.LINETYPE = value;
    }

    public int getSMKEY() {
        return SMKEY;
    }

    public void setSMKEY(int value) {
        this.SMKEY = value;
    }

    public double getSMGRANULE() {
        return SMGRANULE;
    }

    public void setSMGRANULE(double value) {
        this.SMGRANULE = value;
    }

    public double getSMSDRIE() {
        return SMSDRIE;
    }

    public void setSMSDRIE(double value) {
        this.SMSDRIE = value;
    }

    public int getLINEID() {
        return LINEID;
    }

    public void setLINEID(int value) {
        this.LINEID = value;
    }

    public String getPoints() {
        // May return null, unlike PoiInfo.getPoints, which substitutes "".
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public int getSMID() {
        // Returns SMID as stored; 0 is not mapped to -1 here as it is in PoiInfo.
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

    public int getSMTOPOERROR() {
        return SMTOPOERROR;
    }

    public void setSMTOPOERROR(int value) {
        this.SMTOPOERROR = value;
    }
}
