package com.cyvozo.lib_common.widgt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvozo.lib_common.R;

/**
 * The app's two-button message dialog: a title, an optional content text or view, a confirm
 * button (R.id.confirmBtn) and a cancel button (R.id.cancelBtn). A tap on either button closes the
 * dialog, then runs onClick, which calls the button's listener; subclasses override onClick.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    /** Default margin, in dp, on each side of the dialog. */
    private static final int DEFAULT_MARGIN_DP = 52;

    private final TextView titleView;
    private final TextView contentView;
    private final FrameLayout contentLayout;
    private final TextView confirmBtn;
    private final TextView cancelBtn;
    private View.OnClickListener positiveListener;
    private View.OnClickListener cancelListener;
    private int widthDp = -1;
    private int marginDp = DEFAULT_MARGIN_DP;

    public CustomDialog(Context context) {
        this(context, null, null, null, null);
    }

    public CustomDialog(Context context, String title, String content, String positiveText, String cancelText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_custom_dialog);
        titleView = findViewById(R.id.customDialogTitle);
        contentView = findViewById(R.id.customDialogContent);
        contentLayout = findViewById(R.id.customDialogContentLayout);
        confirmBtn = findViewById(R.id.confirmBtn);
        cancelBtn = findViewById(R.id.cancelBtn);
        View.OnClickListener closeThenClick = v -> {
            dismiss();
            onClick(v);
        };
        confirmBtn.setOnClickListener(closeThenClick);
        cancelBtn.setOnClickListener(closeThenClick);
        setTitle(title);
        setContent(content);
        if (!TextUtils.isEmpty(positiveText)) {
            confirmBtn.setText(positiveText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        } else if (title != null || positiveText != null) {
            // Built with texts but no cancel text: a one-button notice.
            setHideCancelButton(true);
        }
    }

    /** As above, with {@code marginDp} dp on each side of the dialog instead of the default. */
    public CustomDialog(Context context, String title, String content, String positiveText, String cancelText, int marginDp) {
        this(context, title, content, positiveText, cancelText);
        this.marginDp = marginDp;
    }

    // Built from a DialogType: its texts, one or two buttons and the buttons' actions.
    public CustomDialog(Context context, DialogType type) {
        this(context, type.getTitle(), null, type.getPositive(), type.getNegative());
        setContent(type.getContent());
        if (type.getPositiveAction() != null) {
            setBtnPositiveListener(v -> type.getPositiveAction().invoke());
        }
        if (type.getNegativeAction() != null) {
            setBtnCancelListener(v -> type.getNegativeAction().invoke());
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void setContent(int contentId) {
        setContent(getContext().getString(contentId));
    }

    /** Shows the given view in place of the content text. */
    public void setContentLayout(View view) {
        contentLayout.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            contentLayout.addView(view);
            contentView.setVisibility(View.GONE);
        }
    }

    public void setPositiveBtnText(CharSequence text) {
        confirmBtn.setText(text);
    }

    public void setPositiveBtnText(int textId) {
        confirmBtn.setText(textId);
    }

    public void setCancelBtnText(CharSequence text) {
        cancelBtn.setText(text);
    }

    public void setCancelBtnText(int textId) {
        cancelBtn.setText(textId);
    }

    public void setHideCancelButton(boolean hide) {
        cancelBtn.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setBtnPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public View.OnClickListener getBtnPositiveListener() {
        return positiveListener;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setBtnCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    /** Margin in dp on each side of the dialog; subclasses make it wider or narrower. */
    public int getDialogWidth() {
        return marginDp;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirmBtn) {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        } else if (v.getId() == R.id.cancelBtn) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        }
    }

    /** Shows the dialog {@code widthDp} wide. */
    public void show(int widthDp) {
        this.widthDp = widthDp;
        show();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (widthDp > 0) {
            lp.width = (int) (widthDp * dm.density + 0.5f);
        } else {
            int screen = Math.min(dm.widthPixels, dm.heightPixels);
            lp.width = Math.max(0, screen - 2 * (int) (getDialogWidth() * dm.density + 0.5f));
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
