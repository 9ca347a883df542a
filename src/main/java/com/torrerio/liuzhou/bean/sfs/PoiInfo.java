/*
 * Holds one point record that Gson fills from JSON and that Android can pass between components as
 * a Parcelable. Several fields carry @SerializedName alternates, so feeds that spell keys
 * differently still land in the same field; for instance a "经度" key fills SMX and an "OBJECTID"
 * key fills elseInteger. The Parcel constructor and writeToParcel are a pair whose field order and
 * types must match exactly, or every later field is read from the wrong bytes. Some getters
 * normalize missing values: several return "" for null, getSMID returns -1 for 0, and
 * getDataSourceType returns the text "null".
 */
package com.torrerio.liuzhou.bean.sfs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PoiInfo implements Parcelable {
    private int SMLIBTILEID;
    private String NAME;
    private int SMUSERID;
    /**
     * 经度
     */
    @SerializedName(value = "SMX", alternate = {"经度"})
    private double SMX;
    /**
     * 纬度
     */
    @SerializedName(value = "SMY", alternate = {"纬度"})
    private double SMY;
    /**
     * This field is separate from SMY and has no annotation, so Gson fills it only from a JSON key
     * spelled exactly "Y"; nothing in the class copies a value between the two.
     */
    private double Y;
    private int SMID;
    /**
     * Like Y, this is bound only from a key spelled exactly "X" and is independent of SMX.
     */
    private double X;
    /**
     * 地址
     */
    @SerializedName(value = "ADDRESS", alternate = {"ADD_USER", "ADDNAME"})
    private String ADDRESS;
    /**
     * 电话
     */
    @SerializedName(value = "TEL", alternate = {"XZQUDM"})
    private String TEL;
    /**
     * 几何点坐标
     */
    private String points;
    /**
     * 数据类型
     */
    private String dataType;
    /**
     * 是否有全景图
     */
    private boolean isPano;
    /**
     * 是否显示评论
     */
    private boolean showComment;
    /**
     * 自定义扩展字段int属性
     */
    @SerializedName(value = "elseInteger", alternate = {"OBJECTID"})
    private int elseInteger;
    /**
     * 自定义扩展字段string属性
     */
    @SerializedName(value = "elseString", alternate = {"GENERIC"})
    private String elseString;
    /**
     * 政区名称
     */
    private String XZQH;
    /**
     * 政区代码
     */
    private String XZQHDM;
    /**
     * 创建人
     */
    private int USERID;
    /**
     * 费用
     */
    private String FARE;
    /**
     * 类型的唯一键
     */
    private String typeKey;
    /**
     * 自行车数(需要先转为int)
     */
    private String bikeCount;
    /**
     * 发布时间
     */
    private String relaseTime;
    /**
     * 详情描述
     */
    private String XQMS;
    /**
     * 备注说明
     */
    private String BQSM;
    /**
     * 活动标识
     */
    private String acId;
    /**
     * 活动开始时间
     */
    private String acTime;
    /**
     * 分类标识
     */
    private int claId;
    /**
     * 活动相关信息
     */
    private String acInfo;
    /**
     * 数据来源
     */
    private String dataSourceType;
    /**
     * Gson accepts either key here. If one JSON object holds both "pkId" and "catalogId",
     * whichever Gson processes last overwrites the other.
     */
    @SerializedName(value = "pkId", alternate = {"catalogId"})
    private String pkId; //目录树点击id
    /**
     * 签到次数
     */
    private int signTotal;

    /**
     * Because a no-argument constructor exists, Gson builds the object through it, so any key
     * absent from the JSON keeps its Java default of 0, 0.0, false or null.
     */
    public PoiInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel stores no field names,
     * so a new field must be added to both methods at the same position with matching read and
     * write types.
     */
    protected PoiInfo(Parcel in) {
        SMLIBTILEID = in.readInt();
        NAME = in.readString();
        SMUSERID = in.readInt();
        SMX = in.readDouble();
        SMY = in.readDouble();
        Y = in.readDouble();
        SMID = in.readInt();
        X = in.readDouble();
        ADDRESS = in.readString();
        TEL = in.readString();
        points = in.readString();
        dataType = in.readString();
        // Booleans travel as one byte each, and any nonzero byte reads back as true.
        isPano = in.readByte() != 0;
        showComment = in.readByte() != 0;
        elseInteger = in.readInt();
        elseString = in.readString();
        XZQH = in.readString();
        XZQHDM = in.readString();
        USERID = in.readInt();
        FARE = in.readString();
        typeKey = in.readString();
        bikeCount = in.readString();
        relaseTime = in.readString();
        XQMS = in.readString();
        BQSM = in.readString();
        acId = in.readString();
        acTime = in.readString();
        claId = in.readInt();
        acInfo = in.readString();
        dataSourceType = in.readString();
        pkId = in.readString();
        signTotal = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild PoiInfo objects and arrays
     * from a Parcel, so it must stay public, static and named this way.
     */
    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            return new PoiInfo(in);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw field values rather than the normalized getter results, so a null NAME
        // stays null and an SMID of 0 stays 0 after a round trip.
        dest.writeInt(SMLIBTILEID);
        dest.writeString(NAME);
        dest.writeInt(SMUSERID);
        dest.writeDouble(SMX);
        dest.writeDouble(SMY);
        dest.writeDouble(Y);
        dest.writeInt(SMID);
        dest.writeDouble(X);
        dest.writeString(ADDRESS);
        dest.writeString(TEL);
        dest.writeString(points);
        dest.writeString(dataType);
        // Writes 1 or 0 so that the readByte() != 0 checks in the Parcel constructor restore the
        // same flag.
        dest.writeByte((byte) (isPano ? 1 : 0));
        dest.writeByte((byte) (showComment ? 1 : 0));
        dest.writeInt(elseInteger);
        dest.writeString(elseString);
        dest.writeString(XZQH);
        dest.writeString(XZQHDM);
        dest.writeInt(USERID);
        dest.writeString(FARE);
        dest.writeString(typeKey);
        dest.writeString(bikeCount);
        dest.writeString(relaseTime);
        dest.writeString(XQMS);
        dest.writeString(BQSM);
        dest.writeString(acId);
        dest.writeString(acTime);
        dest.writeInt(claId);
        dest.writeString(acInfo);
        dest.writeString(dataSourceType);
        dest.writeString(pkId);
        dest.writeInt(signTotal);
    }

    /**
     * The isPano/setPano pair works on the isPano field; Gson ignores these accessors and binds
     * the JSON key "isPano" directly to the field.
     */
    public boolean isPano() {
        return isPano;
    }

    public void setPano(boolean pano) {
        isPano = pano;
    }

    public int getSMLIBTILEID() {
        return SMLIBTILEID;
    }

    public void setSMLIBTILEID(int value) {
        this.SMLIBTILEID = value;
    }

    public String getNAME() {
        // A null name comes back as "", so callers can use string methods on the result without a
        // null check.
        return NAME == null ? "" : NAME;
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

    public double getSMX() {
        return SMX;
    }

    public void setSMX(double value) {
        this.SMX = value;
    }

    public double getSMY() {
        return SMY;
    }

    public void setSMY(double value) {
        this.SMY = value;
    }

    public double getY() {
        return Y;
    }

    public void setY(double value) {
        this.Y = value;
    }

    public int getSMID() {
        // Maps 0 to -1, so a record whose JSON lacked an SMID key, and so kept the default 0,
        // reads as -1. A stored id of 0 is reported the same way, while an id of 5 is returned as
        // 5.
        return SMID == 0 ? -1 : SMID;
    }

    public void setSMID(int value) {
        this.SMID = value;
    }

    public double getX() {
        return X;
    }

    public void setX(double value) {
        this.X = value;
    }

    public String getADDRESS() {
        // Unlike getNAME, this returns the field as is, so the result is null when none of
        // "ADDRESS", "ADD_USER" or "ADDNAME" appeared in the JSON.
        return ADDRESS;
    }

    public void setADDRESS(String value) {
        this.ADDRESS = value;
    }

    public String getTEL() {
        // May return null. A JSON "XZQUDM" key is also stored here, through the alternate on TEL.
        return TEL;
    }

    public void setTEL(String value) {
        this.TEL = value;
    }

    public String getPoints() {
        return points == null ? "" : points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getDataType() {
        return dataType == null ? "" : dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getElseInteger() {
        return elseInteger;
    }

    public void setElseInteger(int elseInteger) {
        this.elseInteger = elseInteger;
    }

    public String getElseString() {
        return elseString;
    }

    public void setElseString(String elseString) {
        this.elseString = elseString;
    }

    public String getXZQH() {
        return XZQH;
    }

    public void setXZQH(String value) {
        this.XZQH = value;
    }

    public String getXZQHDM() {
        return XZQHDM;
    }

    public void setXZQHDM(String value) {
        this.XZQHDM = value;
    }

    public int getUSERID() {
        return USERID;
    }

    public void setUSERID(int value) {
        this.USERID = value;
    }

    public boolean isShowComment() {
        return showComment;
    }

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }

    public String getFARE() {
        return FARE;
    }

    public void setFARE(String value) {
        this.FARE = value;
    }

    public String getTypeKey() {
        return typeKey == null ? "" : typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getBikeCount() {
        // Returns "" for a missing count, so any conversion to int must handle the empty string;
        // Integer.parseInt("") throws NumberFormatException.
        return bikeCount == null ? "" : bikeCount;
    }

    public void setBikeCount(String bikeCount) {
        this.bikeCount = bikeCount;
    }

    public String getRelaseTime() {
        return relaseTime;
    }

    public void setRelaseTime(String relaseTime) {
        this.relaseTime = relaseTime;
    }

    public String getXQMS() {
        return XQMS;
    }

    public void setXQMS(String value) {
        this.XQMS = value;
    }

    public String getBQSM() {
        return BQSM;
    }

    public void setBQSM(String value) {
        this.BQSM = value;
    }

    public String getAcId() {
        return acId == null ? "" : acId;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public String getAcTime() {
        return acTime;
    }

    public void setAcTime(String acTime) {
        this.acTime = acTime;
    }

    public int getClaId() {
        return claId;
    }

    public void setClaId(int claId) {
        this.claId = claId;
    }

    public String getAcInfo() {
        return acInfo == null ? "" : acInfo;
    }

    public void setAcInfo(String acInfo) {
        this.acInfo = acInfo;
    }

    public String getDataSourceType() {
        // Returns the four-letter text "null" rather than a null reference. Calls to equals work
        // without a null check, but a missing source compares equal to the string "null".
        return dataSourceType == null ? "null" : dataSourceType;
    }

    public void setDataSourceType(String value) {
        // Stores "null" for a null argument, matching the getter. Gson and the Parcel constructor
        // write the field directly, bypassing this setter, so the getter still has to cover a null
        // left by either.
        this.dataSourceType = value == null ? "null" : value;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public int getSignTotal() {
        return signTotal;
    }

    public void setSignTotal(int signTotal) {
        this.signTotal = signTotal;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so it can show NAME='null' or SMID=0 where the getters would give
        // "" or -1. The field order here differs from the Parcel order, and that difference does
        // not affect parceling.
        return "PoiInfo{" +
                "SMLIBTILEID=" + SMLIBTILEID +
                ", NAME='" + NAME + '\'' +
                ", SMUSERID=" + SMUSERID +
                ", SMX=" + SMX +
                ", SMY=" + SMY +
                ", Y=" + Y +
                ", SMID=" + SMID +
                ", X=" + X +
                ", ADDRESS='" + ADDRESS + '\'' +
                ", TEL='" + TEL + '\'' +
                ", points='" + points + '\'' +
                ", dataType='" + dataType + '\'' +
                ", isPano=" + isPano +
                ", showComment=" + showComment +
                ", dataSourceType='" + dataSourceType + '\'' +
                ", elseInteger=" + elseInteger +
                ", elseString='" + elseString + '\'' +
                ", XZQH='" + XZQH + '\'' +
                ", XZQHDM='" + XZQHDM + '\'' +
                ", USERID=" + USERID +
                ", typeKey='" + typeKey + '\'' +
                ", FARE='" + FARE + '\'' +
                ", bikeCount='" + bikeCount + '\'' +
                ", relaseTime='" + relaseTime + '\'' +
                ", XQMS='" + XQMS + '\'' +
                ", BQSM='" + BQSM + '\'' +
                ", acId='" + acId + '\'' +
                ", acTime='" + acTime + '\'' +
                ", claId=" + claId +
                ", acInfo='" + acInfo + '\'' +
                ", signTotal=" + signTotal +
                ", pkId='" + pkId + '\'' +
                '}';
    }
}
