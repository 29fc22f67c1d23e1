/*
 * Checks on a Robolectric application context that a new Stats finds no saved file, that saveLevel
 * keeps only the lowest attempt count, and that writeObject and readObject round-trip that count
 * through the file named by the base name plus the suffix.
 */
package com.soltetia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    @Test
    public void statsKeepTheFewestAttemptsInTheirChaptersFile() throws IOException {
        final Application app = RuntimeEnvironment.getApplication();
        final Stats stats = new Stats(app, "stats_data", "_chapter2");
        assertNull(stats.readObject(app));

        // With 4 stored first, 2 is lower and replaces it, while 5 is higher and is ignored, so
        // the level ends with 2.
        stats.saveLevel(3, 4, 10);
        stats.saveLevel(3, 2, 20);
        stats.saveLevel(3, 5, 30);
        assertEquals(2, stats.getLevel(3).getAttempts());
        assertNull(stats.getLevel(4));

        stats.writeObject(app);
        // An empty suffix names a different file, which nothing has written, so reading it gives
        // null.
        assertNull(new Stats(app, "stats_data", "").readObject(app));
        final Stats read = new Stats(app, "stats_data", "_chapter2").readObject(app);
        assertEquals(2, read.getLevel(3).getAttempts());
    }
}
