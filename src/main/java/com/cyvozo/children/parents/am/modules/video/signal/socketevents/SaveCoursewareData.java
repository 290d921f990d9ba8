/*
 * Keeps one JSONArray of courseware entries for the whole process, each entry itself a JSONArray,
 * behind a lazily created, double-checked singleton. getCoursewareType finds the first entry whose
 * element 0 equals the given string and converts its element 6 through CoursewareTool into a type
 * code. If there is no array, no match, or the string is not recognized, it falls back to
 * 10000501.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareTool;

import org.json.JSONArray;
import org.json.JSONException;

//保存课件信息的数组
public class SaveCoursewareData {
    private volatile static SaveCoursewareData instance;
    private JSONArray coursewareArray;

    public static SaveCoursewareData getInstance() {
        if (instance == null) {
            synchronized (SaveCoursewareData.class) {
                if (instance == null) {
                    instance = new SaveCoursewareData();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the array on first use; clear replaces it with an empty array rather than null, so
     * adds after clear keep working.
     */
    public void addCourseware(Object courseware) {
        if (coursewareArray == null) {
            coursewareArray = new JSONArray() {};
        }
        coursewareArray.put(courseware);
    }

    public void clear() {
        coursewareArray = new JSONArray() {};
    }

    public JSONArray getCoursewareArray() {
        return coursewareArray;
    }

    public void setCoursewareArray(JSONArray coursewareArray) {
        this.coursewareArray = coursewareArray;
    }

    /**
     * Example: with an entry ["a", …, "s"] and currentLoad "a", the result is the CoursewareTool
     * code for "s" when isZmCustomCWStr accepts it, and otherwise 10000501. currentLoad must not
     * be null, since equals is called on it.
     */
    public int getCoursewareType(String currentLoad) {
        if (coursewareArray != null) {
            for (int i = 0; i < coursewareArray.length(); i++) {
                JSONArray currentCoursewareArray;
                try {
                    currentCoursewareArray = (JSONArray) coursewareArray.get(i);
                    // The first matching entry decides the result; later entries with the same
                    // element 0 are never examined.
                    if (currentLoad.equals(currentCoursewareArray.getString(0))) {
                        String uploadLocalStr = currentCoursewareArray.getString(6);
                        CoursewareTool mCoursewareTool = CoursewareTool.INSTANCE;
                        if (mCoursewareTool.isZmCustomCWStr(uploadLocalStr)) {
                            return mCoursewareTool.getCoursewareCode(uploadLocalStr);
                        } else {
                            return 10000501;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return 10000501;
        }
        return 10000501;
    }
}
