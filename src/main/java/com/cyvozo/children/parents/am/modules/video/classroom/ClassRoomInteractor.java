/*
 * Turns classroom requests into KidsApiService calls, and every method composes the result with
 * SchedulersHelper.ioToMain(). Where the service takes a loose body, the method builds a map of
 * named fields from its arguments; typed bodies such as ZmlBody or MediaTokenBody are passed on
 * unchanged. getZmlLessonBefore is the only method that reshapes a response: it turns server
 * ZmlBean items into GameCoursewareBean items. The only state is the service instance received
 * through constructor injection.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.AddFruitBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CwScreenShotBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonCourseRequest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class ClassRoomInteractor implements ClassRoomContract.Interactor {
    private KidsApiService apiService;

    @Inject
    public ClassRoomInteractor(KidsApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * The only state is the injected service and no subscription is kept here, so there is nothing
     * to release.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<ZmlBean>> getZmlLesson(ZmlBody body) {
        return apiService.getCoursewareForStudentInClass(body).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Object>> uploadScreenShotUrl(String lessonUid, String fileUrl, int fileType) {
        // The map keys are the field names sent to the server, so renaming a key changes the
        // request; the int fileType is stored boxed as an Integer.
        Map<String, Object> body = new HashMap<>();
        body.put("lessonUid", lessonUid);
        body.put("fileUrl", fileUrl);
        body.put("fileType", fileType);
        return apiService.uploadScreenshotUrl(body).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<List<GameCoursewareBean>>> getZmlLessonBefore(LessonCourseRequest lessonCourseRequest) {
        // The mapping runs before the compose step, so the conversion happens as each response
        // arrives; with two ZmlBean items the caller receives a list of two GameCoursewareBean
        // items in the same order.
        return apiService.findLocalCourseware(lessonCourseRequest).map(basrBean -> {
            BaseResponseBean<List<GameCoursewareBean>> newData = new BaseResponseBean();
            List<GameCoursewareBean> list = new ArrayList<>();
            List<ZmlBean> res = null;
            // getData() is dereferenced here, so the response must carry a list; an empty list
            // skips the loop and yields an empty result.
            if (!basrBean.getData().isEmpty()) {
                res = basrBean.getData();
                for (int i = 0; i < res.size(); i++) {
                    list.add(res.get(i).toGameBean());
                }
            }
            // Only code and data are set on the new bean, and the code is always 0, whatever code
            // the server response held.
            newData.setCode(0);
            newData.setData(list);
            return newData;
        }).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<MediaTokenBean>> getMediaToken(MediaTokenBody body) {
        return apiService.getMediaToken(body).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<AddFruitBean>> addFruit(String lessonUid, String partnerId, String strategy) {
        // partnerId and strategy are sent as given; a null argument is simply stored as a null map
        // value.
        Map<String, Object> body = new HashMap<>();
        body.put("lessonUid", lessonUid);
        body.put("partnerId", partnerId);
        body.put("strategy", strategy);
        return apiService.addFruit(body).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Object>> uploadCwScreenShot(CwScreenShotBody body) {
        return apiService.uploadCwScreenShot(body).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Object>> onlinehelp(String lessonUid, String questionURL, String questioDesc) {
        // The parameter questionURL is sent under the key imageURL, and the request goes to the
        // service's workOrderRecord endpoint.
        Map<String, Object> body = new HashMap<>();
        body.put("imageURL", questionURL);
        body.put("questionDesc", questioDesc);
        body.put("lessonUid", lessonUid);
        return apiService.workOrderRecord(body).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<PartnerInfo>> getPartnerInfo() {
        return apiService.getPartnerInfo().compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Integer>> giveGood() {
        return apiService.giveGood().compose(SchedulersHelper.ioToMain());
    }

    /**
     * Returns the same service instance the interactor uses, for callers that need a service call
     * this class does not wrap.
     */
    public KidsApiService getApiService() {
        return apiService;
    }
}
