/*
 * Reads the app's own manifest meta-data through PackageManager with GET_META_DATA, either as a
 * float or as a String. Null arguments, missing meta-data, an absent key or a failed package
 * lookup return a fallback instead. setMetaValue writes into the Bundle that the same lookup
 * returns, and only for a key already present.
 */
package com.yb.adsdk.polyutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;

@Keep
public class MetaValueUtils {
    /**
     * Returns defaultValue when ctx or metaKey is null, when there is no metadata, when the key is
     * absent or not a number, or when the package lookup fails.
     */
    public static float getMetaValue(Context ctx, String metaKey, float defaultValue) {
        if (ctx == null || metaKey == null) {
            return defaultValue;
        }

        try {
            ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);

            Bundle metaData = null;
            if (null != applicationInfo) {
                metaData = applicationInfo.metaData;
            }
            if (null == metaData) {
                LogUtil.d("getMetaValue metaData is null");
                return defaultValue;
            }

            if (metaData.containsKey(metaKey)) {
                // A whole-number meta-data value is stored as an Integer, so any number is read
                // as a float. A value that is not a number leaves defaultValue.
                Object value = metaData.get(metaKey);
                if (value instanceof Number) {
                    // For example, android:value="5" is stored as Integer 5 and read as 5.0f, and
                    // "1.5" is read as Float 1.5f. "abc" is stored as a String, which keeps
                    // defaultValue.
                    defaultValue = ((Number) value).floatValue();
                }
            } else {
                LogUtil.d("getMetaValue metaKey not exist:" + metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MetaValueUtils","getMetaValue",e);
        }

        return defaultValue;
    }


    /**
     * Changes only the Bundle held by the returned ApplicationInfo; the installed manifest itself
     * is not modified.
     */
    @Deprecated
    public static void setMetaValue(Context ctx, String metaKey, String value) {
        if (ctx == null || metaKey == null) {
            return;
        }

        try {
            ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = null;
            if (null != applicationInfo) {
                metaData = applicationInfo.metaData;
            }
            if (null == metaData) {
                LogUtil.d("setMetaValue metaData is null");
                return;
            }

            if (metaData.containsKey(metaKey)) {
                // putString replaces the value with a String whatever type it had, and an absent
                // key is never added.
                metaData.putString(metaKey, value);
            } else {
                LogUtil.d("setMetaValue metaKey not exist:" + metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MetaValueUtils","setMetaValue",e);
        }
    }

    /**
     * Returns null wherever the float version would return defaultValue.
     */
    public static String getMetaValue(Context ctx, String metaKey) {
        if (ctx == null || metaKey == null) {
            return null;
        }

        String value = null;

        try {
            ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);

            Bundle metaData = null;
            if (null != applicationInfo) {
                metaData = applicationInfo.metaData;
            }
            if (null == metaData) {
                LogUtil.d("getMetaValue metaData is null");
                return value;
            }

            if (metaData.containsKey(metaKey)) {
                // Bundle.getString gives null when the stored value is not a String. A numeric
                // value such as android:value="123", kept as an Integer, therefore reads as null
                // here.
                value = metaData.getString(metaKey);
            } else {
                LogUtil.d("getMetaValue metaKey not exist:" + metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MetaValueUtils","getMetaValue",e);
        }

        return value;
    }


}
