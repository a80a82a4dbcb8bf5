package com.jalsania.recite;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Base of the app's tests: the backend stand-in runs before the app starts, and each test leaves
 * nothing behind for the next.
 */
public abstract class AppTestCase {

    @BeforeClass
    public static void startServer() {
        Harness.server.url();
    }

    @After
    public void resetApp() {
        Harness.reset();
    }
}
