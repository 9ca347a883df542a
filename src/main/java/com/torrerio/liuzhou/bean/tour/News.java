package com.torrerio.liuzhou.bean.tour;

/**
 * One portal news item: {"resultInfo":{"success","data":{"ntcontent":"<html>",...}}}.
 */
public class News {

    private ResultInfoBean resultInfo;

    public ResultInfoBean getResultInfo() {
        return resultInfo;
    }

    public static class ResultInfoBean {
        private boolean success;
        private DataBean data;

        public boolean isSuccess() {
            return success;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * The article body as HTML; image paths are relative to the portal.
             */
            private String ntcontent;

            /**
             * Relative image paths must be resolved against the portal before the HTML is shown.
             */
            public String getNtcontent() {
                return ntcontent;
            }
        }
    }
}
