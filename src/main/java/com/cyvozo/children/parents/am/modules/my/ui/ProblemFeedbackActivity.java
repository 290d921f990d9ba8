package com.cyvozo.children.parents.am.modules.my.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackBody;
import com.cyvozo.children.parents.am.contract3.ProblemFeedbackContract;
import com.cyvozo.children.parents.am.di.component.DaggerFreeLessonRefundComponent;
import com.cyvozo.children.parents.am.presenter2.ProblemFeedbackPresenter;
import com.cyvozo.children.parents.am.util.PictureChooseUtil;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉建议: the problem report opened from FeedbackActivity. Pictures are uploaded first
 * (uploadPictures), then the report goes out with their addresses (submitFeedback).
 */
public class ProblemFeedbackActivity extends BaseMvpActivity<ProblemFeedbackContract.IView, ProblemFeedbackPresenter>
        implements ProblemFeedbackContract.IView {

    private EditText etContent;
    private EditText etMobile;
    private TextView tvPictures;
    /** At most this many pictures go with one report. */
    private static final int MAX_PICTURES = 3;
    /** Local paths of the pictures to send with the report. */
    private final List<String> picturePaths = new ArrayList<>();

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_problem_feedback;
    }

    @Override
    public void initInjector() {
        DaggerFreeLessonRefundComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        etContent = findViewById(R.id.et_feedback_content);
        etMobile = findViewById(R.id.et_feedback_mobile);
        tvPictures = findViewById(R.id.tv_feedback_pictures);
    }

    @Override
    public void initListener() {
        tvPictures.setOnClickListener(v -> presenter.addDisposable(
                PictureChooseUtil.INSTANCE.choosePicture(this, new RxPermissions(this), MAX_PICTURES, false)));
        TextView submit = findViewById(R.id.tv_feedback_submit);
        submit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                toast(getString(R.string.mine_feedback_content_empty));
                return;
            }
            presenter.uploadPictures(this, picturePaths);
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // A new choice replaces the earlier one.
            picturePaths.clear();
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                picturePaths.add(media.getAndroidQToPath() != null ? media.getAndroidQToPath() : media.getPath());
            }
            tvPictures.setText(getString(R.string.mine_feedback_pictures_n, picturePaths.size()));
        }
    }

    @Override
    public void uploadPicSuccess(List<String> uploadResult) {
        FeedbackBody body = new FeedbackBody();
        body.setContent(etContent.getText().toString().trim());
        body.setMobile(etMobile.getText().toString().trim());
        body.setImages(uploadResult);
        presenter.submitFeedback(body);
    }

    @Override
    public void submitSuccess() {
        toast(getString(R.string.mine_feedback_submitted));
        back2Pre();
    }
}
