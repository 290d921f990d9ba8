/*
 * Supplies the AI course list as a response built entirely in memory, without calling
 * KidsApiService. fetchCourseList fills a BaseResponseBean with code 0 and a list of three
 * AiCourseItem entries, each with totalNum 21, hasLearnNum 2 and the same image URL, and emits it
 * with Observable.just.
 */
package com.cyvozo.children.parents.am.repository;

import com.cyvozo.children.parents.aiclass.contract.CourseListContract;
import com.cyvozo.children.parents.aidl.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.api.KidsApiService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class AiCourseListRepository implements CourseListContract.CourseListInteractor {

    private KidsApiService apiService;

    @Inject
    public AiCourseListRepository(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<List<AiHasCourseBean.AiCourseItem>>> fetchCourseList() {
        // The code is set to 0 explicitly rather than left at the bean's default.
        BaseResponseBean<List<AiHasCourseBean.AiCourseItem>> response = new BaseResponseBean<>();
        response.setCode(0);
        AiHasCourseBean.AiCourseItem course1 = new AiHasCourseBean.AiCourseItem();
        course1.setHasLearnNum(2);
        course1.setTitle("电视剧安徽的卡萨静待花开江安河刷卡机");
        course1.setTotalNum(21);
        course1.setUrl("https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=92afee66fd36afc3110c39658318eb85/908fa0ec08fa513db777cf78376d55fbb3fbd9b3.jpg");
        course1.setHasLearnNum(2);

        AiHasCourseBean.AiCourseItem course2 = new AiHasCourseBean.AiCourseItem();
        course2.setHasLearnNum(2);
        course2.setTitle("广东省广东省广东省公司的广东省");
        course2.setTotalNum(21);
        course2.setUrl("https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=92afee66fd36afc3110c39658318eb85/908fa0ec08fa513db777cf78376d55fbb3fbd9b3.jpg");
        course2.setHasLearnNum(2);

        AiHasCourseBean.AiCourseItem course3 = new AiHasCourseBean.AiCourseItem();
        course3.setHasLearnNum(2);
        course3.setTitle("范德萨范德萨范德萨范德萨");
        course3.setTotalNum(21);
        course3.setUrl("https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=92afee66fd36afc3110c39658318eb85/908fa0ec08fa513db777cf78376d55fbb3fbd9b3.jpg");
        course3.setHasLearnNum(2);

        // Items are added as course1, course2, course3, which is the order subscribers receive
        // them in.
        List<AiHasCourseBean.AiCourseItem> courseBeans = new ArrayList<>();
        courseBeans.add(course1);
        courseBeans.add(course2);
        courseBeans.add(course3);
        response.setData(courseBeans);
        // Emits this single response and then completes, with no error path. Because
        // applySchedulers is not composed, the emission happens synchronously on the subscribing
        // thread, and every subscriber gets the same list instance.
        return Observable.just(response);
    }

    /**
     * No resources to release; the repository holds nothing besides the injected service.
     */
    @Override
    public void onDestroy() {

    }
}
