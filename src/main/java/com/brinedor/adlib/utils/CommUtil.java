/*
 * Static helpers shared by the library: the connected network type and its text, locale country
 * and language, the app's version name and package name, a date as a yyyyMMdd number, dp to pixel
 * conversion, screen width, and an endless pulsing scale animation. None of them keep state.
 */
package com.brinedor.adlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device, app and view helpers shared by the library.
 */
public class CommUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * 0 when there is no connected network.
     */
    public static int getNetworkType(Context context) {
        // A missing ConnectivityManager, no active network, or one not connected all give
        // NETWORK_NONE.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        // Any connected type that is neither Wi-Fi nor mobile, such as Ethernet, counts as other.
        return NETWORK_OTHER;
    }

    public static String getNetworkTypeText(int networkType) {
        switch (networkType) {
            case NETWORK_NONE:
                return "none";
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_MOBILE:
                return "mobile";
            // Values outside 0 to 2 also map to "other".
            default:
                return "other";
        }
    }

    public static String getNetworkTypeText(Context context) {
        return getNetworkTypeText(getNetworkType(context));
    }

    public static String getCountryCode() {
        // May be an empty string when the default locale has no country.
        return Locale.getDefault().getCountry();
    }

    public static String getLangCode() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The app's version name, or "" when the package manager doesn't know it.
     */
    public static String getAppVer(Context context) {
        try {
            // A null versionName is turned into "" so callers never get null.
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The day as a number such as 20261216.
     */
    public static int dateToNumber(Date date) {
        // Locale.US keeps the digits ASCII so parseInt succeeds; eight digits of a year up to 9999
        // fit in an int.
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(date));
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 3dp at
        // density 2.625 gives 7.875 + 0.5 = 8.375, so 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Scales the view up and down without end, to draw the eye to an action button.
     */
    public static void startBreathAnimation(View view) {
        // Scales from 100% to 110% about the view's centre.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(800);
        animation.setRepeatCount(Animation.INFINITE);
        // REVERSE with INFINITE repeats makes it grow for 800 ms, shrink for 800 ms, and so on
        // until the animation is cleared.
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
