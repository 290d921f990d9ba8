/*
 * Daily sign-in dialog fragment whose record reaches it through the arguments set by newInstance.
 * onCreateView inflates the layout, makes the window full width with a transparent background,
 * binds the views, reads the record back and fills the views through bindData. onDestroyView
 * releases the bindings. The text sizes are set before bindData runs because the consecutive-days
 * line uses them.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.SignBean;
import com.cyvozo.children.parents.am.widget.view.MultiStyleText;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.List;

public class SignDialog extends DialogFragment {

    /**
     * Indexed by a record's point minus one, so the seven entries cover points 1 to 7; litIcons
     * keeps the same order for lit days.
     */
    int[] unlitIcons = {R.drawable.pic_sign_one, R.drawable.pic_sign_two, R.drawable.pic_sign_three,
            R.drawable.pic_sign_four, R.drawable.pic_sign_five, R.drawable.pic_sign_six,
            R.drawable.pic_sign_seven};
    int[] litIcons = {R.drawable.pic_sign_one_done, R.drawable.pic_sign_two_done, R.drawable.pic_sign_three_done,
            R.drawable.pic_sign_four_done, R.drawable.pic_sign_five_done, R.drawable.pic_sign_six_done,
            R.drawable.pic_sign_seven_done};
    private Unbinder unbinder;

    /**
     * Seven day slots in layout order, with record i drawn into slot i, so no more than seven
     * records fit.
     */
    @BindViews({R.id.signDate1, R.id.signDate2, R.id.signDate3, R.id.signDate4, R.id.signDate5, R.id.signDate6, R.id.signDate7})
    List<TextView> mSignDates;

    @BindView(R.id.signContinuousDate)
    MultiStyleText signContinuousDate;
    @BindView(R.id.signRainbowCoin)
    TextView signRainbowCoin;
    @BindView(R.id.signStatus)
    ImageView signStatus;
    private SignBean signBean;
    private int largeTextSize;
    private int smallTextSize;

    /**
     * Use this instead of the constructor, because onCreateView reads the record from the
     * arguments under "bean", and arguments survive fragment recreation.
     */
    public static SignDialog newInstance(SignBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        SignDialog fragment = new SignDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_sign, null);
        // The dialog exists at this point because DialogFragment creates it before calling
        // onCreateView.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setBackgroundDrawableResource(R.color.transparent);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // The dialog is not cancelable, so only the dismiss button can close it.
        this.setCancelable(false);
        smallTextSize = DensityUtils.dpToPx(14);
        largeTextSize = DensityUtils.dpToPx(20);
        // Binding has to come before bindData, which writes to the bound views.
        unbinder = ButterKnife.bind(this, inflate);
        signBean = (SignBean) getArguments().getSerializable("bean");
        bindData(signBean);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.dialogDismiss)
    public void onViewClicked() {
        dismiss();
    }

    public void bindData(SignBean data) {
        // When sign-in fails, the coin text is left as it was.
        if (data.isSignInSuccess()) {
            signStatus.setBackgroundResource(R.drawable.pic_sign_banner);
            signRainbowCoin.setText("+" + data.getTodayPoints() + " 彩虹币");
        } else {
            signStatus.setBackgroundResource(R.drawable.pic_sign_banner_done);
        }
        for (int i = 0; i < data.getSignInRecords().size(); i++) {
            // A point of 3 gives index 2, which selects the third icon, so every point must lie
            // between 1 and 7.
            int index = data.getSignInRecords().get(i).getPoint() - 1;
            if (data.getSignInRecords().get(i).isLighted()) {
                mSignDates.get(i).setCompoundDrawablesWithIntrinsicBounds(0, litIcons[index], 0, 0);
            } else {
                mSignDates.get(i).setCompoundDrawablesWithIntrinsicBounds(0, unlitIcons[index], 0, 0);
            }
            // Today's slot shows the today string in black. Other slots show the record's date
            // formatted by DateUtils in GMT+8 and keep their layout colour.
            if (data.getSignInRecords().get(i).isIsToday()) {
                mSignDates.get(i).setText(getString(R.string.today));
                mSignDates.get(i).setTextColor(Color.BLACK);
            } else {
                mSignDates.get(i).setText(DateUtils.formatWithGmt8(data.getSignInRecords().get(i).getDate(), DateUtils.monthDayDotFormat));
            }
        }
        // Clearing first stops spans from piling up if bindData runs again. With continueDays 5
        // the line is built from a grey 14dp prefix, a red bold 20dp "5" and a grey 14dp suffix,
        // and applyStyles then renders them.
        signContinuousDate.clearStyles();
        signContinuousDate.addStyle(new MultiStyleText.Style.Builder("已连续签到 ").textColor(0xFF666666).textSize(smallTextSize).build());

        signContinuousDate.addStyle(new MultiStyleText.Style.Builder(data.getContinueDays() + "").textColor(0xFFFF6767).textSize(largeTextSize).textStyle(Typeface.BOLD).build());

        signContinuousDate.addStyle(new MultiStyleText.Style.Builder(" 天").textColor(0xFF666666).textSize(smallTextSize).build());

        signContinuousDate.applyStyles();

    }


}
