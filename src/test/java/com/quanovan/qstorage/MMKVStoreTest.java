package com.quanovan.qstorage;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** QStorage keeps a value under its id and returns it to a later store of the same id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MMKVStoreTest {

    private static MMKVStore store() {
        return MMKVStore.getInstance(RuntimeEnvironment.getApplication(), "qtracker", Mode.MULTI_PROCESS_MODE);
    }

    @Test
    public void keepsAndReturnsValues() {
        store().setString("session", "s-1");
        store().setDouble("lat", 30.25);
        assertEquals("s-1", store().getString("session", ""));
        assertEquals(30.25, store().getDouble("lat", 0), 0);
        store().remove("session");
        assertEquals("none", store().getString("session", "none"));
    }

    @Test
    public void removingAKeyDeletesTheFileItsValueNames() throws Exception {
        File kept = File.createTempFile("kept", ".bin");
        store().setString("file", kept.getAbsolutePath());
        assertTrue(store().remove("file"));
        assertFalse(kept.exists());
        assertEquals("none", store().getString("file", "none"));
    }

    @Test
    public void emptyKeyIsRefused() {
        assertFalse(store().setString("", "x"));
        assertEquals("d", store().getString(null, "d"));
    }
}
