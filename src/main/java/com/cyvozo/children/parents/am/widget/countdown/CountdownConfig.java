/*
 * Holds display settings for a countdown view: digit and unit text size, color and boldness, which
 * day/hour/minute/second/millisecond fields appear, suffix texts and gravity, margins, and an
 * optional time-background style. Values are set through chained setters on
 * CountdownConfigBuilder. build() then runs sanitize() and wraps the builder itself in a
 * CountdownConfig, whose getters read straight from the builder's fields. Because the config keeps
 * a reference to the builder rather than a copy, setter calls made after build() show up in every
 * config built from that builder. Most getters return boxed values, and null means the value was
 * never set or was dropped by sanitize().
 */
package com.cyvozo.children.parents.am.widget.countdown;

/**
 * 将一些配置参数封装在CountdownConfig中
 */
public class CountdownConfig {

    /**
     * 用于构建CountdownConfig的Builder
     */
    private CountdownConfigBuilder config;

    /**
     * Each getter here reads the builder field live; apart from isConvertDaysToHours, they return
     * null when the value was never set or was cleared by sanitize(), so unboxing without a null
     * check can throw.
     */
    public Boolean isShowMinute() {
        return config.isShowMinute;
    }

    public Boolean isShowSecond() {
        return config.isShowSecond;
    }

    public Boolean isBoldSuffix() {
        return config.isBoldSuffix;
    }

    public Boolean isBold() {
        return config.isBold;
    }

    /**
     * Null when no BackgroundInfo was set, or when the one set had no setter called on it, since
     * sanitize() drops an unmodified instance.
     */
    public BackgroundInfo getBackgroundInfo() {
        return config.backgroundInfo;
    }

    /**
     * Suffix strings are kept exactly as given, including null and empty text.
     */
    public String getDaySuffix() {
        return config.daySuffix;
    }

    public String getHourSuffix() {
        return config.hourSuffix;
    }

    /**
     * Horizontal margins and the numbered margins below pass through unchanged, so any float,
     * including a negative one, can come back here; null means never set.
     */
    public Float getLeftMargin() {
        return config.leftMargin;
    }

    public Float getRightMargin() {
        return config.rightMargin;
    }

    /**
     * Either null or 0, 1 or 2 from SuffixGravity, because sanitize() clears anything outside that
     * range.
     */
    public Integer getSuffixGravity() {
        return config.suffixGravity;
    }

    public String getMinuteSuffix() {
        return config.minuteSuffix;
    }

    public Float getFirstMargin() {
        return config.firstMargin;
    }

    public Float getSecondMargin() {
        return config.secondMargin;
    }

    public Float getTopMargin() {
        return config.topMargin;
    }

    public String getSecondSuffix() {
        return config.secondSuffix;
    }

    public Float getFifthMargin() {
        return config.fifthMargin;
    }

    public String getMillisecondSuffix() {
        return config.millisecondSuffix;
    }

    public Float getThirdMargin() {
        return config.thirdMargin;
    }

    public Float getFourthMargin() {
        return config.fourthMargin;
    }

    public String getColonSuffix() {
        return config.colonSuffix;
    }

    public Float getStartMargin() {
        return config.startMargin;
    }

    public Float getEndMargin() {
        return config.endMargin;
    }

    public Integer getUnitColor() {
        return config.unitColor;
    }

    /**
     * Null when unset or when setUnitSize got zero or less.
     */
    public Float getUnitSize() {
        return config.unitSize;
    }

    public Integer getTextColor() {
        return config.textColor;
    }

    /**
     * Null when unset or non-positive; example: setTextSize(-1f) stores -1.0, then build() clears
     * it, so this returns null.
     */
    public Float getTextSize() {
        return config.textSize;
    }

    /**
     * Never null: the backing field is a primitive boolean boxed on return, so it reads false when
     * setConvertDaysToHours was never called.
     */
    public Boolean isConvertDaysToHours() {
        return config.isConvertDaysToHours;
    }

