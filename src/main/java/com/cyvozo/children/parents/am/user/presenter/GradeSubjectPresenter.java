/*
 * Collects a student's name, grade and subject, loads the grade-and-subject dictionary on demand,
 * and sends the completed profile. showGradePicker loads the dictionary first if the label lists
 * are empty, and fillGradeLists opens the picker once they are filled. selectSubject records the
 * picker positions, and saveName checks them, submits them, and then updates the stored current
 * user. A grade code set through selectGrade before the load narrows the lists to that single
 * grade.
 */
package com.cyvozo.children.parents.am.user.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.contract.CompleteInfoContract;
import com.cyvozo.children.parents.am.user.model.CompleteInfoModel;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class GradeSubjectPresenter extends BasePresenter<CompleteInfoContract.View, CompleteInfoContract.Model> implements CompleteInfoContract.Presenter {
    /**
     * These are parallel lists: subjectLabels.get(i) holds the subject labels for
     * gradeLabels.get(i), and both are indexed by picker position rather than by position in
     * grades.
     */
    List<String> gradeLabels = new ArrayList<>();
    List<List<String>> subjectLabels = new ArrayList<>();
    /**
     * An empty value means every grade is offered; when it is set, fillGradeLists keeps only the
     * matching grade.
     */
    private String gradeCode = "";
    private List<GradeSubjectDict> grades;
    /**
     * This is an index into grades, not into gradeLabels, and stays -1 until a grade is chosen;
     * saveName refuses to submit while it or subjectPos is -1.
     */
    private int gradePos = -1;
    private int subjectPos = -1;
    /**
     * This is set when the picker is asked for before the lists exist, so the load result opens
     * the picker.
     */
    private boolean pickerRequested;

    @Inject
    public GradeSubjectPresenter(CompleteInfoModel interactor) {
        super(interactor);
    }

    @Override
    public void showGradePicker() {
        // Either list being empty triggers a load; if a preset grade code matches nothing, the
        // lists stay empty and every tap loads again.
        if (gradeLabels.isEmpty() || subjectLabels.isEmpty()) {
            pickerRequested = true;
            loadGradeSubjects();
        } else {
            ifViewAttached(this::renderGradeSubjects);
        }
    }

    @Override
    public void saveName(String channel, final String name) {
        // The name must be 2 to 14 characters inclusive, so a one-character name is rejected and
        // so is a fifteen-character one.
        if (name.length() < 2 || name.length() > 14) {
            ToastUtils.showShort("\u59d3\u540d\u8f93\u5165\u4e0d\u6b63\u786e\n2-14\u4f4d\u4e2d\u3001\u82f1\u6587");
            return;
        }
        if (gradePos == -1) {
            ToastUtils.showShort("\u8bf7\u9009\u62e9\u5e74\u7ea7\u4fe1\u606f");
            return;
        }
        if (subjectPos == -1) {
            ToastUtils.showShort("\u8bf7\u5b8c\u5584\u4fe1\u606f");
            return;
        }
        // This local gradeCode comes from the chosen entry in grades and shadows the field; it and
        // the grade label are what get written to the stored user on success.
        final String gradeCode = grades.get(gradePos).getCode();
        final String gradeName = grades.get(gradePos).getLabel();
        addDisposable(mInteractor
                .completeUserInfo(channel,
                        name,
                        gradeCode,
                        grades.get(gradePos).getSubjects().get(subjectPos).getCode())
                .doOnSubscribe(disposable -> showSubmitLoading(disposable))
                .subscribeWith(new com.cyvozo.children.parents.am.api.ResponseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            // Only the name, grade code and grade label are copied into the stored
                            // user; the subject code goes to the server but is not kept locally.
                            UserInfo userInfo = UserInfoHelper.getCurrentUser();
                            userInfo.setName(name);
                            userInfo.setGradeCode(gradeCode);
                            userInfo.setStuGrade(gradeName);
                            UserInfoHelper.saveUserInfo(userInfo);
                            view.onCompleteSuccess();
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                        });
                    }
                }));
    }

    private void showSubmitLoading(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }

    @Override
    public void loadGradeSubjects() {
        addDisposable(mInteractor
                .fetchGradeSubjects()
                .doOnSubscribe(disposable -> showLoadingOnRequest(disposable))
                .subscribeWith(new com.cyvozo.children.parents.am.api.ResponseObserver<List<GradeSubjectDict>>() {
                    @Override
                    protected void onSuccess(final List<GradeSubjectDict> gradeSubjectDict) throws Exception {
                        ifViewAttached(view -> fillGradeLists(gradeSubjectDict, view));
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(e.getMessage());
                            view.focusNameInput();
                        });
                    }
                }));
    }

    private void fillGradeLists(List<GradeSubjectDict> studentInfoOption, CompleteInfoContract.View view) {
        view.hideActionLoading();
        view.focusNameInput();
        // Labels are appended to the existing lists, not replaced; showGradePicker only starts a
        // load while a list is empty, so through that path they are filled once.
        grades = studentInfoOption;
        // For example, if gradeCode equals the code of grades[2], gradeLabels becomes [label of
        // grades[2]], subjectLabels gets that grade's subjects at index 0, and gradePos becomes 2.
        if (!TextUtils.isEmpty(gradeCode)) {
            for (int i = 0; i < grades.size(); i++) {
                final GradeSubjectDict item = grades.get(i);
                if (gradeCode.equals(item.getCode())) {
                    gradeLabels.add(item.getLabel());
                    gradePos = i;
                    List<String> subjectNames = new ArrayList<>();
                    for (GradeSubjectDict.SubjectsBean subjects : item.getSubjects()) {
                        subjectNames.add(subjects.getLabel());
                    }
                    subjectLabels.add(subjectNames);
                    break;
                }
            }
        } else {
            // With no preset code, every grade is listed in dictionary order, so a picker position
            // equals its index in grades.
            for (GradeSubjectDict item : grades) {
                gradeLabels.add(item.getLabel());
                List<String> subjectNames = new ArrayList<>();
                for (GradeSubjectDict.SubjectsBean subjects : item.getSubjects()) {
                    subjectNames.add(subjects.getLabel());
                }
                subjectLabels.add(subjectNames);
            }
        }
        // A load the picker tap started shows the picker once the lists are filled.
        if (pickerRequested && !gradeLabels.isEmpty()) {
            pickerRequested = false;
            renderGradeSubjects(view);
        }
    }

    private void showLoadingOnRequest(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }

    private void renderGradeSubjects(CompleteInfoContract.View view) {
        view.showGradeSubjects(gradeLabels, subjectLabels);
    }

    @Override
    public void selectGrade(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    @Override
    public void selectSubject(final int gradePos, final int subjectPos) {
        ifViewAttached(view -> applyGradeSubjectSelection(gradePos, subjectPos,
                view));
    }

    private void applyGradeSubjectSelection(int gradePos, int subjectPos, CompleteInfoContract.View view) {
        // With a preset code, fillGradeLists has already fixed gradePos, and the incoming position
        // only indexes the one-entry label list for the text. For example, positions (0, 1) keep
        // gradePos at 2, set subjectPos to 1, and show the grade label, a slash and the second
        // subject label.
        if (TextUtils.isEmpty(gradeCode)) {
            this.gradePos = gradePos;
        }
        this.subjectPos = subjectPos;
        String result = gradeLabels.get(gradePos) + "/" + subjectLabels.get(gradePos).get(subjectPos);
        view.showGradeSubjectChoice(result);
    }
}
