// Stand-in for the Baidu location SDK's context holder (the SDK is served by no registry): the
// application context that a location client was made with.
package com.baidu.location;

import android.content.Context;

public final class f {
    private static Context context;

    public static void a(Context applicationContext) {
        context = applicationContext;
    }

    public static Context b() {
        return context;
    }
}
