/*
 * Decides whether the device is in a listed city. It checks location permission, takes the newest
 * last-known fix across the enabled providers, turns that fix into a locality with Geocoder, and
 * tests the locality against the unsafe_cities array. requestLocation only primes the providers,
 * since each listener removes itself after its first fix. checkSafeCity reads last-known fixes
 * without waiting, so it returns false until some fix has arrived.
 */
package ybad;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.yb.adsdk.R;
import com.yb.adsdk.polyutils.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Finds the device's city from its last known location. A safe city is a known city that is not
 * in the unsafe_cities list; no permission, no location or no city is not safe.
 */
public class CityLocator {

    /** Asks each enabled provider for one fix, so that a last known location is there later. */
    public static void requestLocation(Activity activity, int minTimeMs) {
        // Either fine or coarse permission is enough. Without one, nothing is requested.
        if (!hasPermission(activity)) {
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            // Uses a minimum distance of 0 and delivers on the main looper. The listener
            // unregisters on its first update.
            manager.requestLocationUpdates(provider, minTimeMs, 0, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    manager.removeUpdates(this);
                }
            }, Looper.getMainLooper());
        }
    }

    public static boolean checkSafeCity(Activity activity) {
        if (!hasPermission(activity)) {
            return false;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the newest fix by timestamp. For example, given a fix at time 100 and another
            // at 250, the one at 250 wins.
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last == null) {
            return false;
        }
        try {
            // The Geocoder lookup can throw, and any exception counts as not safe. Only the first
            // address is asked for and checked.
            List<Address> addresses = new Geocoder(activity).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty() || addresses.get(0).getLocality() == null) {
                return false;
            }
            String city = addresses.get(0).getLocality();
            LogUtil.d("城市:" + city);
            // The locality must match an array entry exactly, case included, to count as unsafe.
            return !Arrays.asList(activity.getResources().getStringArray(R.array.unsafe_cities)).contains(city);
        } catch (Exception e) {
            LogUtil.e("city lookup failed", e);
            return false;
        }
    }

    private static boolean hasPermission(Activity activity) {
        return activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
