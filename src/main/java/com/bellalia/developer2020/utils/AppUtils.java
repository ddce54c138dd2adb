/*
 * Returns app and device details as strings: the version name, the model, the OS release, the
 * IMEI, the app label and the package name. getVersionName and getImei turn a lookup failure into
 * "" instead of an exception or null.
 */
package com.bellalia.developer2020.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public class AppUtils {

    /**
     * The manifest's versionName, "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            // The app asks about its own package with no flags, so NameNotFoundException is not an
            // expected path.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device's IMEI, "" without the phone-state permission or where the system refuses it
     * (Android 10 and later refuse ordinary apps).
     */
    public static String getImei(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            if (manager != null) {
                // TelephonyManager.getImei exists from API 26 (O); older systems only have
                // getDeviceId.
                imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getImei() : manager.getDeviceId();
            }
        } catch (SecurityException e) {
            // not allowed for this app
        }
        // imei is still null here when the service is missing, when a SecurityException was
        // caught, or when the system returned null; all three become "".
        return imei == null ? "" : imei;
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
