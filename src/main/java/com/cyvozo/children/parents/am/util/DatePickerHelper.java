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
        return builder.y("确定").i("取消")
                .w(16).x(0xFFFF6767)
                .h(0xFF999999).D(0xFFF4F4F4)
                .F(45).j(18)
                .z(0xFF333333).A(0x999999)
                .m(0xFFEEEEEE).t(true)
                .e(false).setLineSpacingMultiplier(2.5f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setDate(selectDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * Repeats the styling chain of applyDefaultStyle by hand, but ends with d(false) and adds
     * setDecorView(container) and e(0). Shared values must be kept in sync manually.
     */
    public static OptionsPickerView buildPickerInContainer(OptionsPickerBuilder builder, ViewGroup container) {
        return builder.z("确定").h("取消")
                .x(16).y(0xFFFF6767)
                .g(0xFF999999)
                .D(0xFFF4F4F4).F(45)
                .i(18).A(0xFF333333)
                .B(0x999999).l(0xFFEEEEEE)
                .setCyclic(false,false,false).w(0, 0, 0)
                .s(true).c(false)
                .d(false).setDecorView(container)
                .e(0).setLineSpacingMultiplier(2.5f)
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
        return builder.y("确定").i("取消")
                .w(16).x(0xFFFF6767)
                .h(0xFF999999).D(0xFFF4F4F4)
                .F(45).j(18)
                .z(0xFF333333).A(0x999999)
                .m(0xFFEEEEEE).t(true)
                .e(false).setLineSpacingMultiplier(2.5f)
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
        return builder.y("确定").i("取消")
                .w(16).x(0xFFFF6767)
                .h(0xFF999999).D(0xFFF4F4F4)
                .F(45).j(18)
                .z(0xFF333333).A(0x999999)
                .m(0xFFEEEEEE).t(true)
                .e(false).setLineSpacingMultiplier(2.5f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("","", "", "", "", "")
                .setDate(selectDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * Passes false as isDialog, so c() receives false here.
     */
    public static OptionsPickerView buildDialogPicker(OptionsPickerBuilder builder){
        return applyDefaultStyle(builder, false).build();
    }

    /**
     * Returns the builder without calling build(), so callers can add options first. isDialog only
     * reaches c(). Unlike buildPickerInContainer, d() is true here.
     */
    public static OptionsPickerBuilder applyDefaultStyle(OptionsPickerBuilder builder, boolean isDialog){
        return builder.z("确定").h("取消").x(16).y(0xFFFF6767).g(0xFF999999)
                .D(0xFFF4F4F4).F(45).i(18).A(0xFF333333).B(0x999999)
                .l(0xFFEEEEEE).setCyclic(false,false,false).w(0, 0, 0).s(true)
                .c(isDialog).d(true).setLineSpacingMultiplier(2.5f);

    }
}
