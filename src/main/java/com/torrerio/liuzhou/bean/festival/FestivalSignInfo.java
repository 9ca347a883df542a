/*
 * Models a nested, mutable record made of two flags, two untyped view values and two holder
 * objects, modelMap and model, each with its own flag and list of message entries. Every member is
 * a private field behind a plain getter and setter with no checks, so values come out exactly as
 * they went in, and unset fields keep Java defaults: false, 0 or null. The two holders are
 * separate types whose entry classes carry the same twelve fields. Neither holder is filled from
 * the other, so a reader must choose which one it consults.
 */
package com.torrerio.liuzhou.bean.festival;

import java.util.List;

public class FestivalSignInfo {

    /**
     * Stands alone: isEmpty does not look at modelMap, model or their lists, so it can be false
     * while both lists are null or empty, and the reverse.
     */
    private boolean empty;
    private boolean reference;
    /**
     * viewName and view are typed Object, so callers need an instanceof check before casting; both
     * stay null until their setters run.
     */
    private Object viewName;
    private Object view;
    /**
     * Either holder may be null, since nothing here creates them; guard before calling getMsg on
     * the result of getModelMap or getModel.
     */
    private ModelMapBean modelMap;
    private ModelBean model;

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isReference() {
        return reference;
    }

    public void setReference(boolean reference) {
        this.reference = reference;
    }

    public Object getViewName() {
        return viewName;
    }

    public void setViewName(Object viewName) {
        this.viewName = viewName;
    }

    public Object getView() {
        return view;
    }

    public void setView(Object view) {
        this.view = view;
    }

    public ModelMapBean getModelMap() {
        return modelMap;
    }

    /**
     * Keeps the passed object itself, not a copy, so later changes made through the caller's
     * reference show up here too.
     */
    public void setModelMap(ModelMapBean modelMap) {
        this.modelMap = modelMap;
    }

    public ModelBean getModel() {
        return model;
    }

    public void setModel(ModelBean model) {
        this.model = model;
    }

    public static class ModelMapBean {

        /**
         * The field is literally named Boolean. Inside this class the simple name Boolean in an
         * expression resolves to this field, so code added here must write java.lang.Boolean to
         * reach members of the wrapper class, such as valueOf.
         */
        private boolean Boolean;
        private List<MsgBean> msg;

        public boolean isBoolean() {
            return Boolean;
        }

        public void setBoolean(boolean Boolean) {
            this.Boolean = Boolean;
        }

        public List<MsgBean> getMsg() {
            return msg;
        }

        /**
         * Stores the caller's list reference directly: later additions or removals on that list
         * are visible through getMsg, and passing null makes getMsg return null.
         */
        public void setMsg(List<MsgBean> msg) {
            this.msg = msg;
        }

        /**
         * One message entry, held as plain storage with no equals or hashCode override, so two
         * entries with the same values are still unequal in collections that compare by equals.
         */
        public static class MsgBean {

            private String dataid;
            /**
             * descinfo and sequenceend are typed Object, so they accept any value and need a
             * runtime type check before use; the other fields are String, int or long.
             */
            private Object descinfo;
            private String mediaid;
            private String medianame;
            private int mediatype;
            private int orderindex;
            private String pkid;
            private int recordid;
            private Object sequenceend;
            /**
             * sequencestart is the only long here, so it holds values past the int limit of
             * 2147483647, for example 1500000000000, which an int field could not store.
             */
            private long sequencestart;
            private int sequencestate;
            private String userid;

            public long getSequencestart() {
                return sequencestart;
            }

            public void setSequencestart(long sequencestart) {
                this.sequencestart = sequencestart;
            }

            public String getDataid() {
                return dataid;
            }

            public void setDataid(String dataid) {
                this.dataid = dataid;
            }

            public String getMedianame() {
                return medianame;
            }

            public void setMedianame(String medianame) {
                this.medianame = medianame;
            }

