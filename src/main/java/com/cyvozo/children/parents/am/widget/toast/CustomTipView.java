package com.cyvozo.children.parents.am.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;

/**
 * The tip bar above the main tabs: its {@link Status} decides the text (log in, prepare, review, report,
 * practice) and NONE hides it. A tap on the bar or on its close icon goes to the OnTipViewClickListener.
 */
public class CustomTipView extends LinearLayout {

    public enum Status {
        NONE, LOGIN, PRESTUDY, REVIEW, REPORT, PRACTICE
    }

    public interface OnTipViewClickListener {
        void onRightIconClick(CustomTipView v, ImageView rightIcon);

        void onTipClick(CustomTipView v);
    }

    private final TextView tipText;
    private final ImageView rightIcon;
    private Status status = Status.NONE;
    private OnTipViewClickListener listener;

    public CustomTipView(Context context) {
        this(context, null);
    }

    public CustomTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setBackgroundColor(Color.parseColor("#CC000000"));
        tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(tipText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightIcon = new ImageView(context);
        rightIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(rightIcon, new LayoutParams(pad * 2, pad * 2));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onTipClick(this);
            }
        });
        rightIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightIconClick(this, rightIcon);
            }
        });
        setStatus(Status.NONE);
    }

    public void setOnTipViewClickListener(OnTipViewClickListener listener) {
        this.listener = listener;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status == null ? Status.NONE : status;
        switch (this.status) {
            case LOGIN:
                tipText.setText(R.string.tip_view_login);
                break;
            case PRESTUDY:
                tipText.setText(R.string.tip_view_prestudy);
                break;
            case REVIEW:
                tipText.setText(R.string.tip_view_review);
                break;
            case REPORT:
                tipText.setText(R.string.tip_view_report);
                break;
            case PRACTICE:
                tipText.setText(R.string.tip_view_practice);
                break;
            default:
                tipText.setText("");
                break;
        }
        setVisibility(this.status == Status.NONE ? GONE : VISIBLE);
    }

    public TextView getTipText() {
        return tipText;
    }
}
