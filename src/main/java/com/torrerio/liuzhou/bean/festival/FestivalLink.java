/*
 * Holds a response made of a message, a success flag and a data block, which in turn holds a total
 * and a list of entries. Field names in all three classes match the keys of the sample JSON above,
 * one for one. Values reach the fields only through the public setters, and the getters return
 * them unchanged.
 */
package com.torrerio.liuzhou.bean.festival;

import java.util.List;

/**
 * Unlike the festival classes next to it, these classes are not Parcelable and declare no
 * constructors, so each has the implicit no-arg constructor.
 */
public class FestivalLink {

    /**
     * message : null
     * data : {"total":2614,"datalist":[{"name":"文旅服务","sequencestart":0,"sequencestate":0,"keyword":null,"departmentid":null,"previewicon":"http://images.example:8091/images/12.png","sequenceend":null,"pkid":"3","parentid":"root","haschild":0,"userid":null,"creator":null,"alias":"WLFW","rootcl":null,"orderindex":null,"descinfo":null,"hasservice":0,"services":[]},{"name":"文化文物","sequencestart":0,"sequencestate":0,"keyword":null,"departmentid":null,"previewicon":"http://images.example:8091/images/13.png","sequenceend":null,"pkid":"4","parentid":"root","haschild":0,"userid":null,"creator":null,"alias":"WHWW","rootcl":null,"orderindex":null,"descinfo":null,"hasservice":0,"services":[]}]}
     * success : true
     */

    private Object message;
    /**
     * Null until set; there is no fallback value.
     */
    private DataBean data;
    /**
     * A primitive, so it reads false when the data never set it.
     */
    private boolean success;

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {
        /**
         * total : 2614
         * datalist : [{"name":"文旅服务","sequencestart":0,"sequencestate":0,"keyword":null,"departmentid":null,"previewicon":"http://images.example:8091/images/12.png","sequenceend":null,"pkid":"3","parentid":"root","haschild":0,"userid":null,"creator":null,"alias":"WLFW","rootcl":null,"orderindex":null,"descinfo":null,"hasservice":0,"services":[]},{"name":"文化文物","sequencestart":0,"sequencestate":0,"keyword":null,"departmentid":null,"previewicon":"http://images.example:8091/images/13.png","sequenceend":null,"pkid":"4","parentid":"root","haschild":0,"userid":null,"creator":null,"alias":"WHWW","rootcl":null,"orderindex":null,"descinfo":null,"hasservice":0,"services":[]}]
         */

        private int total;
        /**
         * Stored independently of total: the sample has a total of 2614 while the list holds two
         * entries, so total is not the list size.
         */
        private List<DatalistBean> datalist;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DatalistBean> getDatalist() {
            // Returns the live list, not a copy; it can be null.
            return datalist;
        }

        public void setDatalist(List<DatalistBean> datalist) {
            this.datalist = datalist;
        }

        /**
         * A single entry. Its fields are typed String, long, int, Object or wildcard List, and the
         * Object-typed ones accept any value a setter is given.
         */
        public static class DatalistBean {
            /**
             * name : 文旅服务
             * sequencestart : 0
             * sequencestate : 0
             * keyword : null
             * departmentid : null
             * previewicon : http://images.example:8091/images/12.png
             * sequenceend : null
             * pkid : 3
             * parentid : root
             * haschild : 0
             * userid : null
             * creator : null
             * alias : WLFW
             * rootcl : null
             * orderindex : null
             * descinfo : null
             * hasservice : 0
             * services : []
             */

            private String name;
            /**
             * A long, not an int, although the sample value is 0.
             */
            private long sequencestart;
            /**
             * An int, 0 in both sample entries.
             */
            private int sequencestate;
            private Object keyword;
            private Object departmentid;
            /**
             * An image address string, returned exactly as stored.
             */
            private String previewicon;
            /**
             * Object because the sample holds null, unlike the long sequencestart.
             */
            private Object sequenceend;
            /**
             * A string even though it holds numerals in the sample.
             */
            private String pkid;
            /**
             * Holds the same string in both sample entries; the class does not interpret it.
             */
            private String parentid;
            /**
             * haschild and hasservice are ints, 0 in the sample, not booleans; a caller must
             * compare them with a number.
             */
            private int haschild;
            private Object userid;
            private Object creator;
            /**
             * Typed Object though the sample holds strings, so getAlias needs a cast or toString
             * before use as text.
             */
            private Object alias;
            private Object rootcl;
            private Object orderindex;
            private String descinfo;
            private int hasservice;
            /**
             * A wildcard list: elements read back as Object, and nothing but null can be added
             * through this reference.
             */
            private List<?> services;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getSequencestart() {
                return sequencestart;
            }

            public void setSequencestart(long sequencestart) {
                this.sequencestart = sequencestart;
            }

            public int getSequencestate() {
                return sequencestate;
            }

            public void setSequencestate(int sequencestate) {
                this.sequencestate = sequencestate;
            }

            public Object getKeyword() {
                return keyword;
            }

            public void setKeyword(Object keyword) {
                this.keyword = keyword;
            }

            public Object getDepartmentid() {
                return departmentid;
            }

            public void setDepartmentid(Object departmentid) {
                this.departmentid = departmentid;
            }

            public String getPreviewicon() {
                return previewicon;
            }

            public void setPreviewicon(String previewicon) {
                this.previewicon = previewicon;
            }

            public Object getSequenceend() {
                return sequenceend;
            }

            public void setSequenceend(Object sequenceend) {
                this.sequenceend = sequenceend;
            }

            public String getPkid() {
                return pkid;
            }

            public void setPkid(String pkid) {
                this.pkid = pkid;
            }

            public String getParentid() {
                return parentid;
            }

            public void setParentid(String parentid) {
                this.parentid = parentid;
            }

            public int getHaschild() {
                return haschild;
            }

            public void setHaschild(int haschild) {
                this.haschild = haschild;
            }

            public Object getUserid() {
                return userid;
            }

            public void setUserid(Object userid) {
                this.userid = userid;
            }

            public Object getCreator() {
                return creator;
            }

            public void setCreator(Object creator) {
                this.creator = creator;
            }

            public Object getAlias() {
                return alias;
            }

            public void setAlias(Object alias) {
                this.alias = alias;
            }

            public Object getRootcl() {
                return rootcl;
            }

            public void setRootcl(Object rootcl) {
                this.rootcl = rootcl;
            }

            public Object getOrderindex() {
                return orderindex;
            }

            public void setOrderindex(Object orderindex) {
                this.orderindex = orderindex;
            }

            public String getDescinfo() {
                return descinfo;
            }

            public void setDescinfo(String descinfo) {
                this.descinfo = descinfo;
            }

            public int getHasservice() {
                return hasservice;
            }

            public void setHasservice(int hasservice) {
                this.hasservice = hasservice;
            }

            /**
             * Returns the stored list; in the sample it is empty, and it is null if never set.
             */
            public List<?> getServices() {
                return services;
            }

            public void setServices(List<?> services) {
                this.services = services;
            }
        }
    }
}
