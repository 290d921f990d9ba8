/*
 * Edits a single name, for the student or for the parent depending on the "type" extra, and
 * returns it to the caller. initData chooses the title and hint and preloads the current value
 * from the "name" extra. Tapping the toolbar's right action trims the input, checks its length and
 * sends it to the matching modify call. On success the activity finishes with RESULT_OK; on
 * failure it stays open and shows the error.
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
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.di.component.UserNameActivityComponentImpl;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class UserNameActivity extends BaseActivity {

    @Inject
    KidsApiService apiService;
    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.inputText)
    EditText inputText;
    /**
     * Holds the latest save request so onDestroy can dispose it.
     */
    Disposable disposable;
    /**
     * 1 selects the modifyStudentInfo path and any other value the modifyParentInfo path; it is
     * read in initData and checked again when saving.
     */
    private int type;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_user_name;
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

        // Defaults to 1 when the extra is absent, so a caller that passes no type edits the
        // student name.
        type = getIntent().getIntExtra("type", 1);

        if (type == 1) {
            toolbar.setMiddleText(getString(R.string.name));
            inputText.setHint(getString(R.string.name_in_input));
        } else {
            toolbar.setMiddleText(getString(R.string.parent_name));
            inputText.setHint(getString(R.string.parent_name_input));
        }


        // Only a non-empty value is preloaded, and the cursor is then placed after its last
        // character.
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            inputText.setText(name);
            inputText.setSelection(inputText.getText().toString().length());
        }
    }

    @Override
    public void initInjector() {
        // Builds this screen's component from the application's app component and fills the
        // Inject-annotated fields; apiService is set only after this runs.
        UserNameActivityComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a reply that arrives after destruction from reaching the observer, which
        // would otherwise toast and finish a destroyed activity.
        if (disposable != null)
            disposable.dispose();
    }

    private void onSaveClicked(View view) {
        // The text is trimmed first, so surrounding spaces count neither toward the length check
        // nor in the saved value; for example "  Li  " is sent as "Li".
        String name = inputText.getText().toString().trim();
        saveName(name);
    }

    private void saveName(final String name) {

        // Accepts 2 to 14 chars of the trimmed text. "A" (1) and a 15-letter name are rejected
        // with a toast and no request, while "Li" (2) passes.
        if (name.length() < 2 || name.length() > 14) {
            toast("\u59d3\u540d\u8f93\u5165\u4e0d\u6b63\u786e\n2-14\u4f4d\u4e2d\u3001\u82f1\u6587");
            return;
        }

        // The loading indicator is shown before the request, and both callbacks below hide it
        // again.
        showActionLoading();

        final JsonObject params = new JsonObject();
        params.addProperty("name", name);
        // Both branches send the same single-property body and differ only in the API call.
        if (type == 1) {
            disposable = apiService.modifyStudentInfo(params)
                    .compose(SchedulersHelper.ioToMainTransformer())
                    .subscribeWith(new ResponseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            hideActionLoading();

                            toast(getString(R.string.save_success));
                            // Keeps the stored current user's name in step with the server, so
                            // later reads through UserInfoHelper see the change.
                            if (type == 1) {
                                UserInfo currentUser = UserInfoHelper.getCurrentUser();
                                currentUser.setName(name);
                                UserInfoHelper.saveUserInfo(currentUser);
                            }

                            // The caller receives the trimmed name under the same "name" key it
                            // used to pass the old value.
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            hideActionLoading();
                            toast(e.getMessage());
                        }
                    });
        } else {
            disposable = apiService.modifyParentInfo(params)
                    .compose(SchedulersHelper.ioToMainTransformer())
                    .subscribeWith(new ResponseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            hideActionLoading();

                            toast(getString(R.string.save_success));

                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            hideActionLoading();
                            toast(e.getMessage());
                        }
                    });
        }


    }
}
