// Stand-in for the iflytek speech SDK's SpeechUtility (a speech service that no registry
// serves): it keeps the app's parameters; no recognizer talks to a server.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
