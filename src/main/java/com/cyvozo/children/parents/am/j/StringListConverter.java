package com.cyvozo.children.parents.am.j;

import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;

/**
 * 字符串列表转换器: the list is stored as one Gson string column.
 */
public class StringListConverter implements PropertyConverter<ArrayList<String>, String> {

    @Override
    public ArrayList<String> convertToEntityProperty(String databaseValue) {
        return GsonUtil.toArrayList(databaseValue, String.class);
    }

    @Override
    public String convertToDatabaseValue(ArrayList<String> entityProperty) {
        return GsonUtil.beanToString(entityProperty);
    }
}
