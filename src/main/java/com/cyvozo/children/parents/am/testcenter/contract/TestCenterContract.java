/*
 * Defines the MVP contract for the test center screen. It lists the presenter's four actions and
 * the view callbacks those actions drive, in addition to the loading, content and error display
 * the view inherits. It also lists the interactor calls, each returning an Observable of a
 * BaseResponseBean that wraps the server result. The presenter turns each interactor response into
 * view calls, and the interactor must also be Destroyable.
 */
package com.cyvozo.children.parents.am.testcenter.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CheckGradeResult;
import com.cyvozo.children.parents.aidl.api.bean.TestCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.TestCenterGradeSubjectDict;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

public interface TestCenterContract {

    interface Presenter extends MvpPresenter<View> {

        void checkGrade(String gradeCode, String subjectCode);

        void loadGradeSubjects(String subjectCode);

        void loadTestCenter(boolean isRefresh);

        void checkGradeBySubject(String subjectCode);
    }

    interface View extends MvpView, LceView<TestCenterBean> {

        void showCheckResult(CheckGradeResult result);

        /**
         * subjectCode is handed back with the list, so the view knows which subject the grades
         * were loaded for.
         */
        void showGradeSubjects(List<TestCenterGradeSubjectDict> subjectDicts, String subjectCode);

        void showPreTest(String preTestUrl);

    }

    interface Interactor extends Destroyable {

        Observable<BaseResponseBean<CheckGradeResult>> checkGrade(String gradeCode, String subjectCode);

        Observable<BaseResponseBean<List<TestCenterGradeSubjectDict>>> fetchGradeSubjects();

        Observable<BaseResponseBean<CheckGradeResult>> checkGradeBySubject(String subjectCode);

        Observable<BaseResponseBean<TestCenterBean>> fetchTestCenter();

    }
}
