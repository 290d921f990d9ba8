/*
 * Lets the user pick a page tint for a lesson from four swatches, each with a check mark: none
 * (transparent), yellow, violet or green. The choice is stored in SpHelper under
 * "skin_color_res_id_key" as JSON shaped {day: {lessonId: colorResId}}, where day is the current
 * date formatted in GMT+8. show() reads the stored colour and pre-selects its swatch. Swatch taps
 * only change selectResId in memory; submit writes it and close discards it. The JSON is loaded
 * lazily once per dialog into mSkinColorJsonObj and written back whole on each save.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.SpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingSkinDialog extends BaseDialog {
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.iv_no_select)
    ImageView ivNoSelect;
    @BindView(R.id.tv_yellow)
    TextView tvYellow;
    @BindView(R.id.iv_yellow_select)
    ImageView ivYellowSelect;
    @BindView(R.id.tv_violet)
    TextView tvViolet;
    @BindView(R.id.iv_violet_select)
    ImageView ivVioletSelect;
    @BindView(R.id.tv_green)
    TextView tvGreen;
    @BindView(R.id.iv_green_select)
    ImageView ivGreenSelect;

    /**
     * Computed on first use and then reused for the dialog's lifetime, so a dialog left open
     * across midnight keeps writing under the day it started.
     */
    String dayKey;
    /**
     * In-memory copy of the stored JSON; null until loadClassSkinColorCache runs.
     */
    private JSONObject mSkinColorJsonObj;
    /**
     * Colour resource chosen but not yet saved; it starts as the stored colour and is replaced by
     * each swatch tap.
     */
    int selectResId;
    String lessonId;

    public SettingSkinDialog(Context context, String lessonId) {
        super(context, R.style.DialogTheme);
        // Looked up with the lessonId as passed, before any fallback; an empty id gives
        // R.color.transparent here.
        selectResId = getCacheSkinColorResId(lessonId);
        this.lessonId = lessonId;
        // Without a lesson id the day string itself becomes the key, so the colour is then stored
        // once per day.
        if (TextUtils.isEmpty(lessonId)) {
            this.lessonId = getDayKey();
        }
    }

    /**
     * Puts every swatch back to its plain border and hides every check mark; callers then
     * highlight one swatch, so exactly one appears selected.
     */
    public void clearColorGroup() {
        tvNo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_white_8, 0, 0);
        ivNoSelect.setVisibility(View.GONE);
        tvYellow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_yellow_8, 0, 0);
        ivYellowSelect.setVisibility(View.GONE);
        tvViolet.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_violet_8, 0, 0);
        ivVioletSelect.setVisibility(View.GONE);
        tvGreen.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_green_8, 0, 0);
        ivGreenSelect.setVisibility(View.GONE);
    }

    /**
     * Returns the colour stored for lessonId under the current day, or R.color.transparent when
     * the day has no entry, lessonId is empty, or the lesson has no value.
     */
    public int getCacheSkinColorResId(String lessonId) {
        loadClassSkinColorCache();
        // Reads the dayKey field directly; it is set only once getDayKey has run.
        JSONObject optJSONObject = mSkinColorJsonObj.optJSONObject(dayKey);
        if (optJSONObject != null && !TextUtils.isEmpty(lessonId)) {
            return optJSONObject.optInt(lessonId, R.color.transparent);
        }
        return R.color.transparent;
    }

    public String getDayKey() {
        if (TextUtils.isEmpty(dayKey)) {
            dayKey = DateUtils.formatWithGmt8(System.currentTimeMillis(), DateUtils.dashDateFormat);
        }
        return dayKey;
    }

    /**
     * Loads at most once; later calls keep the cached object, including any changes made by
     * saveClassSkinColor.
     */
    public void loadClassSkinColorCache() {
        if (mSkinColorJsonObj == null) {
            String string = SpHelper.getInstance().getString("skin_color_res_id_key");
            if (!TextUtils.isEmpty(string)) {
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    mSkinColorJsonObj = jsonObject;
                    // Only today's entries are kept; an older cache starts over
                    if (jsonObject.opt(getDayKey()) == null) {
                        mSkinColorJsonObj = new JSONObject();
                    }
                } catch (JSONException e) {
                    // Unparseable stored text is treated like an empty cache, so the next save
                    // replaces it.
                    mSkinColorJsonObj = new JSONObject();
                    e.printStackTrace();
                }
            } else {
                mSkinColorJsonObj = new JSONObject();
            }
        }
    }

    /**
     * All six ids, the four swatches plus submit and close, go to setSelectViewColor.
     */
    @OnClick({R.id.tv_no, R.id.tv_green, R.id.tv_violet, R.id.tv_yellow,
            com.airclass.children.parents.am.R.id.btn_submit, com.airclass.children.parents.am.R.id.iv_close})
    public void onClick(View view) {
        setSelectViewColor(view.getId());
    }

    public void onSelectColor(int i) {
        saveClassSkinColor(i);
    }

    /**
     * Read-modify-write: fetches or creates today's object, sets lessonId to the colour and writes
     * the whole top-level JSON back. Because loadClassSkinColorCache drops a cache without today's
     * key, a save on a new day leaves only today's entry in storage.
     */
    public void saveClassSkinColor(int i) {
        loadClassSkinColorCache();
        if (!TextUtils.isEmpty(lessonId)) {
            JSONObject optJSONObject = mSkinColorJsonObj.optJSONObject(getDayKey());
            if (optJSONObject == null) {
                optJSONObject = new JSONObject();
            }
            try {
                optJSONObject.putOpt(lessonId, i);
                mSkinColorJsonObj.putOpt(getDayKey(), optJSONObject);
                SpHelper.getInstance().putString("skin_color_res_id_key", mSkinColorJsonObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles one view id. Submit logs an event, saves selectResId and closes; close logs and
     * closes without saving; a swatch logs its position event, records its colour and highlights
     * itself; unknown ids do nothing. For example, tapping tv_violet sets selectResId to
     * color_skin_page_violet and shows the violet check, and a later submit stores that id under
     * today and lessonId.
     */
    public void setSelectViewColor(int i) {
        switch (i) {
            case com.airclass.children.parents.am.R.id.btn_submit:
                AnalyticsUtils.onEvent(getContext(), "state_protecteyes_yes");
                onSelectColor(selectResId);
                dismiss();
                return;
            case com.airclass.children.parents.am.R.id.iv_close:
                AnalyticsUtils.onEvent(getContext(), "state_protecteyes_no");
                dismiss();
                return;
            default:
                switch (i) {
                    case R.id.tv_green:
                        AnalyticsUtils.onEvent(getContext(), "state_protecteyes_position4");
                        selectResId = R.color.color_skin_page_green;
                        clearColorGroup();
                        tvGreen.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_green_red_8, 0, 0);
                        ivGreenSelect.setVisibility(View.VISIBLE);
                        return;
                    case R.id.tv_no:
                        AnalyticsUtils.onEvent(getContext(), "state_protecteyes_position1");
                        selectResId = R.color.transparent;
                        clearColorGroup();
                        tvNo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_white_red_8, 0, 0);
                        ivNoSelect.setVisibility(View.VISIBLE);
                        return;
                    default:
                        switch (i) {
                            case R.id.tv_violet:
                                AnalyticsUtils.onEvent(getContext(), "state_protecteyes_position3");
                                selectResId = R.color.color_skin_page_violet;
                                clearColorGroup();
                                tvViolet.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_violet_red_8, 0, 0);
                                ivVioletSelect.setVisibility(View.VISIBLE);
                                return;
                            case R.id.tv_yellow:
                                AnalyticsUtils.onEvent(getContext(), "state_protecteyes_position2");
                                selectResId = R.color.color_skin_page_yellow;
                                clearColorGroup();
                                tvYellow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_yellow_red_8, 0, 0);
                                ivYellowSelect.setVisibility(View.VISIBLE);
                                return;
                            default:
                                return;
                        }
                }
        }
    }

    @Override
    public void show() {
        // Pre-selects the stored swatch before showing. This goes through the same path as a tap,
        // so a swatch position event is also logged on every show, and the swatch views must
        // already be bound.
        setSelectViewColor(getSelectViewId(getCacheSkinColorResId(lessonId)));
        super.show();
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.dialog_setting_skin;
    }

    /**
     * Maps a colour back to its swatch id; transparent and any unrecognised value fall to tv_no,
     * so for example 0 gives tv_no.
     */
    public int getSelectViewId(int resId) {
        int resSelectId = R.id.tv_no;
        switch (resId) {
            case R.color.color_skin_page_green:
                resSelectId = R.id.tv_green;
                break;
            case R.color.color_skin_page_violet:
                resSelectId = R.id.tv_violet;
                break;
            case R.color.color_skin_page_yellow:
                resSelectId = R.id.tv_yellow;
                break;
        }
        return resSelectId;
    }
}
