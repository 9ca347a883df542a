package com.torrerio.liuzhou.bean.regist;

/**
 * Reply of the registration services: {"resultInfo":{"success","message","data"}}. data is
 * whatever JSON value the call returns: a Boolean, a String, or a Double for a number.
 */
public class VerificationCodeResult {

    private ResultInfoBean resultInfo;

    public ResultInfoBean getResultInfo() {
        return resultInfo;
    }

    public static class ResultInfoBean {
        private boolean success;
        private String message;
        /**
         * Test the type with instanceof before casting. A JSON number always arrives as Double,
         * even when whole, e.g. 5 as 5.0.
         */
        private Object data;

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public Object getData() {
            return data;
        }
    }
}
