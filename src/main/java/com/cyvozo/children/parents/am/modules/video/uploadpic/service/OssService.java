/*
 * Uploads local files or byte arrays to an OSS bucket with temporary STS credentials and reports
 * the resulting public URL. The constructor stores credentials and layout settings, initOSSClient
 * builds the OSS client from them, and a start method then queues an asynchronous put or multipart
 * upload. Each start method builds an object key under folderPath and stores the returned task in
 * ossAsyncTask so cancel() can stop it. Progress and completion go to the shared progressCallback,
 * the caller's CallBackFunction, or an Rx emitter. Calls must follow that order, since oss is
 * assigned only in initOSSClient.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.Mp3UploadFailException;
import com.zenvevio.lib.zml.CallBackFunction;

import io.reactivex.Observable;

import java.io.File;
import java.util.UUID;

public class OssService {
    /**
     * Assigned only by initOSSClient and null until then, so every start method depends on
     * initOSSClient having run first.
     */
    private OSS oss;
    private Context context;
    private String accessKeyId;
    private String secretKeyId;
    private String bucketName;
    private String folderPath;
    private String domain;
    private String endpoint;
    private String securityToken;
    /**
     * Holds only the most recently started upload, because every start method overwrites it;
     * cancel() cannot reach an earlier upload that is still running.
     */
    private OSSAsyncTask ossAsyncTask;
    /**
     * Shared by all start methods for progress; the path-based startUpload and startShardUpload
     * also report success and failure through it, and report nothing when it is null.
     */
    private ProgressCallback progressCallback;

    public void cancel() {
        // Cleared before cancelling, so the old listener gets no further progress or result from
        // the path-based uploads.
        progressCallback = null;
        if (ossAsyncTask != null && !ossAsyncTask.isCanceled()) {
            ossAsyncTask.cancel();
        }
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Upload listener whose onProgressCallback defaults to a no-op. The CallBackFunction given to
     * a start method is handed back unchanged in onSuccess or onFail.
     */
    public abstract static class ProgressCallback {
        public void onProgressCallback(double percentage) {}

        public abstract void onSuccess(CallBackFunction function, String feedbackFileName);

        public abstract void onFail(CallBackFunction function, String errMsg);
    }


    /**
     * Only stores the values; nothing is checked and no network work happens until initOSSClient
     * and a start method run.
     */
    public OssService(Context context, String accessKeyId, String secretKeyId, String bucketName, String securityToken, String endpoint, String folderPath, String domain) {
        this.context = context;
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.bucketName = bucketName;
        this.securityToken = securityToken;
        this.endpoint = endpoint;
        this.folderPath = folderPath;
        this.domain = domain;
    }

    /**
     * initialize aliyunOOS
     *
     */
    public void initOSSClient() {
        ClientConfiguration conf = new ClientConfiguration();

        // Connect and socket timeouts are both 15 000 ms, at most 5 requests run in parallel, and
        // a failed request is retried up to 2 more times.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5); // max concurrent request
        conf.setMaxErrorRetry(2); // max retry count

        OSSLog.enableLog();

        // Requests are signed with the temporary key pair plus the security token, so this client
        // works only while that STS token is valid.
        OSSCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken);

        oss = new OSSClient(context, endpoint, credentialProvider, conf);
    }

    public String newFileName() {
        // Random UUID string used as the object's base name; the extension is added later from the
        // local path.
        return UUID.randomUUID().toString();
    }


    public void startShardUpload(CallBackFunction callBackFunction, String filename,
                                 String uploadPath) {
        // Delegates with a null folderName, so the key is built from folderPath, filename and the
        // local file's extension.
        startShardUpload(callBackFunction, null, filename, uploadPath);
    }

    public void startUpload(CallBackFunction callBackFunction, String filename,
                            String uploadPath) {
        startUpload(callBackFunction, null, filename, uploadPath);
    }

    public Observable<String> startUploadRx(String filename, String uploadPath) {
        // Nothing uploads until subscription, and each subscription starts a fresh put and
        // replaces ossAsyncTask. It emits one URL and completes, or errors with
        // Mp3UploadFailException.
        return Observable.create(emitter -> {
            String objectName = null;
            if (TextUtils.isEmpty(filename)) {
                emitter.onError(new Mp3UploadFailException("The filename is null or empty!"));
                return;
            } else if (TextUtils.isEmpty(uploadPath)) {
                emitter.onError(new Mp3UploadFailException("The uploadPath is null or empty!"));
                return;
            } else {
                // The key is folderPath/filename plus everything from the last dot in uploadPath.
                // For example, folderPath "avatars", filename "abc" and uploadPath
                // "/sdcard/pic.png" give "avatars/abc.png". With no dot the key has no extension.
                int index = uploadPath.lastIndexOf(".");
                if (index >= 0) {
                    objectName = folderPath + File.separator + filename + uploadPath.substring(index);
                } else {
                    objectName = folderPath + File.separator + filename;
                }
            }


            PutObjectRequest put = new PutObjectRequest(bucketName, objectName, uploadPath);
            put.setProgressCallback((request, currentSize, totalSize) -> {
                // Percentage from 0 to 100; 512 of 2048 bytes gives 1.0*512/2048*100 = 25.0. The
                // 1.0 forces floating-point division, since integer division would stay 0 until
                // the end.
                double pro = 1.0 * currentSize / totalSize * 100;
                // Read on every progress event, so setting or clearing the callback mid-upload
                // takes effect at once.
                if (progressCallback != null) {
                    progressCallback.onProgressCallback(pro);
                }
            });

            // Copied into an effectively final local so the anonymous callback can capture it.
            String finalObjectName = objectName;
            ossAsyncTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    log("PutObject UploadSuccess");
                    log("read URL: " + domain + File.separator + finalObjectName);
                    // The public URL is domain, a separator, then the object key.
                    emitter.onNext(TextUtils.isEmpty(filename) ? domain : domain + File.separator + finalObjectName);
                    emitter.onComplete();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                    if (clientExcepion != null) {
                        log("clientException: " + clientExcepion.getMessage());
                    }
                    if (serviceException != null) {
                        log("serviceException: " + serviceException.getMessage());
                    }

                    // Joins both messages with no separator; a null exception adds nothing, while
                    // a null message inside a non-null exception is appended as "null".
                    String msg = "";
                    if (clientExcepion != null) {
                        msg += clientExcepion.getMessage();
                    }
                    if (serviceException != null) {
                        msg += serviceException.getMessage();
                    }

                    emitter.onError(new Mp3UploadFailException(msg));
                }
            });
        });
    }


    /**
     * 异步
     */
    public void startShardUpload(CallBackFunction callBackFunction, String folderName, String name,
                                 String uploadPath) {
        // A non-empty folderName is used as the complete object key and skips the name checks and
        // extension logic. Only when it is empty are name and uploadPath required.
        String objectName = folderName;

        if (TextUtils.isEmpty(folderName)) {
            if (TextUtils.isEmpty(name)) {
                // Each check failure returns before any request is built; with no progressCallback
                // set, the caller gets no signal at all.
                if (progressCallback != null) {
                    progressCallback.onFail(callBackFunction, "文件名不能为空");
                }
                return;
            } else if (TextUtils.isEmpty(uploadPath)) {
                if (progressCallback != null) {
                    progressCallback.onFail(callBackFunction, "请选择图片");
                }
                return;
            } else {
                int index = uploadPath.lastIndexOf(".");
                if (index >= 0) {
                    objectName = folderPath + File.separator + name + uploadPath.substring(index);
                } else {
                    objectName = folderPath + File.separator + name;
                }
            }
        }


        // Sends the file in parts using the request's default part size, which the progress log
        // below prints.
        MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(bucketName, objectName, uploadPath);

        multipartUploadRequest.setProgressCallback((OSSProgressCallback<MultipartUploadRequest>) (request, currentSize, totalSize) -> {
            log("currentSize: " + currentSize + " totalSize: " + totalSize + "  partSize: "+request.getPartSize());

            // Same percentage formula as the single-put uploads.
            double pro = 1.0 * currentSize / totalSize * 100;
            log("pro---------:" + pro);
            if (progressCallback != null) {
                progressCallback.onProgressCallback(pro);
            }
        });


        String finalObjectName = objectName;
        ossAsyncTask = oss.asyncMultipartUpload(multipartUploadRequest, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {

                log("PutObject UploadSuccess");
                if (progressCallback != null) {
                    // An empty name only gets this far when folderName supplied the key; the
                    // reported URL is then just domain, without the key.
                    progressCallback.onSuccess(callBackFunction, TextUtils.isEmpty(name) ? domain : domain + File.separator + finalObjectName);
                }
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {

                // If both exceptions are present, the service message overwrites the client one;
                // if neither is present, an empty string is reported.
                String uploadError = "";

                if (clientExcepion != null) {
                    uploadError = clientExcepion.getMessage();
                    log("clientException: " + clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    uploadError = serviceException.getMessage();
                    log("serviceException: " + serviceException.getMessage());
                }

                if (progressCallback != null) {
                    progressCallback.onFail(callBackFunction, uploadError);
                }


            }
        });
    }


    public void startUpload(CallBackFunction callBackFunction, String fileName, byte[] uploadBytes) {
        // The key is folderPath/fileName exactly as given, with no extension added.
        String objectName = folderPath + File.separator + fileName;


        PutObjectRequest put = new PutObjectRequest(bucketName, objectName, uploadBytes);
        put.setProgressCallback((request, currentSize, totalSize) -> {
            double pro = 1.0 * currentSize / totalSize * 100;
            if (progressCallback != null) {
                progressCallback.onProgressCallback(pro);
            }
        });


        // Completion goes to callBackFunction instead of progressCallback: the URL on success,
        // null on failure, and nothing at all if callBackFunction is null. Progress still goes to
        // progressCallback.
        ossAsyncTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                log("PutObject UploadSuccess");
                if (callBackFunction != null) {
                    callBackFunction.onCallBack(domain + File.separator + objectName);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                // When both exceptions exist, the service message wins; it is only logged, because
                // the callback receives null.
                String uploadError = "";
                if (clientExcepion != null) {
                    uploadError = clientExcepion.getMessage();
                    log("clientException: " + clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    uploadError = serviceException.getMessage();
                    log("clientException: " + serviceException.getMessage());
                }
                if (callBackFunction != null) {
                    log(uploadError);
                    callBackFunction.onCallBack(null);
                }


            }
        });
    }


    /**
     * 异步
     */
    public void startUpload(CallBackFunction callBackFunction, String folderName, String name,
                            String uploadPath) {
        // Same key rules, checks and reporting as startShardUpload, but the file is sent in a
        // single put request.
        String objectName = folderName;

        if (TextUtils.isEmpty(folderName)) {
            if (TextUtils.isEmpty(name)) {
                if (progressCallback != null) {
                    progressCallback.onFail(callBackFunction, "文件名不能为空");
                }
                return;
            } else if (TextUtils.isEmpty(uploadPath)) {
                if (progressCallback != null) {
                    progressCallback.onFail(callBackFunction, "请选择图片");
                }
                return;
            } else {
                int index = uploadPath.lastIndexOf(".");
                if (index >= 0) {
                    objectName = folderPath + File.separator + name + uploadPath.substring(index);
                } else {
                    objectName = folderPath + File.separator + name;
                }
            }
        }

        PutObjectRequest put = new PutObjectRequest(bucketName, objectName, uploadPath);
        put.setProgressCallback((request, currentSize, totalSize) -> {
            double pro = 1.0 * currentSize / totalSize * 100;
            if (progressCallback != null) {
                progressCallback.onProgressCallback(pro);
            }
        });


        String finalObjectName = objectName;
        ossAsyncTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                log("PutObject UploadSuccess");
                if (progressCallback != null) {
                    progressCallback.onSuccess(callBackFunction, TextUtils.isEmpty(name) ? domain : domain + File.separator + finalObjectName);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                String uploadError = "";

                if (clientExcepion != null) {
                    uploadError = clientExcepion.getMessage();
                    log("clientException: " + clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    uploadError = serviceException.getMessage();
                    log("serviceException: " + serviceException.getMessage());
                }

                if (progressCallback != null) {
                    progressCallback.onFail(callBackFunction, uploadError);
                }


            }
        });
    }


    public void log(String content) {
    }
}
