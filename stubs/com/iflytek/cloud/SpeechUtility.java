// Stand-in for the iflytek speech SDK's SpeechUtility (a speech service that no registry
// serves): the app's start creates it; no recognizer talks to a server.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
