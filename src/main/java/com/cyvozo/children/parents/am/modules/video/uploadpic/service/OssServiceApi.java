/*
 * Fetches temporary OSS credentials from the app's API and starts an image upload with them.
 * uploadImgCommon asks for storage permissions and then calls uploadImgWithFunction. That method
 * requests credentials for a funcPoint and uploads under a random UUID name. uploadImgWithUUID
 * requests per-lesson credentials and uploads to a key set by the response. Each path builds a new
 * OssService, initialises it and gives it the caller's ProgressCallback before the upload starts,
 * and results reach the caller only through that callback.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.service;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.OSSBean;
import com.cyvozo.children.parents.aidl.api.bean.OSSCourseBean;
import com.cyvozo.lib_common.util.SchedulersHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OssServiceApi {
    /**
     * Set only by uploadImgWithFunction and replaced on each call, so cancel() stops only the
     * latest of those uploads and never one started by uploadImgWithUUID.
     */
    OssService mOssService;
    /**
     * Candidate funcPoint strings; uploadImgWithFunction sends whichever string it receives under
     * the "funcPoint" key.
     */
    public static String FUNCTION_KIDS_AVATAR = "kids_avatar";
    public static String FUNCTION_KIDS_ACTIVITIES = "kids_activities";
    public static String FUNCTION_CLASS_VOICE_ANSWER = "class_voice_answer";
    public static String FUNCTION_SCREENSHOT = "screenshot";
    public static String FUNCTION_COURSEWARE_SCREENSHOTS = "courseware_screenshots";
    public static String FUNCTION_HOME_WORK = "HOME_WORK";
    public static String FUNCTION_FEEDBACK = "feedback";
    private KidsApiService apiService;
    /**
     * Created lazily from the first activity passed to uploadImgCommon and reused for later calls.
     */
    private RxPermissions rxPermissions;
    public OssServiceApi(KidsApiService apiService) {
        this.apiService=apiService;
    }

    public void cancel(){
        if(mOssService!=null)
            mOssService.cancel();
    }

    public String newUUID() {
        return UUID.randomUUID().toString();
    }

    public void uploadImgCommon(FragmentActivity activity, String funcPoint, String imgFilePath, OssService.ProgressCallback uploadProgressCallback) {
        try{
            // A null or finishing activity returns at once and the callback is not told.
            if(activity == null || activity.isFinishing())
                return;
            
            if(rxPermissions==null)
                rxPermissions = new RxPermissions(activity);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(it ->{
                // Checked again because the permission result arrives later, when the activity may
                // have finished.
                if(activity == null || activity.isFinishing())
                    return;
                
                if (it) {

                    uploadImgWithFunction(activity,funcPoint,imgFilePath,uploadProgressCallback);

                } else {
                    // On denial a toast is shown and onFail is not called.
                    String error = activity.getString(R.string.no_permission_to_work);
                    ToastUtils.showShort(error);
                }
            });
        }catch (Exception e){
            // Setup exceptions go to onFail with a null CallBackFunction.
            if (uploadProgressCallback != null) {
                uploadProgressCallback.onFail(null, e.getMessage());
            }
            
        }

    }


    public void uploadImgWithFunction(Context activity, String folderPath, String upLoadImgPath,
                                      OssService.ProgressCallback uploadProgressCallback) {
        Map<String, Object> postMap = new HashMap<>(1);
        // The funcPoint sent is the value the caller passed as folderPath; the OSS folder used for
        // the key comes back in the response.
        postMap.put("funcPoint", folderPath);
        
        apiService.getAssumeRole(postMap).compose(SchedulersHelper.applySchedulers()).subscribe(new ResponseObserver<OSSBean>() {
            @Override
            protected void onSuccess(OSSBean response) throws Exception {
                // The client must be initialised before startUpload because OssService creates it
                // there. The callback is set before the start so that early progress events are
                // not missed.
                mOssService = new OssService(activity,
                        response.getAccessKeyId(), response.getAccessKeySecret(), response.getBucket(), response.getSecurityToken(), response.getEndpoint(), response.getFolderPath(), response.getDomain());
                //注意要先初始化uploadService
                mOssService.initOSSClient();
                mOssService.setProgressCallback(uploadProgressCallback);
                // Resolves to the String-path overload, so the key becomes folderPath/UUID plus
                // the file's extension and success arrives through onSuccess.
                mOssService.startUpload(null, mOssService.newFileName(), upLoadImgPath);
            }

            @Override
            protected void onFailure(Throwable t, boolean netWorkError) throws Exception {
                if (uploadProgressCallback != null) {
                    // API or network failures pass the throwable's message with a null
                    // CallBackFunction.
                    uploadProgressCallback.onFail(null, t.getMessage());
                }
            }
        });
    }
    /**
     * 课件上传
     */
    public void uploadImgWithUUID(Context activity, String oosClassId, String imgFilePath,
                                  OssService.ProgressCallback uploadProgressCallback) {

        apiService.getLessonPicStsCredentials(oosClassId).compose(SchedulersHelper.applySchedulers()).subscribe(new ResponseObserver<OSSCourseBean>() {
            @Override
            protected void onSuccess(OSSCourseBean oSSClassBean) throws Exception {
                // filePath serves as the folder setting and, below, as folderName, so it becomes
                // the complete object key; ossUrl takes the place of domain.
                OssService ossService = new OssService(activity, oSSClassBean.getAccessKeyId(),
                        oSSClassBean.getAccessKeySecret(), oSSClassBean.getBucket(),
                        oSSClassBean.getSecurityToken(), oSSClassBean.getEndpoint(), oSSClassBean.getFilePath(), oSSClassBean.getOssUrl());

                ossService.initOSSClient();
                ossService.setProgressCallback(uploadProgressCallback);
                // With name null, a successful upload reports only ossUrl through onSuccess, not
                // ossUrl plus the key.
                ossService.startUpload(null, oSSClassBean.getFilePath(), null, imgFilePath);
            }

            @Override
            protected void onFailure(Throwable t, boolean netWorkError) throws Exception {
                if (uploadProgressCallback != null) {
                    uploadProgressCallback.onFail(null, t.getMessage());
                }
            }
        });

    }
}
