package unnamed;

import android.app.Application;

/**
 * Hands the application to the shared library core before anything else runs.
 */
public final class ModuleInit {

    public static void init(Application application) {
        com.jalsania.common.core.Core.setContext(application);
    }
}
