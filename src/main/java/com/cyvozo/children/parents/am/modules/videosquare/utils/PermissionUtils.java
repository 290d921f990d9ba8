/*
 * Checks and requests runtime permissions for the video recording screens. hasAllPermissions calls
 * checkPermission for each entry and stops at the first missing one. requestPermissions uses that
 * check to decide whether to show the system dialog, whose result returns to the activity under
 * the given request code. The two Rx methods instead subscribe to RxPermissions: when the whole
 * set is granted they open the recorder with request code 990, otherwise they show a toast.
 * hasAllAppOpsAllowed is a separate check against AppOpsManager modes.
 */
package com.cyvozo.children.parents.am.modules.videosquare.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aliyun.common.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.videosquare.recorder.AliyunVideoRecorderActivity;

import io.reactivex.disposables.Disposable;

/**
 * 权限管理工具
 */
public class PermissionUtils {

    /**
     * 本地日志TAG
     */
    private static final String TAG = "com.cyvozo.children.parents.am.modules.videosquare.j.f";

    /**
     * 所有权限值
     */
    public static final String[] ALL_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 读写SD卡的权限
     */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 录制视频的相关权限
     */
    public static final String[] CAMERA_RECORD_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

    };

    /**
     * 校验权限
     *
     * @param context    上下文
     * @param permission 权限
     * @return 是否具有权限
     */
    private static boolean checkPermission(Context context, String permission) {
        // Before Android 6.0 permissions are granted at install time, so every permission is
        // treated as held without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return ContextCompat.checkSelfPermission(context,
                    permission) == PackageManager.PERMISSION_GRANTED;
        }
    }



    /**
     * 校验一组权限 是否全部已授权
     *
     * @param context 上下文
     * @param perms   权限列表
     * @return 一组权限是否全部已授权
     */
    public static boolean hasAllPermissions(Context context, String[] perms) {

        // An empty array has nothing that can fail, so it returns true.
        for (String perm : perms) {
            if (!checkPermission(context, perm)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查是否权限被AppOpsManager拦截
     * @param context 上下文
     * @param opPerms 所需权限列表
     * @return 是否有全部权限
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean hasAllAppOpsAllowed(Context context, String[] opPerms) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(
                Context.APP_OPS_SERVICE);
        String pkgName = context.getPackageName();
        for (String opPerm: opPerms) {
            // Only MODE_IGNORED counts as blocked; any other mode from checkOp lets the loop
            // continue, and an empty array returns true.
            if (appOpsManager.checkOp(opPerm, Binder.getCallingUid(), pkgName) ==
                    AppOpsManager.MODE_IGNORED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求一组权限（没有权限时会弹框请求）
     *
     * @param activity    上下文
     * @param perms       权限列表
     * @param requestCode 请求码
     */
    public static void requestPermissions(Activity activity, String[] perms, int requestCode) {
        // 存在未授权权限时才请求
        if (!hasAllPermissions(activity, perms)) {
            // The whole array is passed, not just the missing entries. The outcome arrives in the
            // activity's onRequestPermissionsResult with requestCode.
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /**
     * 请求权限录制视频
     *
     * @param perms 所需权限
     */
    public static Disposable requestCameraPermissionAndRecord(FragmentActivity activity, String
            [] perms) {
        // RxPermissions emits one boolean that is true only when every entry in perms is granted.
        // The caller owns the returned Disposable and should dispose of it when the activity goes
        // away.
        return new RxPermissions(activity)
                .request(
                        perms)
                .subscribe(
                        granted -> {
                            if (granted) {
                                // Request code 990 is what the caller must check in
                                // onActivityResult to pick up the recording; the extras argument
                                // is null.
                                AliyunVideoRecorderActivity.startForResult(activity, 990, null);
                            } else {
                                // A denial of any single permission ends here, with the shared
                                // camera permission tip.
                                ToastUtil.showToast(activity, activity.getString(R.string.videosquare_recorder_camera_permission_tip));
                            }
                        });

    }


    /**
     * 请求权限录制视频(用于Fragment回调)
     *
     * @param perms 所需权限
     */
    public static Disposable requestCameraPermissionAndRecordInFragment(FragmentActivity activity,
                                                                 Fragment fragment,
                                                                 String[] perms) {
        // Same flow as requestCameraPermissionAndRecord, but RxPermissions stays bound to the
        // activity while the fragment is passed on to the recorder launch.
        return new RxPermissions(activity)
                .request(
                        perms)
                .subscribe(
                        granted -> {
                            if (granted) {
                                // Uses the fragment entry point with the same request code 990 and
                                // null extras.
                                AliyunVideoRecorderActivity.startForResultFromFragment(activity, fragment, 990, null);
                            } else {
                                ToastUtil.showToast(activity, activity.getString(R.string.videosquare_recorder_camera_permission_tip));
                            }
                        });
    }


}
