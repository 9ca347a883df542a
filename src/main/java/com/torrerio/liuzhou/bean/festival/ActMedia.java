package com.torrerio.liuzhou.bean.festival;

import java.util.List;

/**
 * Media files of a carnival activity: {"actMediaList":[{fileId, fileName}]}. A file is fetched
 * from actMedia/viewFile/{fileId}.
 */
public class ActMedia {

    /**
     * Null when the reply has no actMediaList key, so check it before iterating.
     */
    private List<ActMediaListBean> actMediaList;

    public List<ActMediaListBean> getActMediaList() {
        return actMediaList;
    }

    public static class ActMediaListBean {
        /**
         * Kept as a string and placed into the viewFile path as the service sent it.
         */
        private String fileId;
        private String fileName;

        public String getFileId() {
            return fileId;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
