/*
 * Static helpers for the media layer: building a ZMMediaUser from connection fields, reporting CPU
 * details from android.os.Build, a reflected system property and os.arch, and deriving numeric
 * user ids. getCPU and isX86CPU both call getSystemProperty and keep empty strings when it throws.
 */
package com.cyvozo.media.base;

import com.cyvozo.media.base.utils.StringUtils;

import java.lang.reflect.Method;

public class ZMMediaHelper {

    /**
     * Arguments that StringUtils.isNull rejects are replaced by empty strings before being set;
     * uid is left unset.
     */
    public static ZMMediaUser buildUserFromIsConnectBean(String name, String mobile, String role, String skt) {
        ZMMediaUser user = new ZMMediaUser();
        if (StringUtils.isNull(name)) {
            name = "";
        }
        if (StringUtils.isNull(mobile)) {
            mobile = "";
        }
        if (StringUtils.isNull(role)) {
            role = "";
        }
        if (StringUtils.isNull(skt)) {
            skt = "";
        }
        user.setName(name);
        user.setMobile(mobile);
        user.setRole(role);
        user.setSocketId(skt);
        return user;
    }

    public static String getCPU() {
        String abi = "";
        String abi2 = "";
        String hardware = "";
        String arch = "";
        abi = android.os.Build.CPU_ABI;
        abi2 = android.os.Build.CPU_ABI2;
        try {
            // On a reflection failure, hardware stays empty, arch also stays empty if it was not
            // yet read, and the report still builds.
            hardware = getSystemProperty("ro.hardware");
            arch = System.getProperty("os.arch");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "cpuAbi=" + abi + "\n" +
                "cpuAbi2=" + abi2 + "\n" +
                "hardware=" + hardware + "\n" +
                "arch=" + arch + "\n" +
                "MODEL=" + android.os.Build.MODEL;
    }

    /**
     * Calls the static android.os.SystemProperties.get(String) by reflection; invoke ignores the
     * receiver for a static method, and lookup or invocation failures propagate to the caller.
     */
    private static String getSystemProperty(String propName) throws Exception {
        Class systemPropertyClazz = Class.forName("android.os.SystemProperties");
        Method get = systemPropertyClazz.getMethod("get", new Class[]{String.class});
        Object object = systemPropertyClazz;
        Object[] args = new Object[1];
        args[0] = propName;
        return (String) get.invoke(object, args);
    }

    /**
     * Outside tests the uid is returned unchanged. In tests a -p or -v mobile gives an empty
     * string, otherwise its last nine digits, raised to nine digits: 5000000042 gives 42, then
     * 100000042. Non-numeric input throws NumberFormatException.
     */
    public static String getUidByPhoneNumberStr(String mobile, boolean isTestEnv, String uid) {
        if (!isTestEnv) {
            return uid;
        }
        if (StringUtils.isNull(mobile)) {
            return "0";
        }
        mobile = mobile.trim();
        boolean isParent = mobile.contains("-p");
        boolean isVisitor = mobile.contains("-v");
        if (isParent || isVisitor) {
            return "";
        }
        // Checked again on the trimmed value, so input that trims to something isNull rejects also
        // yields "0" instead of reaching parseLong.
        if (StringUtils.isNull(mobile)) {
            return "0";
        }
        int numberLong = (int) (Long.parseLong(mobile) % 1000000000);
        if (numberLong < 100000000) {
            numberLong += 100000000;
        }
        return String.valueOf(numberLong);
    }

    /**
     * Takes the six digits before the last digit of the current millisecond time and turns a
     * leading 0 into 1, giving a value from 100000 to 999999; for 1234567890123 the slice is
     * 789012.
     */
    public static int getWatcherUid() {
        String str = String.valueOf(System.currentTimeMillis());
        int start = str.length() - 1 - 6;
        int end = str.length() - 1;
        str = str.substring(start, end);
        if (str.startsWith("0")) {
            str = str.replaceFirst("0", "1");
        }
        return Integer.parseInt(str);
    }

    public static boolean isX86CPU() {
        String abi = android.os.Build.CPU_ABI;
        String hardware = "";
        String arch = "";
        try {
            hardware = getSystemProperty("ro.hardware");
            arch = System.getProperty("os.arch");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Any one of the three markers is enough to report x86.
        return (abi.toLowerCase().startsWith("x86")
                || hardware.toLowerCase().equals("intel") || arch.toLowerCase().equals("i686"));
    }

}
