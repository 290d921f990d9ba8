/*
 * Builds a confirmation dialog whose title, description and buttons appear only when the Builder
 * supplies text for them. Callers chain Builder setters and then call build, which passes the
 * Builder to the private constructor. That constructor reads every option once, sets visibility,
 * text and colour on the bound views, and copies the three listeners. Clicks on the three buttons
 * reach onViewClicked, which hands the dialog itself to whichever listener was registered, so the
 * listener decides whether to dismiss it.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.widget.dialog.BaseDialog;

public class ConfirmationDialog extends BaseDialog {
    @BindView(com.airclass.children.parents.am.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.airclass.children.parents.am.R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.view_divide)
    View viewDivide;

    /**
     * Each listener is null unless the matching Builder setter received one, and a null listener
     * makes that button's click do nothing.
     */
    private OnLeftClickListener mOnLeftClickListener;
    private OnRightClickListener mOnRightClickListener;
    private OnSureClickListener mOnSureClickListener;


    public interface OnLeftClickListener {
        void onClick(ConfirmationDialog confirmationDialog);
    }

    public interface OnRightClickListener {
        void onClick(ConfirmationDialog confirmationDialog);
    }

    public interface OnSureClickListener {
        void onClick(ConfirmationDialog confirmationDialog);
    }

    /**
     * Each listener receives this dialog rather than the clicked view, so it can dismiss the
     * dialog or read its state. Ids other than these three fall through without effect.
     */
    @OnClick({R.id.tv_left, R.id.tv_right, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                if (mOnLeftClickListener != null) {
                    mOnLeftClickListener.onClick(ConfirmationDialog.this);
                }
                break;
            case R.id.tv_right:
                if (mOnRightClickListener != null) {
                    mOnRightClickListener.onClick(ConfirmationDialog.this);
                }
                break;
            case R.id.tv_sure:
                if (mOnSureClickListener != null) {
                    mOnSureClickListener.onClick(ConfirmationDialog.this);
                }
                break;
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.dialog_confirmation;
    }

    /**
     * The view fields are dereferenced right after super returns, so they must already be bound
     * during the super constructor.
     */
    private ConfirmationDialog(Builder builder) {
        super(builder.mContext, R.style.DialogTheme);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        // A dim amount of 0 leaves the screen behind the dialog undarkened. The window can be
        // null, hence the check.
        if (builder.transparent && getWindow() != null) {
            getWindow().setDimAmount(0f);
        }
        String title = builder.mTitle;
        // A null or empty title leaves the title view at the visibility its layout gives it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        String des = builder.mDesc;
        if (!TextUtils.isEmpty(des)) {
            tvDes.setVisibility(View.VISIBLE);
            // Only the description honours the HTML flag; the title and button labels are always
            // set as plain text.
            if (builder.mSetHtml) {
                tvDes.setText(Html.fromHtml(des));
            } else {
                tvDes.setText(des);
            }
        }
        String left = builder.mLeft;
        if (!TextUtils.isEmpty(left)) {
            // Either side button makes the two-button row visible, and a side with no label keeps
            // its layout visibility.
            llTab.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(left);
        }

        String right = builder.mRight;
        if (!TextUtils.isEmpty(right)) {
            llTab.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(right);
        }

        String sure = builder.mSure;
        if (!TextUtils.isEmpty(sure)) {
            // This runs after the side buttons, so a sure label wins. With setLeftButton("Cancel")
            // and setSureButton("OK"), the row is hidden and only OK shows.
            llTab.setVisibility(View.GONE);
            tvSure.setVisibility(View.VISIBLE);
            tvSure.setText(sure);
        }

        int leftColor = builder.mLeftColor;
        // Zero means no colour was chosen, because the Builder fields default to 0. A non-zero
        // value is a colour resource id resolved through mContext.
        if (leftColor != 0) {
            tvLeft.setTextColor(mContext.getResources().getColor(leftColor));
        }

        int rightColor = builder.mRightColor;
        if (rightColor != 0) {
            tvRight.setTextColor(mContext.getResources().getColor(rightColor));
        }

        int sureColor = builder.mSureColor;
        if (sureColor != 0) {
            tvSure.setTextColor(mContext.getResources().getColor(sureColor));
        }
        // This is applied last, so it overrides every button choice above and leaves no buttons
        // and no divider. The listeners are still stored, but their views are gone and cannot be
        // clicked.
        if (builder.mNone) {
            llTab.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
            viewDivide.setVisibility(View.GONE);
        }

        mOnLeftClickListener = builder.mOnLeftClickListener;
        mOnRightClickListener = builder.mOnRightClickListener;
        mOnSureClickListener = builder.mOnSureClickListener;
    }

    /**
     * The Builder collects options through chained setters. Nothing is checked or applied until
     * build, and each build creates a new dialog from the current values.
     */
    public static class Builder {
        Context mContext;
        String mRight;
        String mLeft;
        boolean mNone = false;
        String mTitle;
        String mSure;
        String mDesc;
        OnLeftClickListener mOnLeftClickListener;
        OnRightClickListener mOnRightClickListener;
        OnSureClickListener mOnSureClickListener;
        @ColorRes
        int mLeftColor;
        @ColorRes
        int mRightColor;
        @ColorRes
        int mSureColor;
        boolean mSetHtml;
        boolean transparent;
        /**
         * Both default to true, so the dialog closes on back press and on an outside touch unless
         * these are turned off.
         */
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        public ConfirmationDialog build() {
            return new ConfirmationDialog(this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDesc(String desc) {
            this.mDesc = desc;
            return this;
        }

        /**
         * The text is resolved at once through the Builder's context, and whichever setDesc call
         * comes last wins.
         */
        public Builder setDesc(@StringRes int desc) {
            this.mDesc = mContext.getResources().getString(desc);
            return this;
        }

        public Builder setHtml(boolean html) {
            this.mSetHtml = html;
            return this;
        }

        /**
         * The label and the listener are set together. A null or empty label keeps the constructor
         * from showing the button, even if a listener is given.
         */
        public Builder setLeftButton(String left, OnLeftClickListener onLeftClickListener) {
            this.mLeft = left;
            mOnLeftClickListener = onLeftClickListener;
            return this;
        }

        public Builder setLeftColor(@ColorRes int color) {
            this.mLeftColor = color;
            return this;
        }

        /**
         * True hides all buttons and the divider, regardless of the other button settings.
         */
        public Builder setNone(boolean none) {
            this.mNone = none;
            return this;
        }

        public Builder setRightButton(String right, OnRightClickListener onRightClickListener) {
            this.mRight = right;
            this.mOnRightClickListener = onRightClickListener;
            return this;
        }

        public Builder setRightColor(@ColorRes int color) {
            this.mRightColor = color;
            return this;
        }

        public Builder setSureButton(String sure, OnSureClickListener onSureClickListener) {
            this.mSure = sure;
            this.mOnSureClickListener = onSureClickListener;
            return this;
        }

        public Builder setSureColor(@ColorRes int color) {
            this.mSureColor = color;
            return this;
        }

        public Builder setTilte(String tilte) {
            this.mTitle = tilte;
            return this;
        }

    }
}
