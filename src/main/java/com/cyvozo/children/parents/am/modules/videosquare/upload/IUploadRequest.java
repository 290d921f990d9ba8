package com.cyvozo.children.parents.am.modules.videosquare.upload;

/**
 * One step of a video upload (auth, file upload, submit...). A step runs a task and hands it to the next step
 * (request), or stops the chain (cancel); an expired upload auth is replaced with resumeWithAuth.
 */
public interface IUploadRequest {
    void request(VideoUploadTask task);

    void cancel();

    void setRequest(IUploadRequest request);

    IUploadRequest getRequest();

    void resumeWithAuth(String auth);
}
