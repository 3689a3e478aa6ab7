/*
 * Tests `MetaValueUtils.getMetaValue` against the application's manifest metadata. The float
 * overload returns its default when the key is absent, and reads an int as a float. The string
 * overload returns null when the key is absent. The metadata `Bundle` is swapped into
 * Robolectric's package info in place, so later lookups see it.
 */
package com.yb.adsdk.polyutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetaValueUtilsTest {
    @Test
    public void readsFloatAndStringMetaDataElseDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        // Before any metadata is installed, the default 2 is returned.
        assertEquals(2f, MetaValueUtils.getMetaValue(context, "size", 2f), 0f);
        Bundle metaData = new Bundle();
        metaData.putFloat("size", 0.5f);
        metaData.putInt("count", 3);
        metaData.putString("channel", "ch");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;

        assertEquals(0.5f, MetaValueUtils.getMetaValue(context, "size", 1f), 0f);
        // `count` was stored with `putInt`, yet it comes back as 3f from the float overload.
        assertEquals(3f, MetaValueUtils.getMetaValue(context, "count", 1f), 0f);
        assertEquals("ch", MetaValueUtils.getMetaValue(context, "channel"));
        assertEquals(1f, MetaValueUtils.getMetaValue(context, "absent", 1f), 0f);
        assertNull(MetaValueUtils.getMetaValue(context, "absent"));
    }
}
