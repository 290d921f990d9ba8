/*
 * A ConstraintLayout title bar that inflates a shared toolbar layout, with left, middle and right
 * text views, a second right view and a divider. The constructor reads styled attributes for
 * texts, colors, sizes, icons and the background, then applies them to the inflated views. It
 * wires the left view to close the hosting Activity. Later setters replace texts, icons and click
 * listeners; icon sizes derive from iconSize.
 */
package com.cyvozo.children.parents.am.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.lib_common.util.DensityUtils;

public class CommonToolBar extends ConstraintLayout {

    private TextView middleTextView;
    private TextView leftTextView;
    private TextView rightTextView;
    private View divider;
    /**
     * Icon edge length in pixels, read once in the constructor and used as the base for
     * setLeftIcon and setRightIcon.
     */
    private int iconSize;
    private TextView rightTextView2;


    public CommonToolBar(Context context) {
        this(context, null);
    }

    public CommonToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The defStyleAttr is forwarded, so a theme attribute can supply defaults for any
        // attribute not set in XML.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommonToolBar, defStyleAttr, 0);
        // The numeric indices are positions in the generated R.styleable.CommonToolBar array, so
        // they depend on the order of attributes in that declaration.
        String leftText = a.getString(2);
        Drawable leftImageSrc = a.getDrawable(1);
        String middleText = a.getString(5);
        String rightText = a.getString(9);
        // Colors fall back to opaque 0xFF333333 when the attribute is absent.
        int leftTextColor = a.getColor(3, 0XFF333333);
        int rightTextColor = a.getColor(10, 0XFF333333);
        int middleTextColor = a.getColor(6, 0XFF333333);
        Drawable rightImageSrc = a.getDrawable(7);
        Drawable ryDrawable = a.getDrawable(8);
        // Defaults to 18sp converted to pixels; it is applied only to the left text.
        float textSize = a.getDimension(4, DensityUtils.spToPx(18.0F)); //解析字体大小
        // Zero means not set, and the right text then keeps the size from the layout.
        float textSizeRight = a.getDimension(11, 0); //右边字体大小
        //背景
        int background = a.getResourceId(12, -1);
        // Defaults to 30dp expressed in pixels.
        iconSize = a.getDimensionPixelSize(0, DensityUtils.dpToPx(30.0F));
        // Recycled only after every attribute has been read, since the TypedArray cannot be read
        // after recycle.
        a.recycle();

        View rootView = inflate(context, R.layout.layout_common_toolbar, this);
        if (background != -1) {
            rootView.setBackgroundResource(background);
        } else {
            rootView.setBackgroundResource(R.color.common_white_color);
        }
        leftTextView = rootView.findViewById(R.id.leftText);
        // The size is already in pixels, so the pixel unit avoids a second scaling.
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        middleTextView = rootView.findViewById(R.id.middleText);
        rightTextView = rootView.findViewById(R.id.rightText);
        rightTextView2 = rootView.findViewById(R.id.rightText2);
        leftTextView.setTextColor(leftTextColor);
        rightTextView.setTextColor(rightTextColor);
        middleTextView.setTextColor(middleTextColor);
        divider = rootView.findViewById(R.id.divider);
        // The context must be an Activity instance; any other context makes this cast throw
        // ClassCastException during construction.
        bindBackClick((Activity) context);
        leftTextView.setText(leftText);
        if (textSizeRight != 0) {
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeRight);
        }
        if (leftImageSrc != null) {
            leftImageSrc.setBounds(0, 0, iconSize, iconSize);
            leftTextView.setCompoundDrawables(leftImageSrc, null, null, null);
        }
        middleTextView.setText(middleText);
        rightTextView.setText(rightText);
        // The second right view starts with no text, so it shows only its drawable.
        rightTextView2.setText("");
        if (rightImageSrc != null) {
            rightImageSrc.setBounds(0, 0, iconSize, iconSize);
            rightTextView.setCompoundDrawables(null, null, rightImageSrc, null);
        }
        if (ryDrawable != null) {
            ryDrawable.setBounds(0, 0, ryDrawable.getMinimumWidth(), ryDrawable.getMinimumHeight());
            // This call resizes the drawable to its intrinsic dimensions, unlike the left and
            // right icons, which are forced to iconSize.
            rightTextView2.setCompoundDrawablesWithIntrinsicBounds(null, null, ryDrawable, null);
        }
    }

    private void bindBackClick(final Activity activity) {
        leftTextView.setOnClickListener(v -> {
            // Finishes the Activity and plays the pre_enter and pre_exit animations instead of the
            // default transition.
            activity.finish();
            activity.overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
        });
    }

    public void setLeftIcon(int resId, int space) {
        Drawable drawableLeft = getResources().getDrawable(resId);
        // The icon shrinks by space pixels on each side length; with iconSize 90 and space 10 it
        // is drawn at 80 by 80.
        drawableLeft.setBounds(0, 0, iconSize - space, iconSize - space);
        leftTextView.setCompoundDrawables(drawableLeft, null, null, null);
    }

    public void setRightIcon(int resId, int space) {
        Drawable drawableRight = getResources().getDrawable(resId);
        drawableRight.setBounds(0, 0, iconSize - space, iconSize - space);
        rightTextView.setCompoundDrawables(null, null, drawableRight, null);
    }

    public TextView getmLeftTextView() {
        return leftTextView;
    }

    public TextView getmMiddleTextView() {
        return middleTextView;
    }

    public TextView getmRightTextView() {
        return rightTextView;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setDivider(int visible) {
        divider.setVisibility(visible);
    }

    /**
     * Replaces the default listener that finishes the Activity.
     */
    public void setLeftClickListener(View.OnClickListener onClickListener) {
        leftTextView.setOnClickListener(onClickListener);
    }

    public void setLeftText(String text) {
        leftTextView.setText(text);
    }

    public void setMiddleText(String text) {
        middleTextView.setText(text);
    }

    public void setRightClickListener(View.OnClickListener onClickListener) {
        rightTextView.setOnClickListener(onClickListener);
    }
    public void setRightClickListener2(View.OnClickListener onClickListener) {
        rightTextView2.setOnClickListener(onClickListener);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    public void setRightTextViewVisibility(boolean isVisibility) {
        if (rightTextView != null) {
            rightTextView.setVisibility(isVisibility ? VISIBLE : GONE);
        }
    }

}
