/*
 * Gson bean for the media reply of one interaction: data.datalist pairs each media id with the
 * interaction it belongs to. Missing keys leave the fields null.
 */
package com.torrerio.liuzhou.bean.tour;

import java.util.List;

/**
 * Media of one interaction: {"data":{"datalist":[{interactionId, mediaId}]}}. A picture is fetched
 * from interaction/archive/{mediaId}.
 */
public class TourMedia {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DatalistBean> datalist;

        public List<DatalistBean> getDatalist() {
            return datalist;
        }

        public static class DatalistBean {
            /**
             * Matches TourComment's pkid for the interaction that owns this media.
             */
            private String interactionId;
            private String mediaId;

            public String getInteractionId() {
                return interactionId;
            }

            public String getMediaId() {
                return mediaId;
            }
        }
    }
}
