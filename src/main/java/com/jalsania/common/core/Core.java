package com.jalsania.common.core;

import android.app.Application;

public class Core extends Application {

    /**
     * Always throws a RuntimeException, so any caller that reaches this method fails.
     */
    public static Application getInstance() {
        throw new RuntimeException("Core is not init");
    }

}
