/*
 * Static logging front end. init points the log folder at "sdklog/" inside the app's external
 * files directory, chooses the uid that names the log file, and registers a logcat adapter and a
 * file adapter with Logger. The level methods pass a Tag's prefixed string and the message to
 * Logger. File names have the form "zmsdk_" + uid + ".log". updateLessUid changes the uid and
 * calls Logger.updateLogFolder so that the disk writer can rename its file. The class also holds
 * the helpers used by the adapters and strategies: isNull, logLevel and getProcessName.
 */
package com.cyvozo.media.base.logcat;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日志封装类
 */

public class L {
    protected static final String DEFAULT_TAG = "ZMSDK_TAG";
    private static final String TAG_PREFIX = "ZMSDK_";
    private static final int LOG_LEVEL = 3;
    /**
     * 日志路径
     */
    private static String mLogPath;
    private static Context mContext;
    private static final String FILE_NAME_PREFIX = "zmsdk_";
    private static final String FILE_NAME_SUFFIX = "log";
    /**
     * 单个log 限制大小
     */
    private static final long mmFileMaxSize = 1024 * 1024 * 2;
    /**
     * Matches text in mFormat's layout (year-month-day_hour_minute_second as digit groups), which
     * is how time-named log files are recognised.
     */
    private static final String mTimeRegex = "\\d{4}-\\d{1,2}-\\d{1,2}_\\d{1,2}_\\d{1,2}_\\d{1,2}";

    private static final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");

    /**
     * 是否输出到 logcat
     */
    private static boolean isDebug = false;

    /**
     * 默认resuid
     */
    private static String DEFAULT_LESUID = "";

    /**
     * The uid currently in use. DEFAULT_LESUID keeps the startup value so the disk writer can
     * still find the default file after a change.
     */
    private static String mLesUid = "";

    public static final class Tag {
        private static final int MAX_TAG_LENGTH = 30;
        private static final Tag TAG = new Tag("L.TAG");
        private String mTag = DEFAULT_TAG;

        public Tag(String tag) {

            // The limit is 30 minus the 6-character prefix, which is 24. A 28-character name is
            // reported and then cut to its first 24 characters, giving a full tag of exactly 30.
            if (tag.length() > (MAX_TAG_LENGTH - TAG_PREFIX.length())) {
                e(TAG, "Tags max length must less that "
                        + (MAX_TAG_LENGTH - TAG_PREFIX.length()) + " : " + tag);
                tag = tag.substring(0, (MAX_TAG_LENGTH - TAG_PREFIX.length()));
                mTag = TAG_PREFIX + tag;
            } else {
                mTag = TAG_PREFIX + tag;
            }
        }

        @Override public String toString() {
            return mTag;
        }
    }

    public static final void v(Tag tag, String message) {
    }

    public static final void d(Tag tag, String message) {
        Logger.d(tag.toString(), message);
    }

    public static final void i(Tag tag, String message) {
        Logger.i(tag.toString(), message);
    }

    public static final void w(Tag tag, String message) {
        Logger.w(tag.toString(), message);
    }

    public static final void e(Tag tag, String message) {
        Logger.e(tag.toString(), message);
    }

    public static final void f(Tag tag, String message) {
        Logger.wtf(tag.toString(), message);
    }

    /**
     * Logs the caught exception, prefixed with a crash marker
     * @param tag The tag to use in the log message
     * @param message The message associated with the exception, used as a header for the stack trace
     * @param t The exception to be logged
     */
    public static final void printStackTrace(Tag tag, String message, Throwable t) {
        // The header is logged first, so it comes before the stack frames in the output.
        L.e(tag, "sdkcrash " + message);
        printStackTrace(tag, t);
    }

