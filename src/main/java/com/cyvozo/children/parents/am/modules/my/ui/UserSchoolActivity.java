/*
 * Edits the student's school. initData preloads the current value from the "name" extra. The
 * toolbar's right action trims the input, rejects it if empty and sends it as "stuSchool" through
 * modifyStudentInfo. On success the activity finishes with RESULT_OK and the school under the
 * "name" key; on failure it stays open and shows the error.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.gson.JsonObject;

import butterknife.BindView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.am.di.component.UserSchoolActivityComponentImpl;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class UserSchoolActivity extends BaseActivity {
    @Inject
    KidsApiService apiService;
    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.inputText)
    EditText inputText;
    /**
     * Latest save request, disposed in onDestroy so a late reply does not reach a destroyed
     * activity.
     */
    Disposable disposable;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_user_school;
    }

    @Override
    public void initViews() {
        toolbar.setRightClickListener(this::onSaveClicked);

        // 显示键盘
        inputText.requestFocus();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        );
    }

    @Override
    public void initData() {
        // The current school arrives under the "name" key, the same key finishWithName uses for
        // the result.
        String school = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(school)) {
            inputText.setText(school);
            inputText.setSelection(inputText.getText().toString().length());
        }
    }

    @Override
    public void initInjector() {
        // Must run before any save, since this is what sets apiService.
        UserSchoolActivityComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null)
            disposable.dispose();
    }

    private void onSaveClicked(View view) {

        // Trimmed, so input made only of spaces becomes empty and is rejected.
        String school = inputText.getText().toString().trim();
        saveSchool(school);
    }

    private void saveSchool(final String school) {

        // Only emptiness is checked, with no length limit: "   " trims to "" and gets the format
        // error toast without a request.
        if (school.length() == 0) {
            toast(getString(R.string.format_error));
            return;
        }

        showActionLoading();

        final JsonObject params = new JsonObject();
        // Uses the same modifyStudentInfo call that UserNameActivity uses to save the name, but
        // with the stuSchool property instead.
        params.addProperty("stuSchool", school);
        disposable = apiService.modifyStudentInfo(params)
                .compose(SchedulersHelper.ioToMainTransformer())
                .subscribeWith(new ResponseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        hideActionLoading();

                        toast(getString(R.string.save_success));

                        finishWithName(school);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Keeps the screen open so the user can correct the input and retry.
                        hideActionLoading();
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Returns the saved value under the "name" key, matching the extra read in initData.
     */
    private void finishWithName(String name) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        setResult(RESULT_OK, intent);
        finish();
    }
}