    /**
     * Like the other show flags, this is the boxed value passed in, so null, TRUE and FALSE are
     * all possible.
     */
    public Boolean isShowDay() {
        return config.isShowDay;
    }

    public Boolean isShowHour() {
        return config.isShowHour;
    }

    public Boolean isShowMillisecond() {
        return config.isShowMillisecond;
    }

    /**
     * 时间背景的相关参数
     */
    public static class BackgroundInfo {
        /**
         * 背景颜色
         */
        private Integer backgroundColor;
        /**
         * 背景大小
         */
        private Float size;
        /**
         * 背景圆角
         */
        private Float radius;

        /**
         * 是否显示分隔线
         */
        private Boolean showTimeBgDivisionLine;
        /**
         * 分隔线颜色
         */
        private Integer divisionLineColor;
        /**
         * 分隔线大小
         */
        private Float divisionLineSize;

        /**
         * 是否显示边框
         */
        private Boolean showTimeBgBorder;
        /**
         * 边框颜色
         */
        private Integer borderColor;
        /**
         * 边框圆角
         */
        private Float borderRadius;
        /**
         * 边框大小
         */
        private Float borderSize;

        /**
         * Set to true by every setter, even one passing null, and never reset; sanitize() keeps
         * the instance only when this is true, so a new BackgroundInfo with no setter calls counts
         * as no background.
         */
        private boolean modified = false;

        public Integer getBorderColor() {
            return borderColor;
        }

        public Float getBorderRadius() {
            return borderRadius;
        }

        public Float getBorderSize() {
            return borderSize;
        }

        public Integer getBackgroundColor() {
            return backgroundColor;
        }

        public Integer getDivisionLineColor() {
            return divisionLineColor;
        }

        public Float getDivisionLineSize() {
            return divisionLineSize;
        }

        public Float getRadius() {
            return radius;
        }

        public Float getSize() {
            return size;
        }

        /**
         * May return null; sanitize() treats null like false and clears the border fields.
         */
        public Boolean isShowTimeBgBorder() {
            return showTimeBgBorder;
        }

        /**
         * May return null; sanitize() treats null like false and clears the division line color
         * and size.
         */
        public Boolean isShowTimeBgDivisionLine() {
            return showTimeBgDivisionLine;
        }

        /**
         * Every setter marks the instance modified and returns this, so calls can be chained.
         */
        public BackgroundInfo setBorderColor(Integer borderColor) {
            modified = true;
            this.borderColor = borderColor;
            return this;
        }

        public BackgroundInfo setBorderRadius(Float borderRadius) {
            modified = true;
            this.borderRadius = borderRadius;
            return this;
        }

        public BackgroundInfo setBorderSize(Float borderSize) {
            modified = true;
            this.borderSize = borderSize;
            return this;
        }

        /**
         * Marks the instance modified even for a null color, which alone is enough for sanitize()
         * to keep the background.
         */
        public BackgroundInfo setBackgroundColor(Integer color) {
            modified = true;
            backgroundColor = color;
            return this;
        }

        public BackgroundInfo setDivisionLineColor(Integer divisionLineColor) {
            modified = true;
            this.divisionLineColor = divisionLineColor;
            return this;
        }

        public BackgroundInfo setDivisionLineSize(Float divisionLineSize) {
            modified = true;
            this.divisionLineSize = divisionLineSize;
            return this;
        }

        /**
         * Radius is never range-checked, so any value set here reaches the config.
         */
        public BackgroundInfo setRadius(Float radius) {
            modified = true;
            this.radius = radius;
            return this;
        }

        public BackgroundInfo setShowTimeBgBorder(Boolean showTimeBgBorder) {
            modified = true;
            this.showTimeBgBorder = showTimeBgBorder;
            return this;
        }

        public BackgroundInfo setShowTimeBgDivisionLine(Boolean showTimeBgDivisionLine) {
            modified = true;
            this.showTimeBgDivisionLine = showTimeBgDivisionLine;
            return this;
        }

        /**
         * A non-positive size passed here is kept until build(), when sanitize() clears it.
         */
        public BackgroundInfo setSize(Float size) {
            modified = true;
            this.size = size;
            return this;
        }
    }

