/*
 * Models a nested search response: a timing count and time-out flag at the top, then a block with
 * a total, a maximum score and a list of hits, where each hit wraps one source record of String
 * and Object fields. Everything is private fields behind plain getters and setters with no checks
 * or copying. A record is reached by chaining getHits(), getHits() again, get(i) and get_source(),
 * and each step may yield null when that part was never set. Field names keep their upper-case and
 * underscore spellings, and the accessors mirror them exactly.
 */
package com.torrerio.liuzhou.bean.newpoi;

import java.util.List;

public class LzNewPoi {


    private int took;
    /**
     * No annotation renames timed_out or the other underscore fields, so any mapping done by field
     * name depends on their exact spelling; renaming them to camelCase would stop such a mapping
     * from filling them.
     */
    private boolean timed_out;
    /**
     * Holds the second level, whose own field is also named hits: getHits on this class returns
     * the wrapper object, while getHits on the wrapper returns the list.
     */
    private HitsBeanX hits;

    public int getTook() {
        return took;
    }

    public void setTook(int took) {
        this.took = took;
    }

    public boolean isTimed_out() {
        return timed_out;
    }

    public void setTimed_out(boolean timed_out) {
        this.timed_out = timed_out;
    }

    public HitsBeanX getHits() {
        return hits;
    }

    public void setHits(HitsBeanX hits) {
        this.hits = hits;
    }

    /**
     * Nothing here makes total equal the size of the hits list; with total 120 and 10 entries,
     * loop over getHits().size(), not total, or get(10) throws IndexOutOfBoundsException.
     */
    public static class HitsBeanX {

        private int total;
        /**
         * max_score is a double and stays 0.0 when never set, which cannot be told apart from a
         * real score of zero.
         */
        private double max_score;
        private List<HitsBean> hits;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public double getMax_score() {
            return max_score;
        }

        public void setMax_score(double max_score) {
            this.max_score = max_score;
        }

        public List<HitsBean> getHits() {
            return hits;
        }

        /**
         * Keeps the caller's list itself rather than a copy, so later changes to that list show up
         * through getHits.
         */
        public void setHits(List<HitsBean> hits) {
            this.hits = hits;
        }

        /**
         * Each hit holds a single field, _source, which stays null until set_source runs; check it
         * before reading the record.
         */
        public static class HitsBean {

            private SourceBean _source;

            public SourceBean get_source() {
                return _source;
            }

            public void set_source(SourceBean _source) {
                this._source = _source;
            }

            /**
             * One source record. Fields stay in upper case and their accessors join get or set to
             * that exact spelling, for example getSMID and getUSER_TYPE, so renaming a field means
             * renaming its accessors to match.
             */
            public static class SourceBean {

                /**
                 * All String fields are stored as given; none is trimmed, parsed or checked, so an
                 * empty string and null stay distinct values.
                 */
                private String SMID;
                private String SMX;
                private String SMY;
                private String SMUSERID;
                /**
                 * USERID and SMUSERID are separate fields with separate accessors; setting one
                 * leaves the other unchanged.
                 */
                private String USERID;
                private String OBJECTID;
                private String ADDNAME;
                private String ADDCODE;
                private String X;
                private String Y;
                private String COLDATE;
                /**
                 * NAMEDATE and ENDDATE are typed Object while COLDATE is a String, so the three
                 * cannot be read the same way; check the runtime type of the two Object fields
                 * before casting.
                 */
                private Object NAMEDATE;
                private Object ENDDATE;
                private String DSMC;
                private String QXMC;
                private String JDXZMC;
                private String CJWHSHQMC;
                private String XQDKMC;
                private String MPMC;
                /**
                 * LPMMMC, XQMC, ALIAS, SIPNAME, ENTIID and REMARK are also typed Object; any value
                 * is accepted and returned unchanged, so use instanceof before casting.
                 */
                private Object LPMMMC;
                private Object XQMC;
                private String NAME;
                private Object ALIAS;
                private Object SIPNAME;
                private Object ENTIID;
                private String CLASID;
                /**
                 * FLOORS and UNITS are Strings, so numeric use must parse them:
                 * Integer.parseInt("12") gives 12, while null or an empty string throws
                 * NumberFormatException.
                 */
                private String FLOORS;
                private String UNITS;
                private String GJXLFX;
                private String TYPE;
                private Object REMARK;
                /**
                 * USER_TYPE is the only field in this record with an underscore, and its accessors
                 * keep it: getUSER_TYPE and setUSER_TYPE.
                 */
                private String USER_TYPE;
                /**
                 * SJDL and SJXL are independent Strings; neither is derived from TYPE or from each
                 * other, so each has to be set on its own.
                 */
                private String SJDL;
                private String SJXL;

                public String getSMID() {
                    return SMID;
                }

                /**
                 * Like every setter in this record, assigns the value with no check, so passing
                 * null clears the field.
                 */
                public void setSMID(String SMID) {
                    this.SMID = SMID;
                }

                public String getSMX() {
                    return SMX;
                }

                public void setSMX(String SMX) {
                    this.SMX = SMX;
                }

