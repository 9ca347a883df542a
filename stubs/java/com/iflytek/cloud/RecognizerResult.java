/* Stand-in for iFlytek MSC's RecognizerResult (no artifact): the recognised text, as JSON or plain text per result_type. */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
