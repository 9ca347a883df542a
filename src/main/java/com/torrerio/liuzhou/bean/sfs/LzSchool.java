/*
 * Holds one school record: names, ids, type, staff, dates, a description, an area, a center and a
 * points string, with accessors and a toString. center and points are kept as raw strings, so any
 * caller needing coordinates must parse them itself. The sample's SMGEOMETRY object has no field
 * and is dropped. Getters return fields unchanged, null when unset.
 */
package com.torrerio.liuzhou.bean.sfs;

public class LzSchool {

    /**
     * SHRY : 研究员
     * NAME : 朗华小学
     * SMGEOMETRY : {"PARTLENS":[556],"POINTS":[{"X":109.47350574611347,"Y":24.213718849359003},{"X":109.47405593011498,"Y":24.21365452836498},{"X":109.4739798701154,"Y":24.21349328237091},{"X":109.47342968011268,"Y":24.21355760336488},{"X":109.47350574611347,"Y":24.213718849359003}]}
     * SMUSERID : 1
     * XQID : f1c1d4aa3d4d30f4d0daae660f0f5b40
     * XQLX : 其他学校
     * CJRY : 研究员
     * SMAREA : 1.0090002010622972E-4
     * center : {"X":109.46136208572275,"Y":24.234444567848406}
     * SHSJ : 2015/5/12 0:00:00
     * QX : 柳东新区
     * FBSJ : 2015/4/11 0:00:00
     * XQMS : 朗华小学是一所九年义务教育现代化示范学校。2007年成为广西I类规范化学校。2009年朗华小学与朗华一中科学划分学段，共用校园和设施。朗华小学建筑面积约4000平方米，有标准的运动场等多项球类和体育设施，满足学校日常教育教学的需要。学校现有教学班23个，学生1194人，教职工60人，专任教师56人，其中学前教育大专2人。近四年来教学质量逐年提高。2009年统考成绩名列全区城区前茅，并创100%合格率和超省的优秀率。
     * SMGEOPOSITION : 1
     * points : 109.473505746113,24.2137188493592|109.474055930115,24.2136545283652|109.473979870115,24.2134932823708|109.473429680113,24.2135576033653
     * CJSJ : 2015/4/9 0:00:00
     * BQSM :
     * SMID : 16341
     * @InfoWindow/poi/seachView.template (85)@
     */

    private String SHRY;
    private String NAME;
    private int SMUSERID;
    private String XQID;
    private String XQLX;
    private String CJRY;
    /**
     * The sample value 1.0090002010622972E-4 is small enough that toString prints it in scientific
     * notation.
     */
    private double SMAREA;
    /**
     * Holds text such as {"X":109.46136208572275,"Y":24.234444567848406} as one string, so no X or
     * Y is parsed out of it.
     */
    private String center;
    private String SHSJ;
    private String QX;
    private String FBSJ;
    /**
     * Free description text of any length, several sentences in the sample. toString includes it
     * whole, so logged records can be long.
     */
    private String XQMS;
    private int SMGEOPOSITION;
    /**
     * Pipe-separated "x,y" pairs. Splitting the sample on '|' and then ',' gives 4 pairs, such as
     * 109.473505746113 and 24.2137188493592. The sample geometry lists 5 points, the fifth
     * repeating the first, so this string does not close the ring.
     */
    private String points;
    /**
     * CJSJ, SHSJ and FBSJ hold dates as text, such as "2015/4/9 0:00:00", with no parsing.
     */
    private String CJSJ;
    /**
     * Empty in the sample. An empty key reads as "" and a missing one as null, and the getter
     * returns either unchanged.
     */
    private String BQSM;
    private int SMID;

    public String getSHRY() {
        return SHRY;
    }

    public void setSHRY(String SHRY) {
        this.SHRY = SHRY;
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

    public String getXQID() {
        return XQID;
    }

    public void setXQID(String XQID) {
        this.XQID = XQID;
    }

    public String getXQLX() {
        return XQLX;
    }

    public void setXQLX(String XQLX) {
        this.XQLX = XQLX;
    }

    public String getCJRY() {
        return CJRY;
    }

    public void setCJRY(String CJRY) {
        this.CJRY = CJRY;
    }

    public double getSMAREA() {
        return SMAREA;
    }

    public void setSMAREA(double SMAREA) {
        this.SMAREA = SMAREA;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getSHSJ() {
        return SHSJ;
    }

    public void setSHSJ(String SHSJ) {
        this.SHSJ = SHSJ;
    }

    public String getQX() {
        return QX;
    }

    public void setQX(String QX) {
        this.QX = QX;
    }

    public String getFBSJ() {
        return FBSJ;
    }

    public void setFBSJ(String FBSJ) {
        this.FBSJ = FBSJ;
    }

    public String getXQMS() {
        return XQMS;
    }

    public void setXQMS(String XQMS) {
        this.XQMS = XQMS;
    }

    public int getSMGEOPOSITION() {
        return SMGEOPOSITION;
    }

    public void setSMGEOPOSITION(int SMGEOPOSITION) {
        this.SMGEOPOSITION = SMGEOPOSITION;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getCJSJ() {
        return CJSJ;
    }

    public void setCJSJ(String CJSJ) {
        this.CJSJ = CJSJ;
    }

    public String getBQSM() {
        return BQSM;
    }

    public void setBQSM(String BQSM) {
        this.BQSM = BQSM;
    }

    public int getSMID() {
        return SMID;
    }

    public void setSMID(int SMID) {
        this.SMID = SMID;
    }

    /**
     * Prints all fields in declaration order. XQMS and both coordinate strings appear in full.
     */
    @Override
    public String toString() {
        return "LzSchool{" +
                "SHRY='" + SHRY + '\'' +
                ", NAME='" + NAME + '\'' +
                ", SMUSERID=" + SMUSERID +
                ", XQID='" + XQID + '\'' +
                ", XQLX='" + XQLX + '\'' +
                ", CJRY='" + CJRY + '\'' +
                ", SMAREA=" + SMAREA +
                ", center='" + center + '\'' +
                ", SHSJ='" + SHSJ + '\'' +
                ", QX='" + QX + '\'' +
                ", FBSJ='" + FBSJ + '\'' +
                ", XQMS='" + XQMS + '\'' +
                ", SMGEOPOSITION=" + SMGEOPOSITION +
                ", points='" + points + '\'' +
                ", CJSJ='" + CJSJ + '\'' +
                ", BQSM='" + BQSM + '\'' +
                ", SMID=" + SMID +
                '}';
    }
}
