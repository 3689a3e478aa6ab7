/*
 * Checks that `InitManager` keeps its state across a restart. After `load` on a fresh app it
 * reports a first launch; then the device ID, monitor flag, city status and registered-user mark
 * are saved, their static fields are cleared, and a second `load` must restore them all from
 * storage. After the restart `isFirstBlood` must be false.
 */
package com.yb.adsdk.polysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ybad.PolyManager;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {
    @Test
    public void savedStateAndUserFlagsSurviveARestart() {
        InitManager.load(RuntimeEnvironment.getApplication());
        assertTrue(InitManager.isFirstBlood());
        InitManager.GB_DEVICE_ID = "dev-1";
        InitManager.saveGBDeviceID();
        InitManager.IS_MONITER_REGISTER = true;
        InitManager.saveMonitorRegister();
        InitManager.saveCityStatus(true);
        PolyManager.getInstance().registerFirstLaunch();
        InitManager.registerUser();

        // Clearing the fields before the second `load` proves that the asserted values come back
        // from storage, not from leftovers in memory.
        InitManager.GB_DEVICE_ID = "";
        InitManager.IS_MONITER_REGISTER = false;
        InitManager.SAFE_CITY = false;
        InitManager.load(RuntimeEnvironment.getApplication());

        assertEquals("dev-1", InitManager.GB_DEVICE_ID);
        assertTrue(InitManager.IS_MONITER_REGISTER && InitManager.SAFE_CITY && InitManager.isRegisterUser());
        assertFalse(InitManager.isFirstBlood());
    }
}
