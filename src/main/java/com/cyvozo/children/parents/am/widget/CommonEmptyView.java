/*
 * A FrameLayout that inflates a shared empty-state layout into itself and shows a message with an
 * image above it in one TextView. Every constructor runs the three-argument one, which inflates
 * the layout. The text-and-image constructors and setters then fill the TextView.
 */
package com.cyvozo.children.parents.am.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.children.parents.aidl.R;

public class CommonEmptyView extends FrameLayout {
    private TextView emptyTextView;
    /**
     * Kept for initTextView, which inflates with it.
     */
    private Context context;

    public CommonEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public CommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before initTextView, because inflation reads this field.
        this.context=context;
        initTextView();
    }

    /**
     * These convenience constructors chain to this(context), so the TextView already exists when
     * the text and image are applied.
     */
    public CommonEmptyView(@NonNull Context context, int textResId, int imgResId) {
        this(context);
        emptyTextView.setText(getResources().getString(textResId));
        setEmptyViewImage(imgResId);
    }

    public CommonEmptyView(@NonNull Context context, String TextString, int imgResId) {
        this(context);
        emptyTextView.setText(TextString);
        setEmptyViewImage(imgResId);
    }

    private void initTextView() {
        // Passing this as the root attaches the layout to this view, so the lookup below searches
        // the inflated children.
        View view = View.inflate(context, R.layout.layout_common_list_empty, this);
        emptyTextView = view.findViewById(R.id.textViewEmpty);
    }

    public void setEmptyViewResources(int textResId, int imgResId){
        emptyTextView.setText(getResources().getString(textResId));
        setEmptyViewImage(imgResId);
    }

    public void setEmptyViewString(String textString, int imgResId) {
        emptyTextView.setText(textString);
        setEmptyViewImage(imgResId);
    }

    public TextView getTextViewEmpty() {
        return emptyTextView;
    }

    public void setEmptyViewContent(String emptyViewContent) {
        this.emptyTextView.setText(emptyViewContent);
    }

    public void setEmptyViewImage(int emptyViewImage) {
        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
        // width and height. It is placed on the top side, above the text. An invalid resource id
        // makes getDrawable throw.
        Drawable emptyViewimg = getResources().getDrawable(emptyViewImage);
        emptyViewimg.setBounds(0, 0, emptyViewimg.getMinimumWidth(), emptyViewimg.getMinimumHeight());
        this.emptyTextView.setCompoundDrawables(null,emptyViewimg,null,null);
    }

    public void setEmptyViewContent(int id) {
        this.emptyTextView.setText(getResources().getString(id));
    }
}