                public String getSMY() {
                    return SMY;
                }

                public void setSMY(String SMY) {
                    this.SMY = SMY;
                }

                public String getSMUSERID() {
                    return SMUSERID;
                }

                public void setSMUSERID(String SMUSERID) {
                    this.SMUSERID = SMUSERID;
                }

                public String getUSERID() {
                    return USERID;
                }

                public void setUSERID(String USERID) {
                    this.USERID = USERID;
                }

                public String getOBJECTID() {
                    return OBJECTID;
                }

                public void setOBJECTID(String OBJECTID) {
                    this.OBJECTID = OBJECTID;
                }

                public String getADDNAME() {
                    return ADDNAME;
                }

                public void setADDNAME(String ADDNAME) {
                    this.ADDNAME = ADDNAME;
                }

                public String getADDCODE() {
                    return ADDCODE;
                }

                public void setADDCODE(String ADDCODE) {
                    this.ADDCODE = ADDCODE;
                }

                public String getX() {
                    return X;
                }

                public void setX(String X) {
                    this.X = X;
                }

                public String getY() {
                    return Y;
                }

                public void setY(String Y) {
                    this.Y = Y;
                }

                public String getCOLDATE() {
                    return COLDATE;
                }

                public void setCOLDATE(String COLDATE) {
                    this.COLDATE = COLDATE;
                }

                public Object getNAMEDATE() {
                    return NAMEDATE;
                }

                public void setNAMEDATE(Object NAMEDATE) {
                    this.NAMEDATE = NAMEDATE;
                }

                public Object getENDDATE() {
                    return ENDDATE;
                }

                public void setENDDATE(Object ENDDATE) {
                    this.ENDDATE = ENDDATE;
                }

                public String getDSMC() {
                    return DSMC;
                }

                public void setDSMC(String DSMC) {
                    this.DSMC = DSMC;
                }

                public String getQXMC() {
                    return QXMC;
                }

                public void setQXMC(String QXMC) {
                    this.QXMC = QXMC;
                }

                public String getJDXZMC() {
                    return JDXZMC;
                }

                public void setJDXZMC(String JDXZMC) {
                    this.JDXZMC = JDXZMC;
                }

                public String getCJWHSHQMC() {
                    return CJWHSHQMC;
                }

                public void setCJWHSHQMC(String CJWHSHQMC) {
                    this.CJWHSHQMC = CJWHSHQMC;
                }

                public String getXQDKMC() {
                    return XQDKMC;
                }

                public void setXQDKMC(String XQDKMC) {
                    this.XQDKMC = XQDKMC;
                }

                public String getMPMC() {
                    return MPMC;
                }

                public void setMPMC(String MPMC) {
                    this.MPMC = MPMC;
                }

                public Object getLPMMMC() {
                    return LPMMMC;
                }

                public void setLPMMMC(Object LPMMMC) {
                    this.LPMMMC = LPMMMC;
                }

                public Object getXQMC() {
                    return XQMC;
                }

                public void setXQMC(Object XQMC) {
                    this.XQMC = XQMC;
                }

                public String getNAME() {
                    return NAME;
                }

                public void setNAME(String NAME) {
                    this.NAME = NAME;
                }

                public Object getALIAS() {
                    return ALIAS;
                }

                public void setALIAS(Object ALIAS) {
                    this.ALIAS = ALIAS;
                }

                public Object getSIPNAME() {
                    return SIPNAME;
                }

                public void setSIPNAME(Object SIPNAME) {
                    this.SIPNAME = SIPNAME;
                }

                public Object getENTIID() {
                    return ENTIID;
                }

                public void setENTIID(Object ENTIID) {
                    this.ENTIID = ENTIID;
                }

                public String getCLASID() {
                    return CLASID;
                }

                public void setCLASID(String CLASID) {
                    this.CLASID = CLASID;
                }

                public String getFLOORS() {
                    return FLOORS;
                }

                public void setFLOORS(String FLOORS) {
                    this.FLOORS = FLOORS;
                }

                public String getUNITS() {
                    return UNITS;
                }

                public void setUNITS(String UNITS) {
                    this.UNITS = UNITS;
                }

                public String getGJXLFX() {
                    return GJXLFX;
                }

                public void setGJXLFX(String GJXLFX) {
                    this.GJXLFX = GJXLFX;
                }

                public String getTYPE() {
                    return TYPE;
                }

                public void setTYPE(String TYPE) {
                    this.TYPE = TYPE;
                }

                public Object getREMARK() {
                    return REMARK;
                }

                public void setREMARK(Object REMARK) {
                    this.REMARK = REMARK;
                }

                public String getUSER_TYPE() {
                    return USER_TYPE;
                }

                public void setUSER_TYPE(String USER_TYPE) {
                    this.USER_TYPE = USER_TYPE;
                }

                public String getSJDL() {
                    return SJDL;
                }

                public void setSJDL(String SJDL) {
                    this.SJDL = SJDL;
                }

                public String getSJXL() {
                    return SJXL;
                }

                public void setSJXL(String SJXL) {
                    this.SJXL = SJXL;
                }
            }
        }
    }
}
