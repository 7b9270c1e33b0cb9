package com.renlero.banshou.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlero.banshou.AppTestBase;

import org.junit.Test;

public class UpdateUtilTest extends AppTestBase {

    /** The app is 1.0.0 (manifest versionName); parts compare as numbers, a missing part is 0. */
    @Test
    public void offersOnlyANewerVersion() {
        UpdateUtil util = new UpdateUtil(app());
        assertTrue(util.checkVersion("1.0.1"));
        assertTrue(util.checkVersion("2"));
        assertFalse(util.checkVersion("1.0.0"));
        assertFalse(util.checkVersion("1.0"));
        assertFalse(util.checkVersion("0.9.9"));
    }
}
