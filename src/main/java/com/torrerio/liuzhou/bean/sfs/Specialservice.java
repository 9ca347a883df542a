/*
 * Holds one record's values in private fields. Each field has a getter and setter that store and
 * return the value unchanged, with no validation, conversion or shared state.
 */
package com.torrerio.liuzhou.bean.sfs;

/**
 * Only the implicit no-argument constructor exists. A new instance has every String null, every
 * int 0 and every double 0.0 until setters or a deserializer fill it.
 */
public class Specialservice {

	private String LPMMMC;
	private String REMARK;
	private String ADDCODE;
	private String ADDNAME;
	private String NAMEDATE;
	private String CLASID;
	private String MPMC;
    /**
     * An int field such as this reads 0 when unset, which cannot be told apart from a real zero.
     */
    private int FLOORS;
	/**
	 * Y is declared before X. The two doubles are independent fields, and no code ties them to SMX
	 * and SMY below.
	 */
	private double Y;
	private double X;
	private int TYPE;
	private String ENTIID;
	private int OBJECTID;
	
	private String ENDDATE;
	private String JDXZMC;
	private int UNITS;                //单元号
	private String XQMC;              //小区名称
	private String NAME;
	private int SMUSERID;
	/**
	 * FARE is kept as text, so any numeric use needs parsing by the caller.
	 */
	private String FARE;
	private int USER_TYPE;
	private int GJXLFX;
	private String QXMC;                      //区县名称
	private String XQDKMC;				      //小区地块
	private String ALIAS;
	private String DSMC;
	private String SIPNAME;
    private String CJWHSHQMC;                 //社区
    
    
    private String COLDATE;         //采集日期
    /**
     * SMX and SMY are further doubles that default to 0.0, held separately from X and Y.
     */
    private double SMX;
    private double SMY;
    private int SMID;
    /**
     * SMUSERID and USERID are separate int fields, and nothing here keeps them equal.
     */
    private int USERID;   
    
	public String getLPMMMC() {
		return LPMMMC;
	}

	public void setLPMMMC(String value) {
		this.LPMMMC = value;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String value) {
		this.REMARK = value;
	}

	public String getADDCODE() {
		return ADDCODE;
	}

	public void setADDCODE(String value) {
		this.ADDCODE = value;
	}

	public String getADDNAME() {
		return ADDNAME;
	}

	public void setADDNAME(String value) {
		this.ADDNAME = value;
	}

	public String getNAMEDATE() {
		return NAMEDATE;
	}

	public void setNAMEDATE(String value) {
		this.NAMEDATE = value;
	}

	public String getCLASID() {
		return CLASID;
	}

	public void setCLASID(String value) {
		this.CLASID = value;
	}

	public String getMPMC() {
		return MPMC;
	}

	public void setMPMC(String value) {
		this.MPMC = value;
	}

	public int getFLOORS() {
		return FLOORS;
	}

	public void setFLOORS(int value) {
		this.FLOORS = value;
	}

	/**
	 * Accessors return the stored value directly; for String fields that value may be null.
	 */
	public double getY() {
		return Y;
	}

	public void setY(double value) {
		this.Y = value;
	}

	public double getX() {
		return X;
	}

	public void setX(double value) {
		this.X = value;
	}

	public int getTYPE() {
		return TYPE;
	}

	public void setTYPE(int value) {
		this.TYPE = value;
	}

	public String getENTIID() {
		return ENTIID;
	}

	public void setENTIID(String value) {
		this.ENTIID = value;
	}

	public int getOBJECTID() {
		return OBJECTID;
	}

	public void setOBJECTID(int value) {
		this.OBJECTID = value;
	}

	public String getENDDATE() {
		return ENDDATE;
	}

	public void setENDDATE(String value) {
		this.ENDDATE = value;
	}

	public String getJDXZMC() {
		return JDXZMC;
	}

	public void setJDXZMC(String value) {
		this.JDXZMC = value;
	}

	public int getUNITS() {
		return UNITS;
	}

	public void setUNITS(int value) {
		this.UNITS = value;
	}

	public String getXQMC() {
		return XQMC;
	}

	public void setXQMC(String value) {
		this.XQMC = value;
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

	public String getFARE() {
		return FARE;
	}

	public void setFARE(String value) {
		this.FARE = value;
	}

	public int getUSER_TYPE() {
		return USER_TYPE;
	}

	public void setUSER_TYPE(int value) {
		this.USER_TYPE = value;
	}

	public int getGJXLFX() {
		return GJXLFX;
	}

	public void setGJXLFX(int value) {
		this.GJXLFX = value;
	}

	public String getQXMC() {
		return QXMC;
	}

	public void setQXMC(String value) {
		this.QXMC = value;
	}

	public String getXQDKMC() {
		return XQDKMC;
	}

	public void setXQDKMC(String value) {
		this.XQDKMC = value;
	}

	public String getALIAS() {
		return ALIAS;
	}

	public void setALIAS(String value) {
		this.ALIAS = value;
	}

	public String getDSMC() {
		return DSMC;
	}

	public void setDSMC(String value) {
		this.DSMC = value;
	}

	public String getSIPNAME() {
		return SIPNAME;
	}

	public void setSIPNAME(String value) {
		this.SIPNAME = value;
	}

	public String getCJWHSHQMC() {
		return CJWHSHQMC;
	}

	public void setCJWHSHQMC(String value) {
		this.CJWHSHQMC = value;
	}

	public String getCOLDATE() {
		return COLDATE;
	}

	public void setCOLDATE(String value) {
		this.COLDATE = value;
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

	public int getSMID() {
		return SMID;
	}

	public void setSMID(int value) {
		this.SMID = value;
	}

	public int getUSERID() {
		return USERID;
	}

	/**
	 * Like every setter here, this overwrites the field with no check, so zero or negative ids are
	 * accepted.
	 */
	public void setUSERID(int value) {
		this.USERID = value;
	}

}
