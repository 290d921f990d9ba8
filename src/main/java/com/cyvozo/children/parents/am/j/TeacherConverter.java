package com.cyvozo.children.parents.am.j;

import com.cyvozo.children.parents.am.db.entity.TeacherBean;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 老师转换器: the teacher is stored as one Gson string column.
 */
public class TeacherConverter implements PropertyConverter<TeacherBean, String> {

    @Override
    public TeacherBean convertToEntityProperty(String databaseValue) {
        return GsonUtil.toBean(databaseValue, TeacherBean.class);
    }

    @Override
    public String convertToDatabaseValue(TeacherBean entityProperty) {
        return GsonUtil.beanToString(entityProperty);
    }
}
