package com.torrerio.liuzhou.bean.tour;

import java.util.List;

/**
 * Interactions (comments) of a catalog item:
 * {"success","data":{"total","datalist":[{pkid, userName, content, publishTime}]}}.
 */
public class TourComment {

    private boolean success;
    private DataBean data;

    /**
     * The success flag is at top level here, not inside a resultInfo wrapper.
     */
    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Callers wait for one media reply per comment until this count is reached, so it must
         * equal the size of datalist.
         */
        private int total;
        /**
         * Null when the key is missing. With total 0 there are no comments, so no media replies
         * are awaited.
         */
        private List<DatalistBean> datalist;

        public int getTotal() {
            return total;
        }

        public List<DatalistBean> getDatalist() {
            return datalist;
        }

        public static class DatalistBean {
            /**
             * Id of the interaction, also the key of its media.
             */
            private String pkid;
            private String userName;
            private String content;
            /**
             * Epoch milliseconds.
             */
            private long publishTime;

            public String getPkid() {
                return pkid;
            }

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            /**
             * A long, because millisecond times such as 1,600,000,000,000 exceed the int maximum
             * of 2,147,483,647.
             */
            public long getPublishTime() {
                return publishTime;
            }
        }
    }
}
