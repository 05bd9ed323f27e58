package com.callerix.gwypxtv.util;

import android.text.TextUtils;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.JsonCourseSyncBean;
import com.callerix.gwypxtv.bean.ScormBean;
import com.callerix.gwypxtv.bean.ScormStudy;
import com.callerix.gwypxtv.db.ScormDao;
import com.callerix.gwypxtv.util.event.EventBusHelper;
import com.callerix.gwypxtv.util.event.EventMessages;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Records the study of one sco of a course in its ScormStudy row: session_time in seconds (one
 * per player tick), lesson_location in ms, learn_times, scorm_status. Rows with session time are
 * sent to study_sync and zeroed once the server has them.
 */
public class ScormStudyTracker {

    private ScormStudy study;

    /**
     * Continues the stored row of this sco, or starts a new one (saved on the first saveStudy).
     */
    public ScormStudyTracker(CourseBean course, ScormBean scorm) {
        study = ScormDao.findScormStudy(scorm.sco_id, course.course_id);
        if (study == null) {
            study = new ScormStudy();
            study.user_id = Integer.parseInt(MyApplication.getCurrentUserId());
            study.sco_id = scorm.sco_id;
            study.course_id = course.course_id;
            study.user_course_id = course.user_course_id;
        }
    }

    public void setUserCourseId(int userCourseId) {
        study.user_course_id = userCourseId;
    }

    /**
     * Stamps last_learn_time as "yyyy-MM-dd HH:mm:ss", the form the server uses, and saves.
     */
    public void saveStudy() {
        study.last_learn_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        ScormDao.saveScormStudy(study);
    }

    public void addSessionTime(int seconds) {
        study.session_time += seconds;
    }

    public void setLessonTime(int ms) {
        study.lesson_location = ms;
    }

    public int getLessonTime() {
        return study.lesson_location;
    }

    public void markCompleted() {
        study.scorm_status = 1;
    }

    /**
     * A pass over the sco starts once the player is positioned: it is counted, and a position
     * within the last second of max restarts at 0, as the player does.
     */
    public void onTick(int max) {
        study.learn_times++;
        if (study.lesson_location >= max - 1000) {
            study.lesson_location = 0;
        }
    }

    /**
     * Posts the unsynced rows to study_sync. On success the courses the server returns get their
     * session time zeroed, and a CourseSyncMessage carries the server's figures.
     */
    public static void syncInBackground() {
        String data = buildSyncJson();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        x.http().post(RequestParamsFactory.postDataParams(AppConfig.getInstance().study_sync, data), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!AppConfig.isValidJson(result)) {
                    return;
                }
                JsonCourseSyncBean courseSync = GsonHolder.getGson().fromJson(result, JsonCourseSyncBean.class);
                if (courseSync.status == 1 && courseSync.course != null) {
                    for (JsonCourseSyncBean.Data course : courseSync.course) {
                        ScormDao.resetStudyProgress(course.course_id);
                    }
                    EventBusHelper.bus.post(new EventMessages.CourseSyncMessage(courseSync));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.log("study_sync: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * JSON array of the rows not yet synced (session time > 0, elected course); "" when none.
     */
    public static String buildSyncJson() {
        List<ScormStudy> studies = ScormDao.findAllActiveStudies();
        return studies.isEmpty() ? "" : GsonHolder.getGson().toJson(studies);
    }

    /**
     * Percentage studied with one decimal, e.g. 45.6: study_duration (minutes, from the server)
     * plus the unsynced local session time, over duration (minutes). 100 once completed, at most
     * 100, and 0 for a course without duration.
     */
    public static BigDecimal calculateProgress(CourseBean course) {
        double percent = 0;
        if (course.is_completed == 1) {
            percent = 100;
        } else if (course.duration > 0) {
            double minutes = 0;
            try {
                minutes = Double.parseDouble(course.study_duration);
            } catch (NullPointerException | NumberFormatException e) {
                // no study time from the server yet
            }
            for (ScormStudy study : ScormDao.findStudiesByCourse(course.course_id)) {
                minutes += study.session_time / 60.0;
            }
            percent = Math.min(100, minutes * 100 / course.duration);
        }
        return BigDecimal.valueOf(percent).setScale(1, RoundingMode.HALF_UP);
    }
}
