/*
 * Declares the MVP roles for completing a profile. The model supplies a grade/subject dictionary
 * and accepts the filled-in details. The presenter drives loading, name saving and grade/subject
 * selection, and the view renders picker data and reports completion.
 */
package com.cyvozo.children.parents.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict;
import com.cyvozo.lib_common.base.mvp.BaseView;
import com.cyvozo.lib_common.base.mvp.Destroyable;

import io.reactivex.Observable;

import java.util.List;

public interface CompleteInfoContract {

    interface View extends BaseView {

        void showGradeSubjects(List<String> grades, List<List<String>> subjects);

        void onCompleteSuccess();

        void showGradeSubjectChoice(String s);

        void focusNameInput();
    }

    interface Presenter extends MvpPresenter<View> {

        void loadGradeSubjects();

        void saveName(String channel, String name);

        void showGradePicker();

        void selectGrade(String grade);

        void selectSubject(int option1, int option2);
    }

    interface Model extends Destroyable {

        Observable<BaseResponseBean<List<GradeSubjectDict>>> fetchGradeSubjects();

        /**
         * Returns an Object payload, so callers can rely only on the wrapper and not on any typed
         * result.
         */
        Observable<BaseResponseBean<Object>> completeUserInfo(String channel, String name, String grade, String subject);
    }
}
