/*
 * Lets GreenDAO store a List of CourseDocBean in one string column. The list is written as a
 * JSON-style string through GsonUtil and read back as a new ArrayList of CourseDocBean. The
 * narrower ArrayList return type still satisfies the List in the interface.
 */
package com.cyvozo.children.parents.am.j;

import com.cyvozo.children.parents.aidl.api.bean.CourseDocBean;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课件转换器
 *
 */
public class CourseDocListConverter implements PropertyConverter<List<CourseDocBean>, String>, Serializable {
    @Override
    public String convertToDatabaseValue(List<CourseDocBean> entityProperty) {
        return GsonUtil.beanToString(entityProperty);
    }

    @Override
    public ArrayList<CourseDocBean> convertToEntityProperty(String databaseValue) {
        return GsonUtil.toArrayList(databaseValue, CourseDocBean.class);
    }
}
