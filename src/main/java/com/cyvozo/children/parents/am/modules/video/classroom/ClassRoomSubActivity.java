package com.cyvozo.children.parents.am.modules.video.classroom;

/** The classroom run in a process of its own (chosen by the GRAY_SUB_PROCESS_LESSON switch). */
public class ClassRoomSubActivity extends ClassRoomActivity {
}
