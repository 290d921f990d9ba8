package com.cyvozo.children.parents.am.modules.aiclass.adapter;

import com.cyvozo.children.parents.am.modules.video.classroom.adapter.StudentAdapter;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StudentBean;

import java.util.List;

/**
 * The students' seats of an AI lesson: the live classroom's seat rows, without a class type.
 */
public class AiStudentAdapter extends StudentAdapter {

    public AiStudentAdapter(List<StudentBean> data) {
        super(data, 0);
    }
}
