/*
 * Static LitePal queries over SCORM study records, SCORM items and courses, keyed by course_id and
 * sco_id. Numeric ids are turned into strings to fill the where placeholders. Some methods look
 * records up and some change them in bulk through updateAll or deleteAll, and resetStudyProgress
 * uses findStudiesByCourse and findScormBean to choose which rows to clear.
 */
package com.callerix.gwypxtv.db;

import android.content.ContentValues;

import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.ScormBean;
import com.callerix.gwypxtv.bean.ScormStudy;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ScormDao {

    public static ScormStudy findScormStudy(String scoId, int courseId) {
        // findFirst returns null when no row matches.
        return LitePal.where("sco_id= ? and course_id = ? ", scoId, "" + courseId).findFirst(ScormStudy.class);
    }

    public static void saveScormStudy(final ScormStudy scormStudy) {
        scormStudy.save();
    }

    public static List<ScormStudy> findAllActiveStudies() {
        // Selects studies that have recorded session time and are already linked to a user course.
        return LitePal.where("session_time > ? and user_course_id > 0", "0").find(ScormStudy.class);
    }

    /**
     * Sets learn_times and session_time to 0 for each study of the course that has session time
     * and a matching ScormBean; rows without one keep their values.
     */
    public static void resetStudyProgress(int course_id) {
        ContentValues values = new ContentValues();
        values.put("learn_times", 0);
        values.put("session_time", 0);
        List<ScormStudy> list = findStudiesByCourse(course_id);
        if (list != null && list.size() > 0) {
            for (ScormStudy study : list){
                ScormBean bean = findScormBean(study.sco_id, "" + study.course_id);
                if (bean != null)
                LitePal.updateAll(ScormStudy.class, values, "course_id=? and sco_id=?", "" + course_id, study.sco_id);
            }
        }
    }

    /**
     * Writes the bean's user_course_id into every study row of that course, which
     * findAllActiveStudies needs before it will return them.
     */
    public static void updateCourseUserId(CourseBean bean) {

        ContentValues values = new ContentValues();
        values.put("user_course_id", bean.user_course_id);
        LitePal.updateAll(ScormStudy.class, values, "course_id = ?", "" + bean.course_id);

    }

    public static List<ScormStudy> findStudiesByCourse(int course_id) {
        return LitePal.where("session_time > ? and course_id = ?", "0", "" + course_id).find(ScormStudy.class);
    }

    public static ScormStudy findLatestStudy(int course_id) {
        // Orders by last_learn_time descending, so the most recently studied item comes first;
        // null when the course has none.
        return LitePal.where("course_id = ?", "" + course_id).order("last_learn_time desc").findFirst(ScormStudy.class);
    }

    public static void deleteCourse(CourseBean courseBean) {
        // Older rows are deleted only for a positive course_id; with 0 or less the bean is saved
        // without any delete.
        if (courseBean.course_id > 0) {

            LitePal.deleteAll(CourseBean.class, "course_id = ?", "" + courseBean.course_id);
        }
        courseBean.save();//重新保存，保证可以查询到该课程
    }

    public static ScormBean findScormBean(String scoId, String courseId) {

        return LitePal.where("sco_id = ? and course_id = ?", scoId, courseId).findFirst(ScormBean.class);
    }

    public static ScormBean findBeanByIdentifier(String identifier, String courseId) {
        return LitePal.where("identifierref = ? and course_id = ?", identifier, courseId).findFirst(ScormBean.class);
    }

    public static void saveScormBean(ScormBean scormBean) {
        scormBean.save();
    }

    public static ScormStudy findStudyBySco(String sco_id, String course_id) {
        return LitePal.where("sco_id = ? and course_id = ?", sco_id, course_id).findFirst(ScormStudy.class);
    }

    public static List<ScormStudy> findStudiesForCourse(int course_id) {
        // Callers always get a list, empty when nothing is found.
        List<ScormStudy> list = LitePal.where("course_id = ? ", "" + course_id).find(ScormStudy.class);
        if (list != null)
            return list;
        return new ArrayList<>();
    }

    //删除该课程的学习进度
    public static void deleteStudiesForCourse(CourseBean courseBean) {
        // Only ScormStudy rows are removed; ScormBean and CourseBean rows for the course remain.
        LitePal.deleteAll(ScormStudy.class, "course_id = ?", "" + courseBean.course_id);
    }
}