    /**
     * 构造CountdownConfig的builder
     */
    public static class CountdownConfigBuilder {
        /**
         * Each field stays null until its setter runs; setters taking primitives box the value, so
         * once set it is non-null unless sanitize() clears it.
         */
        private Float textSize;
        private Integer textColor;
        private Boolean isBold;
        private Float unitSize;
        private Integer unitColor;
        private Integer suffixGravity;
        private Boolean isBoldSuffix;
        private Boolean isShowDay;
        private Boolean isShowHour;
        private Boolean isShowMinute;
        private Boolean isShowSecond;
        private Boolean isShowMillisecond;
        /**
         * Primitive, unlike the other flags, so it starts as false; setConvertDaysToHours unboxes
         * its Boolean argument, and passing null throws NullPointerException.
         */
        private boolean isConvertDaysToHours;
        /**
         * Held by reference: sanitize() edits this same object, so the caller's instance also
         * loses any fields cleared there.
         */
        private BackgroundInfo backgroundInfo;
        private String daySuffix;
        private String hourSuffix;
        private String minuteSuffix;
        private String millisecondSuffix;
        private String colonSuffix;
        private String secondSuffix;
        private Float topMargin;
        private Float leftMargin;
        private Float rightMargin;
        private Float startMargin;
        private Float endMargin;
        private Float firstMargin;
        private Float secondMargin;
        private Float thirdMargin;
        private Float fourthMargin;
        private Float fifthMargin;

        /**
         * 对一些传入的数据进行去无效值的操作
         */
        private void sanitize() {
            // Non-positive sizes turn into null so they read the same as unset; example:
            // setTextSize(0f) stores 0.0, which becomes null here.
            if (textSize != null && textSize <= 0) {
                textSize = null;
            }
            // Same rule for the unit size set through setUnitSize.
            if (unitSize != null && unitSize <= 0) {
                unitSize = null;
            }
            // Runs before the checks below, so an untouched instance is discarded rather than
            // cleaned.
            if (backgroundInfo != null && !backgroundInfo.modified) {
                backgroundInfo = null;
            }
            if (backgroundInfo != null) {
                // Division line color and size survive only when the flag is TRUE; these setter
                // calls also set modified, which is already true at this point.
                if (backgroundInfo.isShowTimeBgDivisionLine() == null || !backgroundInfo.isShowTimeBgDivisionLine()) {
                    backgroundInfo.setDivisionLineColor(null);
                    backgroundInfo.setDivisionLineSize(null);
                }
                // Same rule for the border: color, radius and size are cleared unless
                // showTimeBgBorder is TRUE.
                if (backgroundInfo.isShowTimeBgBorder() == null || !backgroundInfo.isShowTimeBgBorder()) {
                    backgroundInfo.setBorderColor(null);
                    backgroundInfo.setBorderRadius(null);
                    backgroundInfo.setBorderSize(null);
                }
                // Only the size gets a range check here; a zero or negative size becomes null,
                // while radius and color are left as given.
                if (backgroundInfo.getSize() != null && backgroundInfo.getSize() <= 0) {
                    backgroundInfo.setSize(null);
                }
            }
            // Keeps only GRAVITY_TOP, GRAVITY_CENTER and GRAVITY_BOTTOM (0 to 2); example:
            // setSuffixGravity(3) stores 3, and build() turns it into null.
            if (suffixGravity != null && (suffixGravity < 0 || suffixGravity > 2)) {
                suffixGravity = null;
            }
        }

        /**
         * 构造CountdownConfig
         * @return 返回builder内已经配置好的CountdownConfig对象
         */
        public CountdownConfig build() {
            // sanitize() must run before the config wraps the builder; calling build() again
            // re-runs it on already cleaned values with the same outcome and returns another
            // config backed by this same builder.
            sanitize();
            return new CountdownConfig(this);
        }

