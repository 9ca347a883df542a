/*
 * Gson bean for the root-department reply: resultInfo carries a success flag and a single data
 * object with name, pkid and number. Unlike DepartmentChildResult, data is one object rather than
 * a list, and it has no deptlevel.
 */
package com.torrerio.liuzhou.bean.regist;

/**
 * Reply of department/root/get.json: the single root department in resultInfo.data.
 */
public class DepartmentRootResult {

    private ResultInfoBean resultInfo;

    public ResultInfoBean getResultInfo() {
        return resultInfo;
    }

    public static class ResultInfoBean {
        /**
         * A reply without this key leaves it false, the same as a failed call.
         */
        private boolean success;
        private DataBean data;

        public boolean isSuccess() {
            return success;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String deptname;
            /**
             * The root's id, the same kind of value as an item's pkid in DepartmentChildResult.
             */
            private String pkid;
            private String deptnumber;

            public String getDeptname() {
                return deptname;
            }

            public String getPkid() {
                return pkid;
            }

            public String getDeptnumber() {
                return deptnumber;
            }
        }
    }
}