    /**
     * Logs the caught exception and its stack trace
     * @param tag The tag to use in the log message
     * @param t The exception to be logged
     */
    public static final void printStackTrace(Tag tag, Throwable t) {
        if (t == null) {
            return;
        }
        L.e(tag, t.toString());

        StackTraceElement[] stackTraceElements = t.getStackTrace();
        if (stackTraceElements == null) {
            return;
        }

        for (StackTraceElement element : stackTraceElements) {
            Logger.e(tag.toString(), " \t\t" + element.toString());
        }
        printStackTrace(tag, t.getCause());
    }

    /**
     * Must be called before using the log service.
     */
    public static void init(Context context){
        // With a null context, mLogPath stays null, and setDefaultLessUid then falls back to a
        // time-based uid through its catch block.
        if (context != null) {
            mContext = context.getApplicationContext();
            mLogPath = context.getExternalFilesDir(null) + "/sdklog/";
        }
        setDefaultLessUid();
        Logger.addLogAdapter(new LogcatAdapter());
        Logger.addLogAdapter(new LogFileAdapter());
    }


    /**
     * 设置默认日志文件名称记录渐近名称和数字
     */
    private static void setDefaultLessUid() {
            try {
                File filePath = new File(getLogDirPath());
                if(!filePath.exists()){
                    createFileByTime();
                    return;
                }
                String[] fileNames = filePath.list();
                if(fileNames==null||fileNames.length==0){
                    createFileByTime();
                    return;
                }
                //先匹配非时间格式命名的日志文件，以此日志文件连续记录
                File[] files = filePath.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        Pattern pattern = Pattern.compile(mTimeRegex);
                        if(pattern.matcher(name).find())
                            return false;
                        return true;
                    }
                });
                if (files != null && files.length > 0) {
                    String logFileName = "";
                    for (File file : files) {
                        // Once a name is chosen, logFileName is no longer empty, so every later
                        // file is deleted even if it is small.
                        if (file != null && logFileName.equals("") && file.length() >= 0 && file.length() < mmFileMaxSize) {
                            //默认最新命名
                            logFileName = file.getName();
                        } else {
                            file.delete();//删除过大文件和其他无效的文件
                        }
                    }
                    if(!logFileName.equals("")){
                        // Removes the "zmsdk_" prefix and the ".log" suffix. For "zmsdk_abc.log"
                        // (13 characters) this takes substring(6, 9), which is "abc". Shorter
                        // names make this throw, and the catch falls back to a time uid.
                        DEFAULT_LESUID = logFileName.substring(FILE_NAME_PREFIX.length(), logFileName.length() - FILE_NAME_SUFFIX.length() - 1);//去除前缀,后缀等字符串
                        mLesUid = DEFAULT_LESUID;
                        return;
                    }

                }
                //渐进式日志文件无效，匹配时间格式的命名日志文件
                files = filePath.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        Pattern pattern = Pattern.compile(mTimeRegex);
                        if(pattern.matcher(name).find())
                            return true;
                        return false;
                    }
                });
                String logFileName = "";
                // If listFiles returns null, this loop throws and the catch below picks a
                // time-based uid.
                for (File file : files) {
                    if (file != null && logFileName.equals("") && file.length() >= 0 && file.length() < mmFileMaxSize) {
                        //默认最新命名
                        logFileName = file.getName();
                    } else {
                        file.delete();//删除过大文件 和异常文件
                    }
                }
                if(!logFileName.equals("")){
                    //匹配时间
                    Pattern pattern = Pattern.compile(mTimeRegex);
                    Matcher matcher = pattern.matcher(logFileName);
                    if(matcher.find()){
                        // The uid becomes only the matched time text, so "zmsdk_<time>.log" yields
                        // "<time>".
                        DEFAULT_LESUID = mLesUid = matcher.group();
                        return;
                    }
                    createFileByTime();

                }else {
                    createFileByTime();
                }
            }catch (Exception e){
                createFileByTime();
            }
    }

    /**
     * Sets both the default uid and the current uid, so the default file name and the current file
     * name match at startup.
     */
    private static void createFileByTime(){
        DEFAULT_LESUID = mLesUid = mFormat.format(Calendar.getInstance().getTime());
    }

    public static void setDebug(boolean isDebug){
        L.isDebug = isDebug;
    }

    public static String getLogDirPath() {
        return mLogPath;
    }

    protected static Context getContext() {
        return mContext;
    }

    protected static boolean isLogcatOut() {
        return isDebug;
    }

    protected static boolean isLogFileOut() {
        // Always true, so LogFileAdapter never skips a write.
        return true;
    }

    public static String getLogFileName(){
        return formatFileName(mLesUid);
    }

    public static String getDefaultLogFileName(){
        return formatFileName(DEFAULT_LESUID);
    }

    private static String formatFileName(String lessuid){
        // A uid of "abc" gives "zmsdk_abc.log".
        return String.format("%s%s.%s",FILE_NAME_PREFIX,lessuid,FILE_NAME_SUFFIX);
    }

    /**
     * Only mLesUid changes. Logger.updateLogFolder then reaches DiskLogStrategy, which compares
     * its file name against getLogFileName.
     */
    public static void updateLessUid(String moduleId){
        mLesUid = moduleId;
        Logger.updateLogFolder();
    }

    /**
     * Returns "" for null and for any cause chain that contains an UnknownHostException; otherwise
     * it returns the full printed trace.
     */
    protected static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }

        // If this is an UnknownHostException, no stack trace
        Throwable tmptr = t;
        while (tmptr != null) {
            if (tmptr instanceof UnknownHostException) {
                return "";
            }
            tmptr = tmptr.getCause();
        }
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        t.printStackTrace(printer);
        printer.flush();
        return writer.toString();
    }

    /**
     * 获取当前进程名
     *
     * @return 返回进程名
     */
    protected static String getProcessName() {

        // Without an init that received a context, this reports "unknown".
        if (mContext == null) {
            return "unknown";
        }

        ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        if (applicationInfo == null) {
            return "unknown";
        }

        return applicationInfo.processName;
    }

    /**
     * True for null, "", the literal "null", and anything whose toString is only whitespace, such
     * as "  ".
     */
    protected static boolean isNull(Object object) {
        return object == null || "".equals(object) || "null".equals(object)
                || "".equals(object.toString().trim());
    }

    /**
     * The numbers follow android.util.Log's priorities, from VERBOSE (2) to ASSERT (7). Any other
     * value gives "U".
     */
    protected static String logLevel(int value) {
        switch (value) {
            case 2:
                return "V";
            case 3:
                return "D";
            case 4:
                return "I";
            case 5:
                return "W";
            case 6:
                return "E";
            case 7:
                return "A";
        }
        return "U";
    }

    protected static String toString(Object object) {
        if (object == null) {
            return "null";
        }
        // Non-array values use their own toString. Primitive arrays use Arrays.toString, and
        // object arrays use deepToString so that nested arrays are expanded.
        if (!object.getClass().isArray()) {
            return object.toString();
        }
        if (object instanceof boolean[]) {
            return Arrays.toString((boolean[]) object);
        }
        if (object instanceof byte[]) {
            return Arrays.toString((byte[]) object);
        }
        if (object instanceof char[]) {
            return Arrays.toString((char[]) object);
        }
        if (object instanceof short[]) {
            return Arrays.toString((short[]) object);
        }
        if (object instanceof int[]) {
            return Arrays.toString((int[]) object);
        }
        if (object instanceof long[]) {
            return Arrays.toString((long[]) object);
        }
        if (object instanceof float[]) {
            return Arrays.toString((float[]) object);
        }
        if (object instanceof double[]) {
            return Arrays.toString((double[]) object);
        }
        if (object instanceof Object[]) {
            return Arrays.deepToString((Object[]) object);
        }
        return "Couldn't find a correct type for the object";
    }





}
