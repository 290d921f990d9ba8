/*
 * Implements the after-class list repository by turning method arguments into a parameter map and
 * passing it to KidsApiService. It then applies SchedulersHelper.ioToMain() to the returned
 * Observable. It holds only the service reference and keeps no state between calls.
 */
package com.cyvozo.children.parents.am.presenter;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassAfterList;
import com.cyvozo.children.parents.am.contract2.ClassAfterListContract;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class ClassAfterListRepositoryImpl implements ClassAfterListContract.ClassAfterListRepository {

    private KidsApiService apiService;

    @Inject
    public ClassAfterListRepositoryImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }


    @Override
    public Observable<BaseResponseBean<ClassAfterList>> loadClassAfterList(long lessonId, int type, long contentId) {
        // For lessonId 12, type 1 and contentId 34 the map is {lessonId=12, lessonType=1,
        // contentId=34}, with the longs boxed as Long and the int as Integer.
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("lessonType", type);
        map.put("contentId", contentId);
        return apiService.getCourseConsolidateMaterial(map).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<Boolean>> submitLessonStatus(long lessonId, int type, int contentType, long contentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("lessonType", type);
        // Here the lesson type goes under "lessonType" and the content type under the key "type",
        // so callers must not swap the two int arguments.
        map.put("type", contentType);
        map.put("contentId", contentId);
        return apiService.updateCourseConsolidate(map).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public void onDestroy() {

    }
}
