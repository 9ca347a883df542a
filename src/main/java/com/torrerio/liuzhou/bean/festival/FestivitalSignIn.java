package com.torrerio.liuzhou.bean.festival;

import java.util.List;

/**
 * The carnival sign-in points from the feature service: {"total":N,"rows":[{SMID,SMX,SMY,NAME}]}.
 * Keys are upper-case as the service sends them.
 */
public class FestivitalSignIn {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * Field names must stay upper-case, because Gson matches them to the JSON keys by exact
         * name.
         */
        private int SMID;
        /**
         * SMX and SMY are numbers here, unlike the text columns of Vehicle.
         */
        private double SMX;
        private double SMY;
        private String NAME;

        public int getSMID() {
            return SMID;
        }

        public double getSMX() {
            return SMX;
        }

        public double getSMY() {
            return SMY;
        }

        public String getNAME() {
            return NAME;
        }
    }
}
