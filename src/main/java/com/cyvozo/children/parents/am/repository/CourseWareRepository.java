/*
 * Backs the AI classroom with courseware, record, partner and scoring calls. Most methods turn
 * their arguments into a request object, call KidsApiService and compose
 * SchedulersHelper.applySchedulers(). Two paths do more. loadZmlLesson maps the service's
 * CourseWareDTO into a ZmlBean wrapped in a new response. fetchRecordBaseInfo uses FileDownloader
 * to download a JSON file into the app cache directory, reads it back as UTF-8, parses it with
 * Gson into RecordBaseInfo and calls refactor() before emitting it. That download path does not go
 * through applySchedulers.
 */
package com.cyvozo.children.parents.am.repository;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.cyvozo.children.parents.aiclass.contract.AiClassroomContract;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBody;
import com.cyvozo.children.parents.aidl.api.bean.PartnerInfo;
import com.cyvozo.children.parents.aidl.api.bean.RecordPathBean;
import com.cyvozo.children.parents.am.db.entity.AiAddFruitDto;
import com.cyvozo.children.parents.am.db.entity.AiGiveGoodStrategyIdDto;
import com.cyvozo.children.parents.am.db.entity.CourseWareDTO;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.SimpleGameDownloadListener;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.FileUtils2;
import com.cyvozo.lib_common.util.SchedulersHelper;
import com.cyvozo.lib_common.crypto.FileNameUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;

import javax.inject.Inject;

@FragmentScope
public class CourseWareRepository implements AiClassroomContract.AiClassroomInteractor {

    private KidsApiService apiService;

    @Inject
    public CourseWareRepository(KidsApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Copies four fields: ossUrl becomes zmlJsonUrl, and the others keep their names. A null DTO
     * throws NullPointerException here.
     */
    private ZmlBean toZmlBean(CourseWareDTO courseWareDTO) {
        ZmlBean bean = new ZmlBean();
        bean.setCoursewareId(courseWareDTO.getCoursewareId());
        bean.setZmlJsonUrl(courseWareDTO.getOssUrl());
        bean.setManifestContent(courseWareDTO.getManifestContent());
        bean.setCoursewareName(courseWareDTO.getCoursewareName());
        return bean;
    }


    private void downloadCourseWare(String path, ObservableEmitter emitter) throws Exception {
        // The file goes into the app cache directory, named by FileNameUtils.getFileName(path), so
        // two downloads of the same path write to the same file.
        String cachePath = BaseApplication.getAppContext().getApplicationContext().getCacheDir().getAbsolutePath();
        String fileName = FileNameUtils.getFileName(path);
        FileDownloader.getImpl()
            .create(path)
            .setPath(cachePath + File.separator + fileName)
            .setListener(new SimpleGameDownloadListener() {

                @Override
                protected void completed(BaseDownloadTask task) {
                    super.completed(task);
                    // Reads back from the location the download was written to; on Android
                    // File.separator is "/", so both path forms match.
                    final CharSequence charSequence = FileUtils2.readText(cachePath + "/" + fileName, "utf-8");
                    String content = charSequence.toString();
                    if (!TextUtils.isEmpty(content)) {
                        RecordBaseInfo info;
                        // Parsing and refactor() share one try block, so a Gson syntax error or a
                        // failure inside refactor() both reach the subscriber as onError, and the
                        // return skips onNext.
                        try {
                            info = new Gson().fromJson(content, RecordBaseInfo.class);
                            info.refactor();
                        } catch (Exception ex) {
                            // Checking isDisposed first stops a late error from being routed to
                            // RxJavaPlugins.onError after the subscriber has gone.
                            if (emitter != null && !emitter.isDisposed()) {
                                emitter.onError(ex);
                            }
                            return;
                        }
                        // Success signals only onNext with the single RecordBaseInfo; no
                        // onComplete is sent afterwards.
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onNext(info);
                        }
                    } else {    //内容为空时发出错误
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onError(new Exception("file download fail"));
                        }
                    }
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    super.error(task, e);
                    // The original throwable e is not forwarded. Subscribers see only the generic
                    // "file download fail" message, the same one used for an empty file.
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onError(new Exception("file download fail"));
                    }
                }

            }).start();
    }

    private BaseResponseBean<ZmlBean> toZmlResponse(BaseResponseBean responseBean) throws Exception {
        // Unchecked cast: if data is not a CourseWareDTO, a ClassCastException is thrown, and map
        // turns it into onError.
        CourseWareDTO courseWareDTO = (CourseWareDTO) responseBean.getData();
        ZmlBean zmlBean = toZmlBean(courseWareDTO);
        BaseResponseBean<ZmlBean> baseResponseBean = new BaseResponseBean<>();
        // The code is always 0 here, because the incoming response's code is neither checked nor
        // copied.
        baseResponseBean.setCode(0);
        baseResponseBean.setData(zmlBean);
        return baseResponseBean;
    }

    @SuppressLint("CheckResult")
    @Override
    public Observable<BaseResponseBean<ZmlBean>> loadZmlLesson(String recordId) {
        return apiService.requestBook(recordId).map(this::toZmlResponse).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<Integer>> fetchLessonCount(String strategyId) {
        // The strategy id is wrapped in AiGiveGoodStrategyIdDto before oneAction2Fruit is called.
        AiGiveGoodStrategyIdDto dto = new AiGiveGoodStrategyIdDto(strategyId);
        return apiService.oneAction2Fruit(dto).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<RecordPathBean>> loadRecordPath(String recordId) {
        return apiService.getRecordPath(recordId).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<PartnerInfo>> getPartnerInfo() {
        return apiService.getPartnerInfo().compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<RecordBaseInfo> fetchRecordBaseInfo(String path) {
        // Observable.create defers the download until subscription, so each subscription starts
        // its own download of the path.
        return Observable.create(e -> downloadCourseWare(path, e));
    }

    @Override
    public Observable<BaseResponseBean<Integer>> submitAiScore(Long lessonId, int aiLessonType, Long contentId, Long planId, Long productId) {
        AiAddFruitDto dto = new AiAddFruitDto();
        // A null lessonId is sent as an empty string, otherwise as its decimal text, e.g. 1024L
        // becomes "1024". The other Long ids pass through unchanged, null included.
        dto.setLessonId(lessonId == null ? "" : lessonId.toString());
        dto.setLessonType(aiLessonType);
        dto.setContentId(contentId);
        dto.setPlanId(planId);
        dto.setProductId(productId);
        return apiService.settleAiEnergy(dto).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseAiStepBean>> fetchCourseAiStep(Long lessonId, int aiLessonType, Long contentId, Long planId, Long productId) {
        // The constructor order differs from this method's parameters: contentId, planId,
        // productId, lessonId, aiLessonType, then a fixed 2.
        CourseAiStepBody body = new CourseAiStepBody(contentId, planId, productId, lessonId, aiLessonType, 2);
        return apiService.getNextAiStep(body).compose(SchedulersHelper.applySchedulers());
    }

    /**
     * Empty; no state is kept apart from the injected service.
     */
    @Override
    public void onDestroy() {

    }

}
