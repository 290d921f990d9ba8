package com.cyvozo.children.parents.am.util;

import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 日历选择组件
 */
public class DatePickerHelper {
    /**
     * 生成年月日的日期选择器
     *
     * @param builder    Builder
     * @param selectDate 默认选中日
     * @param startDate  时间区间start
     * @param endDate    时间区间end
     * @return TimePickerView
     */
    public static TimePickerView buildDatePickerYmd(TimePickerBuilder builder, Calendar selectDate, Calendar startDate, Calendar endDate) {
        // The six-slot arrays are positional, so setType and setLabel must stay aligned index by
        // index. Only the first three columns are shown, with the labels 年/月/日.
        return builder.setSubmitText("确定").setCancelText("取消")
                .setSubCalSize(16).setSubmitColor(0xFFFF6767)
                .setCancelColor(0xFF999999).setTitleBgColor(0xFFF4F4F4)
                .setTitleSize(45).setContentTextSize(18)
                .setTextColorCenter(0xFF333333).setTextColorOut(0xFF999999)
                .setDividerColor(0xFFEEEEEE).isCenterLabel(true)
                .isCyclic(false).setLineSpacingMultiplier(2.5f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setDate(selectDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * Repeats the styling chain of applyDefaultStyle by hand, but ends with setOutSideCancelable(false)
     * and adds setDecorView(container) and setOutSideColor(0). Shared values must be kept in sync manually.
     */
    public static OptionsPickerView buildPickerInContainer(OptionsPickerBuilder builder, ViewGroup container) {
        return builder.setSubmitText("确定").setCancelText("取消")
                .setSubCalSize(16).setSubmitColor(0xFFFF6767)
                .setCancelColor(0xFF999999)
                .setTitleBgColor(0xFFF4F4F4).setTitleSize(45)
                .setContentTextSize(18).setTextColorCenter(0xFF333333)
                .setTextColorOut(0xFF999999).setDividerColor(0xFFEEEEEE)
                .setCyclic(false,false,false).setSelectOptions(0, 0, 0)
                .isCenterLabel(true).isDialog(false)
                .setOutSideCancelable(false).setDecorView(container)
                .setOutSideColor(0).setLineSpacingMultiplier(2.5f)
                .build();
    }

    /**
     * 生成年月的日期选择器
     *
     * @param builder    Builder
     * @param selectDate 默认选中日
     * @param startDate  时间区间start
     * @param endDate    时间区间end
     * @return TimePickerView
     */
    public static TimePickerView buildDatePickerYearMonth(TimePickerBuilder builder, Calendar selectDate, Calendar startDate, Calendar endDate) {
        // Only the first two columns are enabled, so no day column is shown. The unused label
        // slots stay empty.
        return builder.setSubmitText("确定").setCancelText("取消")
                .setSubCalSize(16).setSubmitColor(0xFFFF6767)
                .setCancelColor(0xFF999999).setTitleBgColor(0xFFF4F4F4)
                .setTitleSize(45).setContentTextSize(18)
                .setTextColorCenter(0xFF333333).setTextColorOut(0xFF999999)
                .setDividerColor(0xFFEEEEEE).isCenterLabel(true)
                .isCyclic(false).setLineSpacingMultiplier(2.5f)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年","月", "", "", "", "")
                .setDate(selectDate)
                .setRangDate(startDate, endDate)
                .build();
    }
    /**
     * 生成空白的日期选择器
     *
     * @param builder    Builder
     * @param selectDate 默认选中日
     * @param startDate  时间区间start
     * @param endDate    时间区间end
     * @return TimePickerView
     */
    public static TimePickerView buildDatePickerNoLabels(TimePickerBuilder builder, Calendar selectDate, Calendar startDate, Calendar endDate) {
        // Same columns as buildDatePickerYmd, but every label is empty.
        return builder.setSubmitText("确定").setCancelText("取消")
                .setSubCalSize(16).setSubmitColor(0xFFFF6767)
                .setCancelColor(0xFF999999).setTitleBgColor(0xFFF4F4F4)
                .setTitleSize(45).setContentTextSize(18)
                .setTextColorCenter(0xFF333333).setTextColorOut(0xFF999999)
                .setDividerColor(0xFFEEEEEE).isCenterLabel(true)
                .isCyclic(false).setLineSpacingMultiplier(2.5f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("","", "", "", "", "")
                .setDate(selectDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * Passes false as isDialog, so isDialog(false) is set here.
     */
    public static OptionsPickerView buildDialogPicker(OptionsPickerBuilder builder){
        return applyDefaultStyle(builder, false).build();
    }

    /**
     * Returns the builder without calling build(), so callers can add options first. isDialog only
     * reaches isDialog(). Unlike buildPickerInContainer, setOutSideCancelable() is true here.
     */
    public static OptionsPickerBuilder applyDefaultStyle(OptionsPickerBuilder builder, boolean isDialog){
        return builder.setSubmitText("确定").setCancelText("取消").setSubCalSize(16).setSubmitColor(0xFFFF6767).setCancelColor(0xFF999999)
                .setTitleBgColor(0xFFF4F4F4).setTitleSize(45).setContentTextSize(18).setTextColorCenter(0xFF333333).setTextColorOut(0xFF999999)
                .setDividerColor(0xFFEEEEEE).setCyclic(false,false,false).setSelectOptions(0, 0, 0).isCenterLabel(true)
                .isDialog(isDialog).setOutSideCancelable(true).setLineSpacingMultiplier(2.5f);

    }
}