        /**
         * 设置时间背景的相关设置
         * @param backgroundInfo 时间背景的配置信息
         * @return builder
         */
        public CountdownConfigBuilder setBackgroundInfo(BackgroundInfo backgroundInfo) {
            // A null argument is kept as null, so the config has no background.
            this.backgroundInfo = backgroundInfo;
            return this;
        }

        /**
         * 是否将天转换成时钟显示
         * @param convertDaysToHours 是否转换
         * @return builder
         */
        public CountdownConfigBuilder setConvertDaysToHours(Boolean convertDaysToHours) {
            isConvertDaysToHours = convertDaysToHours;
            return this;
        }

        /**
         * 设置是否显示天
         * @param showDay 是否显示
         * @return builder
         */
        public CountdownConfigBuilder setShowDay(Boolean showDay) {
            isShowDay = showDay;
            return this;
        }

        /**
         * 设置是否显示小时
         * @param showHour 是否显示
         * @return builder
         */
        public CountdownConfigBuilder setShowHour(Boolean showHour) {
            isShowHour = showHour;
            return this;
        }

        /**
         * 设置是否显示毫秒
         * @param showMillisecond 是否显示
         * @return builder
         */
        public CountdownConfigBuilder setShowMillisecond(Boolean showMillisecond) {
            isShowMillisecond = showMillisecond;
            return this;
        }

        /**
         * 设置是否显示分钟
         * @param showMinute 是否显示
         * @return builder
         */
        public CountdownConfigBuilder setShowMinute(Boolean showMinute) {
            isShowMinute = showMinute;
            return this;
        }

        /**
         * 设置是否显示秒
         * @param showSecond 是否显示
         * @return builder
         */
        public CountdownConfigBuilder setShowSecond(Boolean showSecond) {
            isShowSecond = showSecond;
            return this;
        }

        /**
         * 设置天后缀的文本内容
         * @param daySuffix 后缀文本
         * @return builder
         */
        public CountdownConfigBuilder setDaySuffix(String daySuffix) {
            this.daySuffix = daySuffix;
            return this;
        }

        /**
         * 设置小时后缀的文本内容
         * @param hourSuffix 后缀文本
         * @return builder
         */
        public CountdownConfigBuilder setHourSuffix(String hourSuffix) {
            this.hourSuffix = hourSuffix;
            return this;
        }

        /**
         * 设置左边距
         * @param leftMargin 左边距
         * @return builder
         */
        public CountdownConfigBuilder setLeftMargin(float leftMargin) {
            // Margins are boxed and stored with no range check, so zero and negative values reach
            // the config unchanged.
            this.leftMargin = leftMargin;
            return this;
        }

