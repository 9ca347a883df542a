/*
 * Holds the parsed reply of the current-user call in three nested levels, reached through getters
 * only: UserLogin, then ResultInfoBean with the success flag and message, then DataBean with the
 * user's fields.
 */
package com.torrerio.liuzhou.bean;

/**
 * Reply of the CAS user/current.json call: {"resultInfo":{"success","message","data":{...}}}.
 */
public class UserLogin {

    private ResultInfoBean resultInfo;

    public ResultInfoBean getResultInfo() {
        return resultInfo;
    }

    public static class ResultInfoBean {
        private boolean success;
        private String message;
        private DataBean data;

        /**
         * A reply without the flag leaves the field at Java's default of false, which reads as a
         * failure.
         */
        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Nothing in the class ensures data is set, so check it for null before reading the user
         * fields.
         */
        public DataBean getData() {
            return data;
        }

        /**
         * The logged-in user: display name, id and key.
         */
        public static class DataBean {
            private String usershortname;
            private String pkid;
            private String userkey;

            public String getUsershortname() {
                return usershortname;
            }

            public String getPkid() {
                return pkid;
            }

            public String getUserkey() {
                return userkey;
            }
        }
    }
}
