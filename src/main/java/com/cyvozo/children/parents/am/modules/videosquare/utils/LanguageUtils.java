/*
 * Reports whether the context's current configuration locale has the language code zh, compared in
 * lower case, so any Chinese region variant counts.
 */
package com.cyvozo.children.parents.am.modules.videosquare.utils;

import android.content.Context;

public class LanguageUtils {

    private static final String TAG = "LanguageUtils";

    /**
     * 校验是否为中文系统
     */
    public static boolean isChineseLanguage(Context context) {

        String language = context.getResources().getConfiguration().locale.getLanguage();

        language = language.toLowerCase();

        return "zh".equals(language);

    }

}
