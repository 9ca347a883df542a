/*
 * Three-level holder: PoiListInfo wraps one ResultInfoBean, which carries a success flag, a
 * message of any type and a list of DataBean catalog records. Nothing here builds or validates the
 * tree. Each level is filled through setters and read back through getters that return the stored
 * references. Each toString nests the next level's toString, so printing the top object prints
 * every record.
 */
package com.torrerio.liuzhou.bean;

import java.util.List;

public class PoiListInfo {

    /**
     * Null until setResultInfo is called, and toString then prints resultInfo=null rather than
     * failing.
     */
    private ResultInfoBean resultInfo;

    @Override
    public String toString() {
        return "PoiListInfo{" +
                "resultInfo=" + resultInfo +
                '}';
    }

    public ResultInfoBean getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(ResultInfoBean resultInfo) {
        this.resultInfo = resultInfo;
    }

    public static class ResultInfoBean {

        private boolean success;
        /**
         * Typed as Object, so it keeps whatever runtime type is assigned, and string concatenation
         * prints an unset value as null.
         */
        private Object message;
        /**
         * getData and setData pass this list by reference, so edits to the returned list change
         * this object's data.
         */
        private List<DataBean> data;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        @Override
        public String toString() {
            // The data part prints through List.toString, which calls each DataBean.toString in
            // list order, as in data=[DataBean{...}, DataBean{...}], while a null list prints
            // data=null.
            return "ResultInfoBean{" +
                    "success=" + success +
                    ", message=" + message +
                    ", data=" + data +
                    '}';
        }

        public Object getMessage() {
            return message;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Each record carries its own catalogId and a separate catalogPid value, and this class
         * does not link records to one another.
         */
        public static class DataBean {

            /**
             * String fields are quoted in toString while Object fields are not, so a null
             * catalogId prints catalogId='null' but a null distCode prints distCode=null.
             */
            private String catalogId;
            private String catalogPid;
            private String catalogName;
            /**
             * catalogType, distCode, specCode, deptCode, resCount, dataCount and orderIndex are
             * all Object, so no number or string type is enforced and readers must check the
             * runtime type before casting.
             */
            private Object catalogType;
            /**
             * The three boolean flags default to false when never set.
             */
            private boolean parent;
            private boolean needSub;
            private boolean standard;
            private Object distCode;
            private Object specCode;
            private Object deptCode;
            private String catalogCode;
            private Object resCount;
            private Object dataCount;
            private Object orderIndex;

            @Override
            public String toString() {
                // Output follows field declaration order, and nothing generates this string, so it
                // must be kept in step by hand when a field is added or renamed.
                return "DataBean{" +
                        "catalogId='" + catalogId + '\'' +
                        ", catalogPid='" + catalogPid + '\'' +
                        ", catalogName='" + catalogName + '\'' +
                        ", catalogType=" + catalogType +
                        ", parent=" + parent +
                        ", needSub=" + needSub +
                        ", standard=" + standard +
                        ", distCode=" + distCode +
                        ", specCode=" + specCode +
                        ", deptCode=" + deptCode +
                        ", catalogCode='" + catalogCode + '\'' +
                        ", resCount=" + resCount +
                        ", dataCount=" + dataCount +
                        ", orderIndex=" + orderIndex +
                        '}';
            }

            public String getCatalogId() {
                return catalogId;
            }

            public void setCatalogId(String catalogId) {
                this.catalogId = catalogId;
            }

            public String getCatalogPid() {
                return catalogPid;
            }

            public void setCatalogPid(String catalogPid) {
                this.catalogPid = catalogPid;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public void setCatalogName(String catalogName) {
                this.catalogName = catalogName;
            }

            public Object getCatalogType() {
                return catalogType;
            }

            public void setCatalogType(Object catalogType) {
                this.catalogType = catalogType;
            }

            public boolean isParent() {
                return parent;
            }

            public void setParent(boolean parent) {
                this.parent = parent;
            }

            public boolean isNeedSub() {
                return needSub;
            }

            public void setNeedSub(boolean needSub) {
                this.needSub = needSub;
            }

            public boolean isStandard() {
                return standard;
            }

            public void setStandard(boolean standard) {
                this.standard = standard;
            }

            public Object getDistCode() {
                return distCode;
            }

            public void setDistCode(Object distCode) {
                this.distCode = distCode;
            }

            public Object getSpecCode() {
                return specCode;
            }

            public void setSpecCode(Object specCode) {
                this.specCode = specCode;
            }

            public Object getDeptCode() {
                return deptCode;
            }

            public void setDeptCode(Object deptCode) {
                this.deptCode = deptCode;
            }

            public String getCatalogCode() {
                return catalogCode;
            }

            public void setCatalogCode(String catalogCode) {
                this.catalogCode = catalogCode;
            }

            public Object getResCount() {
                return resCount;
            }

            public void setResCount(Object resCount) {
                this.resCount = resCount;
            }

            public Object getDataCount() {
                return dataCount;
            }

            public void setDataCount(Object dataCount) {
                this.dataCount = dataCount;
            }

            public Object getOrderIndex() {
                return orderIndex;
            }

            public void setOrderIndex(Object orderIndex) {
                this.orderIndex = orderIndex;
            }
        }
    }
}
