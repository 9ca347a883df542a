/*
 * Gson bean for the child-department reply: resultInfo holds a success flag and data, whose items
 * list each child with its name, pkid, number and level. Gson fills the nested beans by field
 * name, so the field names must match the reply's keys.
 */
package com.torrerio.liuzhou.bean.regist;

import java.util.List;

/**
 * Reply of department/child/{pkid}.json: the child departments in resultInfo.data.items.
 */
public class DepartmentChildResult {

    private ResultInfoBean resultInfo;

    public ResultInfoBean getResultInfo() {
        return resultInfo;
    }

    public static class ResultInfoBean {
        private boolean success;
        /**
         * Check isSuccess before using data; when the reply has no data key, Gson leaves this
         * null.
         */
        private DataBean data;

        public boolean isSuccess() {
            return success;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * A reply without an items key leaves this null, not an empty list.
             */
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                /**
                 * 0 for a department group that has children, anything else for a department.
                 */
                private int deptlevel;
                private String deptname;
                /**
                 * The id that fills {pkid} in department/child/{pkid}.json to list this item's own
                 * children.
                 */
                private String pkid;
                private String deptnumber;

                /**
                 * If the key is missing, Gson leaves the int at 0, which reads as a department
                 * group under the rule above.
                 */
                public int getDeptlevel() {
                    return deptlevel;
                }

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
}
