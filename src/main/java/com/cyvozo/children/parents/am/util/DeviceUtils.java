/*
 * Reads device facts from the platform build constants, the default locale, screen metrics and
 * resources, and combines some of them into a user agent string and a device identifier. Tablet
 * detection first asks a boolean resource. Only if that lookup throws does it fall back to
 * measuring the physical screen, and that path also needs the configuration's screen layout to be
 * large or bigger.
 */
package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.lib_common.crypto.FileNameUtils;

import java.util.Locale;

public class DeviceUtils {

    /**
     * Resource qualifiers decide the answer here. The screen-size path runs only when reading the
     * boolean throws, for example when the resource is not found.
     */
    public static boolean isTablet(Context context) {
        try {
            return context.getResources().getBoolean(R.bool.isTablet);
        } catch (Exception e) {
            return isTabletByScreenSize(context);
        }
    }


    public static int getSdkVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand(){
        return Build.BRAND;
    }

    public static String getLanguage(){
        return Locale.getDefault().getLanguage();
    }

    /**
     * The pieces are joined with no space after the second semicolon, so a 1080 by 2340 screen
     * makes the string end in ";screen_width=1080 screen_height=2340".
     */
    public static String getUserAgent(){
        final int deviceWidth = (int) ScreenUtils.getScreenWidth();
        final int deviceHeight = (int) ScreenUtils.getScreenHeight();

        return "KidsApp; "
                + "Android/" + DeviceUtils.getBrand() + " " + DeviceUtils.getModel() + " " + DeviceUtils.getOsVersion() + ";"
                + "screen_width=" + deviceWidth + " screen_height=" + deviceHeight;
    }

    public static String getManufacturer()
    {
        return Build.MANUFACTURER;
    }

    public static String getModel()
    {
        return Build.MODEL;
    }

    /**
     * The secure ANDROID_ID string is followed directly by Build.SERIAL, and that joined text is
     * what FileNameUtils.encode receives.
     */
    public static String getDeviceId(Context context)
    {
        return FileNameUtils.encode(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID) + Build.SERIAL);
    }

    public static boolean isTabletByScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();

        display.getMetrics(metrics);

        // This uses physical dpi per axis. For example, 1080/400 = 2.7 and 2340/400 = 5.85 give a
        // diagonal of about 6.44, which alone does not make a tablet.
        float widthInches = metrics.widthPixels / metrics.xdpi;

        float heightInches = metrics.heightPixels / metrics.ydpi;

        // A physical screen diagonal of at least 6 inches on a large screen layout counts as a tablet
        double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

        // Both tests must pass, so a 7 inch device that reports a normal screen layout is not
        // counted as a tablet.
        return (diagonalInches >= 6.0) && isLargeScreenLayout(context);

    }

    public static boolean isLargeScreenLayout(Context context){
        // Masking keeps only the size bits. The size constants grow from small to xlarge, so both
        // large and xlarge pass, while undefined (0), small and normal fail.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
