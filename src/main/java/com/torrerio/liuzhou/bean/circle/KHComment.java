package com.torrerio.liuzhou.bean.circle;

import java.util.List;

/**
 * Carnival comments of one activity: {"rows":[{comId, comContent, comGrade, comTime}]}.
 */
public class KHComment {

    /**
     * Left null when the reply has no rows member, so check it before iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String comId;
        private String comContent;
        /**
         * The star rating; the list shows its integer part.
         */
        private double comGrade;
        /**
         * Epoch milliseconds.
         */
        private long comTime;

        public String getComId() {
            return comId;
        }

        public String getComContent() {
            return comContent;
        }

        /**
         * Returns the full value, so a grade of 4.9 comes back as 4.9. Whoever displays it cuts it
         * down to 4 stars.
         */
        public double getComGrade() {
            return comGrade;
        }

        public long getComTime() {
            return comTime;
        }
    }
}
