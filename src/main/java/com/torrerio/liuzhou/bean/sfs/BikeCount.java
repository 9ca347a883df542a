/*
 * Holds one record whose fields match the uppercase keys in the sample record above, with a getter
 * and setter for each and a toString. The names match the sample keys character for character, so
 * any name-based mapping from those keys depends on this exact spelling and case. Getters return
 * the raw fields: a string never set reads as null and a number as 0.
 */
package com.torrerio.liuzhou.bean.sfs;

public class BikeCount {

    /**
     * NAME : 百峰汽车农产农业旅游产业基地
     * SMGEOMETRY : {"PARTLENS":[1],"POINTS":[{"X":109.1585752361129,"Y":23.788090628367202}]}
     * YY : 97.758
     * SMUSERID : 1
     * XX : 23.731
     * PKID : 442dd9014ea84fdfaca8f5e4f3000005
     * XH : 38.186
     * KWSL : 0
     * ADDNAME : 百峰汽车农产农业旅游产业基地
     * IPARKFEATU : Type:12;Value:Node
     * KZSL : 0
     * SMX : 109.15857523611288
     * YY_STATE : 1
     * SMY : 23.788090628367146
     * TSBH : 0
     * SMID : 3406
     * USERID : 0
     */

    private String NAME;
    /**
     * The sample's SMGEOMETRY key has no field, so that nested geometry is dropped. Its single
     * point is still present in SMX and SMY.
     */
    private double YY;
    private int SMUSERID;
    private double XX;
    private String PKID;
    private double XH;
    private int KWSL;
    private String ADDNAME;
    private String IPARKFEATU;
    private int KZSL;
    /**
     * In the sample, SMX 109.15857523611288 and SMY 23.788090628367146 agree with the geometry
     * point's X and Y to within rounding.
     */
    private double SMX;
    private int YY_STATE;
    private double SMY;
    /**
     * TSBH is a double although the sample gives 0, so toString prints it as 0.0.
     */
    private double TSBH;
    private int SMID;
    private int USERID;

    /**
     * Prints every field in declaration order, with strings in quotes and numbers bare; YY from
     * the sample would print as 97.758.
     */
    @Override
    public String toString() {
        return "BikeCount{" +
                "NAME='" + NAME + '\'' +
                ", YY=" + YY +
                ", SMUSERID=" + SMUSERID +
                ", XX=" + XX +
                ", PKID='" + PKID + '\'' +
                ", XH=" + XH +
                ", KWSL=" + KWSL +
                ", ADDNAME='" + ADDNAME + '\'' +
                ", IPARKFEATU='" + IPARKFEATU + '\'' +
                ", KZSL=" + KZSL +
                ", SMX=" + SMX +
                ", YY_STATE=" + YY_STATE +
                ", SMY=" + SMY +
                ", TSBH=" + TSBH +
                ", SMID=" + SMID +
                ", USERID=" + USERID +
                '}';
    }

    /**
     * Returns the stored name as is, with no swap to "" for null, unlike the route beans.
     */
    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public double getYY() {
        return YY;
    }

    public void setYY(double YY) {
        this.YY = YY;
    }

    public int getSMUSERID() {
        return SMUSERID;
    }

    public void setSMUSERID(int SMUSERID) {
        this.SMUSERID = SMUSERID;
    }

    public double getXX() {
        return XX;
    }

    public void setXX(double XX) {
        this.XX = XX;
    }

    public String getPKID() {
        return PKID;
    }

    public void setPKID(String PKID) {
        this.PKID = PKID;
    }

    public double getXH() {
        return XH;
    }

    public void setXH(double XH) {
        this.XH = XH;
    }

    public int getKWSL() {
        return KWSL;
    }

    public void setKWSL(int KWSL) {
        this.KWSL = KWSL;
    }

    public String getADDNAME() {
        return ADDNAME;
    }

    public void setADDNAME(String ADDNAME) {
        this.ADDNAME = ADDNAME;
    }

    public String getIPARKFEATU() {
        return IPARKFEATU;
    }

    public void setIPARKFEATU(String IPARKFEATU) {
        this.IPARKFEATU = IPARKFEATU;
    }

    public int getKZSL() {
        return KZSL;
    }

    public void setKZSL(int KZSL) {
        this.KZSL = KZSL;
    }

    public double getSMX() {
        return SMX;
    }

    public void setSMX(double SMX) {
        this.SMX = SMX;
    }

    public int getYY_STATE() {
        return YY_STATE;
    }

    public void setYY_STATE(int YY_STATE) {
        this.YY_STATE = YY_STATE;
    }

    public double getSMY() {
        return SMY;
    }

    public void setSMY(double SMY) {
        this.SMY = SMY;
    }

    public double getTSBH() {
        return TSBH;
    }

    public void setTSBH(double TSBH) {
        this.TSBH = TSBH;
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
}
