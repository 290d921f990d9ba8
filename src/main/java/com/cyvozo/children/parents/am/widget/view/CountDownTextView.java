/*
 * A text view that counts down once per second on the main thread, shows the time left with a
 * prefix, a unit and a suffix, and stays disabled and greyed while it counts. startCountDown
 * subscribes to an RxJava interval. onSubscribe stores the Disposable and applies the counting
 * style, each tick rewrites the text, and completion runs cancelCountDown, which restores the idle
 * text and notifies the completion listener.
 */
package com.cyvozo.children.parents.am.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyvozo.children.parents.aidl.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CountDownTextView extends AppCompatTextView {

    /**
     * This is non-null only while a countdown runs; cancelCountDown and onDetachedFromWindow rely
     * on it to tell whether one is running.
     */
    private Disposable disposable;
    private OnCountDownClickListener clickListener;
    private OnCountDownCompleteListener onCountDownCompleteListener;

    public interface OnCountDownClickListener {
        void onClick();
    }

    /**
     * Does nothing when no countdown is running. Otherwise it notifies the completion listener,
     * whether the countdown finished by itself or was stopped early.
     */
    public void cancelCountDown() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            if (onCountDownCompleteListener != null) {
                onCountDownCompleteListener.onComplete();
            }
            showIdleState();
            disposable = null;
        }
    }

    /**
     * Reused for every tick and emptied before each new text is built.
     */
    private StringBuilder timeBuilder = new StringBuilder(0);
    private String secondUnit = "s";
    private String minuteUnit = "m";

    private String prefix;
    private String suffix;
    private int disabledTextColor;
    private int enabledTextColor;
    private String idleText;
    private int unitStyle;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownTextView, defStyleAttr, 0);
        disabledTextColor = typedArray.getColor(4, Color.LTGRAY);
        enabledTextColor = typedArray.getColor(0, 0xFFFF6767);
        idleText = typedArray.getString(1);
        prefix = typedArray.getString(2);
        suffix = typedArray.getString(3);
        if (prefix == null) {
            prefix = "";
        }
        if (suffix == null) {
            suffix = "";
        }
        if (TextUtils.isEmpty(idleText)) {
            idleText = "获取验证码";
        }
        unitStyle = typedArray.getInteger(5, 0);
        typedArray.recycle();

        // The view's own click goes to onTextClicked, which forwards it to the listener set
        // through the OnCountDownClickListener overload. Passing a View.OnClickListener to
        // setOnClickListener later replaces this routing.
        setOnClickListener(this::onTextClicked);
    }

    private void updateCountText(Long countDownNum) {
        timeBuilder.setLength(0);
        // Counts up to 60 stay in seconds, so 60 shows as 60s, while 125 shows as 2m5s with unit
        // style 0.
        if (countDownNum <= 60L) {
            timeBuilder.append(prefix)
                    .append(countDownNum)
                    .append(secondUnit)
                    .append(suffix);
        } else {
            timeBuilder.append(prefix)
                    .append(countDownNum / 60)
                    .append(minuteUnit)
                    .append(countDownNum % 60)
                    .append(secondUnit)
                    .append(suffix);
        }
        setText(timeBuilder.toString());
    }


    private void showIdleState() {
        setText(idleText);
        setTextColor(enabledTextColor);
        setEnabled(true);
    }

    private void onTextClicked(View view) {
        if (clickListener != null) {
            clickListener.onClick();
        }
    }

    private void applyCountingStyle() {
        setTextColor(disabledTextColor);
        // A disabled view does not deliver clicks, so taps during the countdown never reach
        // clickListener.
        setEnabled(false);
        // Any unit style other than 0 or 1 keeps the units from the previous count.
        switch (unitStyle) {
            case 1:
                secondUnit = "秒";
                minuteUnit = "分";
                break;
            case 0:
                secondUnit = "s";
                minuteUnit = "m";
                break;
        }
    }


    /**
     * Counts down from duration to 0, one step per second.
     */
    public void startCountDown(int duration) {
        // For a duration of 3, the interval emits 0 to 3 at 0, 1, 2 and 3 seconds, and the map
        // turns these into 3, 2, 1, 0. take(duration + 1) ends the stream after the 0, which fires
        // onComplete.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(duration + 1)
                .map(countDownNum -> duration - countDownNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // Runs before the first tick, so the view is disabled and recolored before
                        // any number appears.
                        applyCountingStyle();
                    }

                    @Override
                    public void onNext(Long countDownNum) {
                        updateCountText(countDownNum);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        cancelCountDown();
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unlike cancelCountDown, this does not call the completion listener.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
            showIdleState();
        }
    }

    public void setOnClickListener(OnCountDownClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnCountDownComplete(OnCountDownCompleteListener onCountDownComplete) {
        this.onCountDownCompleteListener = onCountDownComplete;
    }

    public interface OnCountDownCompleteListener {
        void onComplete();
    }
}