        /**
         * 设置右边距
         * @param rightMargin 右边距
         * @return builder
         */
        public CountdownConfigBuilder setRightMargin(float rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        /**
         * 设置后缀的位置
         * @param suffixGravity 后缀的位置
         * @return builder
         */
        public CountdownConfigBuilder setSuffixGravity(int suffixGravity) {
            // Any int is accepted here; values outside 0 to 2 are dropped only later, in
            // sanitize().
            this.suffixGravity = suffixGravity;
            return this;
        }

        /**
         * 设置分钟的后缀文本内容
         * @param minuteSuffix 后缀文本
         * @return builder
         */
        public CountdownConfigBuilder setMinuteSuffix(String minuteSuffix) {
            this.minuteSuffix = minuteSuffix;
            return this;
        }

        /**
         * 设置第一个冒号左右的边距
         * @param firstMargin 边距
         * @return builder
         */
        public CountdownConfigBuilder setFirstMargin(float firstMargin) {
            // The numbered margins take primitive floats, so once set they cannot be null.
            this.firstMargin = firstMargin;
            return this;
        }

        /**
         * 设置第二个冒号左右的边距
         * @param secondMargin 边距
         * @return builder
         */
        public CountdownConfigBuilder setSecondMargin(float secondMargin) {
            this.secondMargin = secondMargin;
            return this;
        }

        /**
         * 设置上边距
         * @param topMargin 上边距
         * @return builder
         */
        public CountdownConfigBuilder setTopMargin(float topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        /**
         * 设置秒的后缀文本内容
         * @param secondSuffix 后缀文本
         * @return builder
         */
        public CountdownConfigBuilder setSecondSuffix(String secondSuffix) {
            this.secondSuffix = secondSuffix;
            return this;
        }

        /**
         * 设置最后一个冒号左右的边距
         * @param fifthMargin 边距
         * @return builder
         */
        public CountdownConfigBuilder setFifthMargin(float fifthMargin) {
            this.fifthMargin = fifthMargin;
            return this;
        }

        /**
         * 设置毫秒的后缀文本内容
         * @param millisecondSuffix 后缀文本
         * @return builder
         */
        public CountdownConfigBuilder setMillisecondSuffix(String millisecondSuffix) {
            this.millisecondSuffix = millisecondSuffix;
            return this;
        }

        /**
         * 设置第三个冒号左右的边距
         * @param thirdMargin 边距
         * @return builder
         */
        public CountdownConfigBuilder setThirdMargin(float thirdMargin) {
            this.thirdMargin = thirdMargin;
            return this;
        }

        /**
         * 设置第四个冒号左右的边距
         * @param fourthMargin 边距
         * @return builder
         */
        public CountdownConfigBuilder setFourthMargin(float fourthMargin) {
            this.fourthMargin = fourthMargin;
            return this;
        }

        /**
         * 设置第一个冒号的后缀文本内容
         * @param colonSuffix 后缀文本
         * @return builder
         */
        public CountdownConfigBuilder setColonSuffix(String colonSuffix) {
            this.colonSuffix = colonSuffix;
            return this;
        }

        /**
         * 设置开始位置的边距
         * @param startMargin 边距
         * @return builder
         */
        public CountdownConfigBuilder setStartMargin(float startMargin) {
            this.startMargin = startMargin;
            return this;
        }

        /**
         * 设置结束位置的边距
         * @param endMargin 边距
         * @return builder
         */
        public CountdownConfigBuilder setEndMargin(float endMargin) {
            this.endMargin = endMargin;
            return this;
        }

        /**
         * 设置后缀文本是否为粗体
         * @param isBold 是否为粗体
         * @return builder
         */
        public CountdownConfigBuilder setBoldSuffix(boolean isBold) {
            // Boxed on store, so isBoldSuffix() returns null rather than false when this is never
            // called.
            this.isBoldSuffix = isBold;
            return this;
        }

        /**
         * 设置单位文本的颜色
         * @param color 单位文本颜色
         * @return builder
         */
        public CountdownConfigBuilder setUnitColor(int color) {
            // Stored boxed with no check; 0 is kept as a color value rather than treated as unset.
            this.unitColor = color;
            return this;
        }

        /**
         * 设置单位文本的大小
         * @param size 单位文本大小
         * @return builder
         */
        public CountdownConfigBuilder setUnitSize(float size) {
            // Sizes of zero or less are stored now and cleared in build().
            this.unitSize = size;
            return this;
        }

        /**
         * 设置文本是否为粗体
         * @param isBold 文本是否为粗体
         * @return builder
         */
        public CountdownConfigBuilder setBold(boolean isBold) {
            this.isBold = isBold;
            return this;
        }

        /**
         * 设置数字文本颜色
         * @param textColor 文本颜色
         * @return builder
         */
        public CountdownConfigBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * 设置数字文本大小
         * @param textSize 文本大小
         * @return builder
         */
        public CountdownConfigBuilder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

    }

    /**
     * 后缀的位置选项
     */
    public static class SuffixGravity {
        /**
         * 后缀位于顶部
         */
        public static final int GRAVITY_TOP = 0;
        /**
         * 后缀位于中心
         */
        public static final int GRAVITY_CENTER = 1;
        /**
         * 后缀位于底部
         */
        public static final int GRAVITY_BOTTOM = 2;
    }

    /**
     * Private, so configs come only from CountdownConfigBuilder.build(); the builder itself
     * becomes the backing store rather than a copy of its fields.
     */
    private CountdownConfig(final CountdownConfigBuilder builder) {
        this.config = builder;
    }
}
