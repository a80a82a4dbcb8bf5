package com.jalsania.common.core;

import android.app.Application;
import android.content.Context;

public class Core extends Application {

    private static Context context;

    /**
     * The application context that ModuleInit handed over, or null before that.
     */
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Always throws a RuntimeException, so any caller that reaches this method fails.
     */
    public static Application getInstance() {
        throw new RuntimeException("Core is not init");
    }

}
