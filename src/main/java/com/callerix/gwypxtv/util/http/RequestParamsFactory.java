package com.callerix.gwypxtv.util.http;

import android.os.Build;
import android.support.annotation.Nullable;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.InterfaceJsonBean;
import com.callerix.gwypxtv.util.AppChannel;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.SpUtil;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class RequestParamsFactory {

    /**
     * 构造默认的请求，超时时间 30s，缓存 5s
     */
    public static RequestParams defaultParams() {
        // Connect and read timeouts are 30000 ms each. A cached response up to 5000 ms old may be
        // reused for an identical request.
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30000);
        params.setReadTimeout(30000);
        params.setCacheMaxAge(5 * 1000);    // 5s
        return params;
    }


    /**
     * 构造带分页的请求
     */
    public static RequestParams pagedParams(String url, int currentPage, int category_type, String exam) {
        // exam must be non-null here. paramsIdentity returns params unchanged, so exam adds no
        // fields.
        RequestParams requestParams = userParams(url);
        requestParams.addParameter("currentPage", currentPage);
        requestParams.addParameter("category_type", category_type);
        if (!exam.equals("")) paramsIdentity(requestParams, exam);

        return requestParams;
    }

    /**
     * 构造首页预览列表的请求
     */
    public static RequestParams courseListParams(String url, String courseType, int currentPage, String exam, String categoryType) {
        // courseType is sent as type, and categoryType is sent as course_type. Page size is fixed
        // at 30.
        RequestParams params = filteredListParams(url, currentPage, exam, courseType, "", "", "", "", "", "");
        params.addParameter("course_type", categoryType);
        params.addParameter("pageSize", 30);
        return params;
    }

    /**
     * 构造首页搜搜的请求
     */
    public static RequestParams searchCourseParams(String url, String year, int currentPage, String exam) {
        // Of the filters, only year is set; all the others are sent as empty strings.
        RequestParams params = filteredListParams(url, currentPage, exam, "", "", "", "", "", year, "");
        params.addParameter("pageSize", 30);
        return params;
    }

    /**
     * 构造首页预览列表的请求
     */
    public static RequestParams pageParams(String url, int currentPage, String exam) {
        RequestParams params = filteredListParams(url, currentPage, exam, "", "", "", "", "", "", "");
        params.addParameter("pageSize", 30);
        return params;
    }

    /**
     * 构造用于筛选过滤的分页请求
     */
    public static RequestParams filteredListParams(String url, @Nullable int currentPage, @Nullable String exam, @Nullable String type
            , @Nullable String date, @Nullable String keyword, @Nullable String lecturerId, @Nullable String subjectId, @Nullable String year
            , @Nullable String classId) {
        // Every filter key is always sent, with an empty string where the caller has no value. A
        // null exam is accepted here, unlike in pagedParams.
        RequestParams params = userParams(url);
        params.addParameter("type", type);
        params.addParameter("date", date);
        params.addParameter("keyword", keyword);
        params.addParameter("lecturer_id", lecturerId);
        params.addParameter("subject_id", subjectId);
        params.addParameter("year", year);
        params.addParameter("class_id", classId);
        params.addParameter("currentPage", currentPage);
        if (exam != null && !exam.equals("")) paramsIdentity(params, exam);

        return params;
    }

    /**
     * 构造带 user_course_id、course_id 和 course_no 的请求
     */
    public static RequestParams courseParams(String url, CourseBean course) {
        // course must be non-null; its three ids are sent as they stand.
        RequestParams params = userParams(url);
        params.addParameter("user_course_id", course.user_course_id);
        params.addParameter("course_id", course.course_id);
        params.addParameter("course_no", course.course_no);
        return params;
    }

    /**
     * 构造带 course_id 和 course_no 的请求
     */
    public static RequestParams courseIdParams(String url, CourseBean course) {
        // courseIdParams, courseDetailParams and courseStatusParams send the same fields.
        RequestParams params = userParams(url);
        params.addParameter("course_id", course.course_id);
        params.addParameter("course_no", course.course_no);
        return params;
    }
    public static RequestParams courseNoParams(String url, int courseId, String courseNo) {
        RequestParams params = userParams(url);
        params.addParameter("course_id", courseId);
        params.addParameter("course_no", courseNo);
        return params;
    }

    public static RequestParams courseDetailParams(String url, CourseBean course) {
        RequestParams params = userParams(url);
        params.addParameter("course_id", course.course_id);
        params.addParameter("course_no", course.course_no);
        return params;
    }

    public static RequestParams courseStatusParams(String url, CourseBean course) {
        RequestParams requestParams = userParams(url);
        requestParams.addParameter("course_id", course.course_id);
        requestParams.addParameter("course_no", course.course_no);
        return requestParams;
    }

    public static RequestParams tokenParams(String url, String token) {
        RequestParams requestParams = userParams(url);
        requestParams.addParameter("token", token);
        requestParams.addParameter("devId", AppConfig.getDeviceId(MyApplication.getAppContext()));
        return requestParams;
    }

    /**
     * 构造只带地址的请求，不带userId
     */
    public static RequestParams uriParams(String url) {
        // Holds only the address and the default timeouts, with no user_id, device or version.
        // rawParams and plainParams build the same request.
        RequestParams params = defaultParams();

        params.setUri(url);

        return params;
    }

    /**
     * 构造带userId的请求
     */
    public static RequestParams userParams(String url) {
        // Base for most requests: the current user id, device "4" and the app version.
        // LearningPortalType is added only for the dxykt and gwtv channels, and defaults to 0 when
        // nothing is stored.
        RequestParams requestParams = defaultParams();

        requestParams.setUri(url);
        requestParams.addParameter("user_id", MyApplication.getCurrentUserId());
        requestParams.addParameter("device", "4");
        requestParams.addParameter("version", AppChannel.getVersion(MyApplication.getAppContext()));

        if (AppChannel.getChannel().equals("dxykt") || AppChannel.getChannel().equals("gwtv")) {
            requestParams.addParameter("LearningPortalType", SpUtil.getInstance().getInt("learning_portal_type", 0));
        }
        return requestParams;
    }
    /**
     * 构造不带userId的请求
     */
    public static RequestParams deviceParams(String url) {
        // Has the same common fields as userParams but no user_id. loginParams and appTypeParams
        // build on it.
        RequestParams requestParams = defaultParams();

        requestParams.setUri(url);
        requestParams.addParameter("device", "4");
        requestParams.addParameter("version", AppChannel.getVersion(MyApplication.getAppContext()));

        // 组装通用参数未选默认为0，传递给服务器
        if (AppChannel.getChannel().equals("dxykt") || AppChannel.getChannel().equals("gwtv")) {
            requestParams.addParameter("LearningPortalType", SpUtil.getInstance().getInt("learning_portal_type", 0));
        }

        return requestParams;
    }

    /**
     * Returns params unchanged; no identity fields are added for exam.
     */
    public static RequestParams paramsIdentity(RequestParams params, String exam) {

        return params;
    }

    public static RequestParams loginParams(String url, String username, String psw, String client_id) {
        // Sends username, password and client id together with the OS name, SDK level, software
        // version and device id.
        RequestParams params = deviceParams(url);
        params.addParameter("username", username);
        params.addParameter("password", psw);
        params.addParameter("client_id", client_id);
        params.addParameter("phone_system", MyApplication.getDevicePhone());
        params.addParameter("phone_system_version", Build.VERSION.SDK_INT);
        params.addParameter("software_version",AppChannel.getVersionName(MyApplication.getAppContext()));
        params.addParameter("devId", AppConfig.getDeviceId(MyApplication.getAppContext()));

        return params;
    }

    /**
     * id and type are sent as integers alongside the user fields.
     */
    public static RequestParams idTypeParams(String url, int id, int type) {
        RequestParams params = userParams(url);
        params.addParameter("id", id);
        params.addParameter("type", type);
        return params;
    }

    public static RequestParams noticeParams(String url) {
        return userParams(url);
    }

    /**
     * searchParams and searchTypeParams send identical fields.
     */
    public static RequestParams searchParams(String url, String word, int searchType) {
        RequestParams params = userParams(url);
        params.addParameter("word", word);
        params.addParameter("search_type", searchType);
        return params;
    }
    public static RequestParams homeParams(String url) {
        return userParams(url);
    }
    public static RequestParams subjectParams(String url, String subjectId, String year, int currentPage) {
        RequestParams params = userParams(url);
        params.addParameter("currentPage", currentPage);
        params.addParameter("subject_id", subjectId);
        params.addParameter("year", year);
        return params;
    }
    public static RequestParams subjectPagedParams(String url, String subjectId, String year, int currentPage, int pageSize) {
        RequestParams params = userParams(url);
        params.addParameter("currentPage", currentPage);
        params.addParameter("subject_id", subjectId);
        params.addParameter("year", year);
        params.addParameter("pageSize", pageSize);
        return params;
    }
    public static RequestParams searchTypeParams(String url, String word, int searchType) {
        RequestParams params = userParams(url);
        params.addParameter("word", word);
        params.addParameter("search_type", searchType);
        return params;
    }
    public static RequestParams lecturerParams(String url, String lecturerId) {
        RequestParams params = userParams(url);
        params.addParameter("lecturer_id", lecturerId);
        return params;
    }
    public static RequestParams lecturerPagedParams(String url, String lecturerId, int currentPage, int pageSize) {
        RequestParams params = userParams(url);
        params.addParameter("currentPage", currentPage);
        params.addParameter("lecturer_id", lecturerId);
        params.addParameter("pageSize", pageSize);
        return params;
    }

    public static RequestParams plainParams(String url) {
        return uriParams(url);
    }

    public static RequestParams postDataParams(String url, String data) {
        // The POST set here is overwritten when the request goes through NetworkRequester.get or
        // post, because both call setMethod with their own method.
        RequestParams params = defaultParams();
        params.setMethod(HttpMethod.POST);
        params.setUri(url);
        params.addParameter("data", data);
        return params;
    }

    public static RequestParams sessionParams(String url) {
        return userParams(url);
    }

    public static RequestParams profileParams(String url) {
        return userParams(url);
    }

    public static RequestParams categoryParams(String url, String category_id) {
        RequestParams params = userParams(url);
        params.addParameter("category_id", category_id);
        return params;
    }


    public static RequestParams rawParams(String url) {
        RequestParams params = defaultParams();
        params.setUri(url);
        return params;
    }

    public static RequestParams yearParams(String url, String year) {
        RequestParams params = userParams(url);
        params.addParameter("year", year);
        return params;
    }

    public static RequestParams categoryPagedParams(String url, int currentPage, int category_id, int pageSize) {
        // exam is empty, so no identity fields are added, and every filter is sent empty.
        RequestParams params = filteredListParams(url, currentPage, "", "", "", "", "", "", "", "");
        params.addParameter("pageSize", pageSize);
        params.addParameter("category_id", category_id);

        return params;
    }



    //------------------------------ 党建系统 ------------------------------------

    public static RequestParams appTypeParams(String url) {
        // For the appdstv channel the device value 3 replaces the "4" from deviceParams.
        RequestParams params = deviceParams(url);
        if (AppChannel.getChannel().equals("appdstv")) {
            params.removeParameter("device");
            params.addParameter("device", 3);
        }

        return params;
    }

    public static RequestParams realnameParams(String url, String realname) {
        RequestParams params = userParams(url);
        params.addParameter("realname", realname);
        return params;
    }


    /********************************** 党组织 **********************************/

    public static RequestParams activityParams(String url, String name, String party_id) {
        RequestParams params = userParams(url);
        params.addParameter("activity_name", name);
        params.addParameter("party_id", party_id);
        return params;
    }

    public static RequestParams activityListParams(String url) {
        return userParams(url);
    }

    public static RequestParams partyActivityParams(InterfaceJsonBean.InterfacesBean interfaceBean, String partyId, String year) {
        // Every 年 is removed from year, so a label such as N年 is sent as N. The other party-record
        // builders below do the same.
        RequestParams params = userParams(interfaceBean.activity_list);
        params.addParameter("party_id", partyId);
        params.addParameter("year", year.replace("年", ""));
        return params;
    }

    public static RequestParams partyBranchListParams(InterfaceJsonBean.InterfacesBean interfaceBean) {
        return userParams(interfaceBean.party_branch_list);
    }

    public static RequestParams partyBranchCreateParams(InterfaceJsonBean.InterfacesBean interfaceBean, String groupName) {
        RequestParams params = userParams(interfaceBean.party_branch_create);
        params.addParameter("name", groupName);
        return params;
    }

    public static RequestParams activityIdParams(String url, int activityId) {
        RequestParams params = userParams(url);
        params.addParameter("activity_id", activityId);
        return params;
    }

    /**
     * name is sent as realname, with year stripped of 年 as above.
     */
    public static RequestParams studentRecordParams(InterfaceJsonBean.InterfacesBean interfaceBean, String partyId, String year, String name) {
        RequestParams params = userParams(interfaceBean.student_record);
        params.addParameter("party_id", partyId);
        params.addParameter("year", year.replace("年", ""));
        params.addParameter("realname", name);
        return params;
    }

    public static RequestParams studentRecordDetailParams(InterfaceJsonBean.InterfacesBean interfaceBean, String partyId, String year, String studentId) {
        RequestParams params = userParams(interfaceBean.student_record_detail);
        params.addParameter("party_id", partyId);
        params.addParameter("year", year.replace("年", ""));
        params.addParameter("student_id", studentId);
        return params;
    }

    public static RequestParams activityKeywordParams(String url, int activityId, String keyword) {
        RequestParams params = userParams(url);
        params.addParameter("activity_id", activityId);
        params.addParameter("keyword", keyword);
        return params;
    }

    /**
     * The user_id key still carries the current user, set by userParams.
     */
    public static RequestParams studentYearParams(String url, int studentId, String year) {
        RequestParams params = userParams(url);
        params.addParameter("student_id", studentId);
        params.addParameter("year", year);
        return params;
    }

    public static RequestParams deviceStatisticsParams(InterfaceJsonBean.InterfacesBean interfaceBean) {
        return userParams(interfaceBean.student_record_device_statistics);
    }

    public static RequestParams studentStatisticsParams(InterfaceJsonBean.InterfacesBean interfaceBean, String partyId, String year) {
        RequestParams params = userParams(interfaceBean.student_record_statistics);
        params.addParameter("party_id", partyId);
        params.addParameter("year", year.replace("年", ""));
        return params;
    }

}
