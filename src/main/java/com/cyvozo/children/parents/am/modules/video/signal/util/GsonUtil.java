/*
 * Converts objects to and from JSON through one shared Gson that writes and reads dates as
 * "yyyy-MM-dd HH:mm:ss". The single-object reader passes the class straight to Gson. The two list
 * readers instead pass a hand-built type describing List of the requested class. That lets Gson
 * build each element as that class rather than as a generic map.
 */
package com.cyvozo.children.parents.am.modules.video.signal.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Json转换工具类
 */
public class GsonUtil
{
    private static Gson gson = null;

    private GsonUtil() {
    }

    /**
     * Runs once when the class is loaded, so every static method below uses this same configured
     * instance.
     */
    static
    {
        if (gson == null)
        {
            gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        }
    }

    /**
     * 将对象转换成json格式
     */
    public static String beanToString(Object ts)
    {
        String jsonStr = null;
        if (gson != null)
        {
            jsonStr = gson.toJson(ts);
        }
        return jsonStr;
    }

    /**
     * 转成ArrayList对象
     */
    public static <T> ArrayList<T> toArrayList(String gsonString, Class<T> cls) {
        ArrayList<T> list = null;
        if (gson != null) {
            // The type reports raw List with one argument, cls; for example, cls = User.class
            // makes "[{...},{...}]" read as a list of two User objects.
            ParameterizedTypeImpl model = new ParameterizedTypeImpl(cls);
            Gson gson = GsonUtil.gson;
            list = gson.fromJson(gsonString, model);
        }
        return list;
    }

    /**
     * 转成bean
     */
    public static <T> T toBean(String gsonString, Class<T> cls)
    {
        T t = null;
        if (gson != null)
        {
            // For null input Gson returns null, so the caller gets null as well.
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 转成list 泛型在编译期类型被擦除导致报错
     */
    public static <T> List<T> toList(String gsonString, Class<T> cls)
    {
        List<T> list = null;
        if (gson != null)
        {
            // Same List-of-cls type as toArrayList; the result is only promised as a List, not a
            // specific implementation.
            ParameterizedTypeImpl model = new ParameterizedTypeImpl(cls);
            Gson gson = GsonUtil.gson;
            list = gson.fromJson(gsonString, model);
        }
        return list;
    }

    /**
     * 自由复写ParameterizedType
     */
    private static class ParameterizedTypeImpl implements ParameterizedType {
        Class clazz;

        public ParameterizedTypeImpl(Class clz) {
            clazz = clz;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // Exactly one argument, the element class given to the constructor, which is what
            // tells Gson what to build for each entry.
            return new Type[]{clazz};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            // List is a top-level type, so there is no enclosing owner type.
            return null;
        }
    }
}