            public int getRecordid() {
                return recordid;
            }

            public void setRecordid(int recordid) {
                this.recordid = recordid;
            }

            public int getSequencestate() {
                return sequencestate;
            }

            public void setSequencestate(int sequencestate) {
                this.sequencestate = sequencestate;
            }

            public int getOrderindex() {
                return orderindex;
            }

            public void setOrderindex(int orderindex) {
                this.orderindex = orderindex;
            }

            public String getPkid() {
                return pkid;
            }

            public void setPkid(String pkid) {
                this.pkid = pkid;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public Object getDescinfo() {
                return descinfo;
            }

            public void setDescinfo(Object descinfo) {
                this.descinfo = descinfo;
            }


            public String getMediaid() {
                return mediaid;
            }

            public void setMediaid(String mediaid) {
                this.mediaid = mediaid;
            }

            public int getMediatype() {
                return mediatype;
            }

            public void setMediatype(int mediatype) {
                this.mediatype = mediatype;
            }


            public Object getSequenceend() {
                return sequenceend;
            }

            public void setSequenceend(Object sequenceend) {
                this.sequenceend = sequenceend;
            }

        }
    }

    /**
     * Mirrors ModelMapBean field for field but is its own type: a List<MsgBean> cannot be passed
     * to setMsg here, and a field added to one holder or entry class is not added to the other.
     */
    public static class ModelBean {

        /**
         * Same name as the field in ModelMapBean, with the same effect on how the simple name
         * Boolean resolves inside this class.
         */
        private boolean Boolean;
        private List<MsgBeanX> msg;

        public boolean isBoolean() {
            return Boolean;
        }

        public void setBoolean(boolean Boolean) {
            this.Boolean = Boolean;
        }

        public List<MsgBeanX> getMsg() {
            return msg;
        }

        public void setMsg(List<MsgBeanX> msg) {
            this.msg = msg;
        }

        /**
         * Has the same twelve fields as MsgBean, with mediatype and medianame declared in swapped
         * order; nothing in this class depends on declaration order.
         */
        public static class MsgBeanX {

            private String dataid;
            private Object descinfo;
            private String mediaid;
            private int mediatype;
            private String medianame;
            private int orderindex;
            private String pkid;
            private int recordid;
            private Object sequenceend;
            private long sequencestart;
            private int sequencestate;
            private String userid;

            public long getSequencestart() {
                return sequencestart;
            }

            public void setSequencestart(long sequencestart) {
                this.sequencestart = sequencestart;
            }

            public String getDataid() {
                return dataid;
            }

            public void setDataid(String dataid) {
                this.dataid = dataid;
            }

            public String getMedianame() {
                return medianame;
            }

            public void setMedianame(String medianame) {
                this.medianame = medianame;
            }

            public int getRecordid() {
                return recordid;
            }

            public void setRecordid(int recordid) {
                this.recordid = recordid;
            }

            public int getSequencestate() {
                return sequencestate;
            }

            public void setSequencestate(int sequencestate) {
                this.sequencestate = sequencestate;
            }

            public int getOrderindex() {
                return orderindex;
            }

            public void setOrderindex(int orderindex) {
                this.orderindex = orderindex;
            }

            public String getPkid() {
                return pkid;
            }

            public void setPkid(String pkid) {
                this.pkid = pkid;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public Object getDescinfo() {
                return descinfo;
            }

            public void setDescinfo(Object descinfo) {
                this.descinfo = descinfo;
            }


            public String getMediaid() {
                return mediaid;
            }

            public void setMediaid(String mediaid) {
                this.mediaid = mediaid;
            }

            public int getMediatype() {
                return mediatype;
            }

            public void setMediatype(int mediatype) {
                this.mediatype = mediatype;
            }

            public Object getSequenceend() {
                return sequenceend;
            }

            public void setSequenceend(Object sequenceend) {
                this.sequenceend = sequenceend;
            }

        }
    }
}
