package com.cyvozo.lib_common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.cyvozo.lib_common.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's key-value store (one SharedPreferences file). Objects and lists are kept as JSON.
 */
public final class SpHelper {

    private static final String SP_NAME = "zm_sp_helper";
    private static volatile SpHelper sInstance;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private SpHelper(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance() {
        if (sInstance == null) {
            synchronized (SpHelper.class) {
                if (sInstance == null) {
                    Context context = BaseApplication.getAppContext();
                    if (context == null) {
                        context = Utils.getApp();
                    }
                    sInstance = new SpHelper(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public static SpHelper instance() {
        return getInstance();
    }

    /** Stores a String, Boolean, Integer, Long or Float under its type; anything else as JSON. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, gson.toJson(value));
        }
        editor.apply();
    }

    public String get(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putObject(String key, Object value) {
        sp.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    /** Reads back a JSON value of the given type; null when absent or unreadable. */
    public Object getObject(String key, Type type) {
        String json = sp.getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public <T> void putList(String key, List<T> list) {
        putObject(key, list);
    }

    /** The stored list, or an empty list when there is none. */
    public <T> List<T> getList(String key, Class<T> clazz) {
        Object value = getObject(key, TypeToken.getParameterized(List.class, clazz).getType());
        if (value == null) {
            return new ArrayList<>();
        }
        @SuppressWarnings("unchecked")
        List<T> list = (List<T>) value;
        return list;
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }
}
