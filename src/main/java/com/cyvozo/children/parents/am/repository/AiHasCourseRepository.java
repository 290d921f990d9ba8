/*
 * Supplies "has course" data as one in-memory response, with no KidsApiService call.
 * fetchHasCourse builds an AiHasCourseBean holding two lists: hasCourses with three items and
 * moreCourses with two. It sets hasBoughtNum to 20 and wraps the bean in a BaseResponseBean with
 * code 0. The result is emitted through Observable.just, synchronously on the subscribing thread
 * and without SchedulersHelper, and then the stream completes.
 */
package com.cyvozo.children.parents.am.repository;

import com.cyvozo.children.parents.aiclass.contract.AiHasCourseContract;
import com.cyvozo.children.parents.aidl.api.bean.AiHasCourseBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.api.KidsApiService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class AiHasCourseRepository implements AiHasCourseContract.AiHasCourseInteractor {

    private KidsApiService apiService;

    @Inject
    public AiHasCourseRepository(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<AiHasCourseBean>> fetchHasCourse() {
        BaseResponseBean<AiHasCourseBean> response = new BaseResponseBean<>();
        response.setCode(0);
        // course1 to course3 share totalNum 21, hasLearnNum 2 and one image URL, and differ only
        // in title; together they form the hasCourses list.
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

        // course4 sets studyingNum 22221 but no totalNum, so that field keeps whatever default
        // AiCourseItem gives it.
        AiHasCourseBean.AiCourseItem course4 = new AiHasCourseBean.AiCourseItem();
        course4.setTitle("大萨达撒多撒多撒");
        course4.setStudyingNum(22221);
        course4.setUrl("https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=92afee66fd36afc3110c39658318eb85/908fa0ec08fa513db777cf78376d55fbb3fbd9b3.jpg");
        course4.setHasLearnNum(2);

        // course5 sets both studyingNum 1231322 and totalNum 21; course4 and course5 together form
        // the moreCourses list.
        AiHasCourseBean.AiCourseItem course5 = new AiHasCourseBean.AiCourseItem();
        course5.setStudyingNum(1231322);
        course5.setTitle("大萨达撒");
        course5.setTotalNum(21);
        course5.setUrl("https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=92afee66fd36afc3110c39658318eb85/908fa0ec08fa513db777cf78376d55fbb3fbd9b3.jpg");
        course5.setHasLearnNum(2);

        AiHasCourseBean content = new AiHasCourseBean();
        // hasBoughtNum is a fixed 20 and is not derived from the three-item hasCourses list, so
        // editing the list leaves the count unchanged.
        content.setHasBoughtNum(20);

        List<AiHasCourseBean.AiCourseItem> courseBeans1 = new ArrayList<>();
        courseBeans1.add(course1);
        courseBeans1.add(course2);
        courseBeans1.add(course3);
        List<AiHasCourseBean.AiCourseItem> courseBeans2 = new ArrayList<>();
        courseBeans2.add(course4);
        courseBeans2.add(course5);
        content.setHasCourses(courseBeans1);
        content.setMoreCourses(courseBeans2);

        // Observable.just hands this same content object to every subscriber of the returned
        // Observable, so mutating it downstream is visible to later subscribers.
        response.setData(content);
        return Observable.just(response);
    }

    /**
     * No state to tear down here.
     */
    @Override
    public void onDestroy() {

    }
}
