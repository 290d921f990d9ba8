/*
 * Fetches AI class data from KidsApiService: a late-class record id, an attendance check
 * submission and the class student list. Each method builds its request, calls the service and
 * composes SchedulersHelper.applySchedulers() onto the returned Observable. The instance keeps
 * only the injected service and is scoped with @AppScope.
 */
package com.cyvozo.children.parents.am.repository;

import com.cyvozo.children.parents.aiclass.contract.AiLateClassContract;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.body.CheckAIAttendClassBody;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AiClassStudentBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AiLateClassRecordIdBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@AppScope
public class AiClassRepository implements AiLateClassContract.AiLateClassInteractor {

    private KidsApiService apiService;

    @Inject
    public AiClassRepository(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<AiLateClassRecordIdBean>> fetchLateClassRecordId(String lessonUid, int finishStatus) {
        // The request is sent as a loose map rather than a typed body, with lessonUid under key
        // "uid" and finishStatus under key "type".
        Map<String, Object> map = new HashMap<>();
        map.put("uid", lessonUid);
        map.put("type", finishStatus);
        return apiService.checkAndGetAiResId(map).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<String>> submitAttendCheck(CheckAIAttendClassBody requestBody) {
        return apiService.checkAiAttendClass(requestBody)
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<List<ClassStudent>>> fetchClassStudents(String lessonUid) {
        // The lesson uid is wrapped in AiClassStudentBody before the call.
        return apiService.getAiClassroomStudents(new AiClassStudentBody(lessonUid)).compose(SchedulersHelper.applySchedulers());
    }

    /**
     * Nothing is released here, and the repository holds no subscriptions of its own.
     */
    @Override
    public void onDestroy() {

    }
}
