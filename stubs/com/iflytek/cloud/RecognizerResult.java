// Stand-in for the iflytek speech SDK's RecognizerResult (a speech service that no registry serves):
// one dictation result in the SDK's JSON form.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String result;

    public RecognizerResult(String result) {
        this.result = result;
    }

    public String getResultString() {
        return result;
    }
}
