/*
 * The stand-in server's API (part of the stand-in for the app's back end, see StandInServer).
 * One method per interface key; every answer is built from the state loaded from seed.json and
 * changed by the app's calls, inside the app's envelope {status, message, timestamp, ...payload}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

class Api {
    static final String[] KEYS = {"login", "user_status", "version_check", "exception_push", "tv_index", "course_commend_classical",
            "course_uncomplete", "course_complete", "statistics", "activity_list", "activity_beginOrEndActivity", "activity_saveOrUpdate",
            "activity_learnCourses", "activity_sign_detail", "download", "student_record", "student_record_detail",
            "student_record_statistics", "student_record_device_statistics", "subject_year", "subject_recommend", "course_list",
            "subject_education_course", "ccps_course", "course_lecturer", "teacher_course", "search", "search_resource", "history",
            "course_collect", "course_detail_new", "course_favorite", "course_unfavorite", "course_elective", "course_unelective",
            "study_sync", "syncfail_upload_file", "live", "party_branch_list", "party_branch_create"};
    private final StandInServer server;
    private JsonObject data;

    Api(StandInServer server) {
        this.server = server;
    }

    void load(JsonObject seed) {
        data = seed;
    }

    JsonObject state() {
        return data;
    }

    JsonObject app() {
        return data.getAsJsonObject("app");
    }

    /** Deep-merges a patch into the state; users are addressed by user_id: {"users":{"1001":{...}}}. */
    void patch(JsonObject patch) {
        for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
            if (e.getKey().equals("users")) {
                for (Map.Entry<String, JsonElement> u : e.getValue().getAsJsonObject().entrySet()) merge(user(u.getKey()), u.getValue().getAsJsonObject());
            } else if (e.getValue().isJsonObject() && data.get(e.getKey()) != null && data.get(e.getKey()).isJsonObject()) {
                merge(data.getAsJsonObject(e.getKey()), e.getValue().getAsJsonObject());
            } else {
                data.add(e.getKey(), e.getValue());
            }
        }
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
    }

    JsonObject interfaces(String host) {
        JsonObject map = new JsonObject();
        for (String key : KEYS) map.addProperty(key, "https://www.portal.example/api/" + key);
        map.addProperty("under_construction", app().get("under_construction").getAsString());
        map.addProperty("under_construction_url", "https://www.portal.example/maintenance.html");
        JsonObject out = ok("");
        out.add("interfaces", map);
        return out;
    }

    /** Answers /api/<key>; null means "send the phone's HTML sign-in page". */
    JsonObject call(String key, Map<String, String> p, String host) {
        if (key.startsWith("tab/")) return tab(Integer.parseInt(key.substring(4)), p);
        JsonObject me = user(p.get("user_id"));
        switch (key) {
            case "login": return login(p);
            case "user_status": return userStatus(me, p);
            case "version_check": {
                JsonObject out = ok(app().get("version_message").getAsString());
                boolean older = compareVersions(p.getOrDefault("version", "0"), app().get("latest_version").getAsString()) < 0;
                out.addProperty("version_status", older ? app().get("version_status").getAsInt() : 0);
                out.addProperty("update_url", "https://www.portal.example/static/" + app().get("update_file").getAsString());
                return out;
            }
            case "exception_push": {
                list("reports").add(StandInServer.GSON.toJsonTree(p));
                return ok("");
            }
            case "tv_index": {
                JsonArray index = new JsonArray();
                for (JsonElement t : list("tabs")) {
                    JsonObject tab = t.getAsJsonObject(), e = new JsonObject();
                    e.addProperty("name", str(tab, "name"));
                    e.addProperty("pic", file(str(tab, "pic")));
                    e.addProperty("type", tab.get("type").getAsInt());
                    e.addProperty("layout_type", tab.get("layout_type").getAsInt());
                    e.addProperty("url", "https://www.portal.example/api/tab/" + tab.get("id").getAsInt());
                    index.add(e);
                }
                return with(ok(""), "indexData", index);
            }
            case "course_commend_classical": return recommend(list("classical"), me);
            case "search": return search(p);
            case "search_resource": return searchResource(p, me);
            case "subject_year": {
                TreeSet<String> years = new TreeSet<>(java.util.Collections.reverseOrder());
                for (JsonElement s : list("subjects")) years.add(str(s.getAsJsonObject(), "year"));
                return with(ok(""), "years", StandInServer.GSON.toJsonTree(years));
            }
            case "subject_recommend": {
                JsonArray out = new JsonArray();
                for (JsonElement s : list("subjects")) if (str(s.getAsJsonObject(), "year").equals(p.getOrDefault("year", ""))) out.add(subject(s.getAsJsonObject()));
                return with(ok(""), "subject", out);
            }
            case "course_lecturer": {
                JsonObject l = find("lecturers", "id", p.get("lecturer_id"));
                if (l == null) return fail("讲师不存在");
                JsonArray out = new JsonArray();
                out.add(lecturer(l));
                return with(ok(""), "lecturer", out);
            }
            case "live": {
                JsonArray cats = list("lives").deepCopy();
                for (JsonElement c : cats) for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lives"))
                    l.getAsJsonObject().addProperty("play_url", file(str(l.getAsJsonObject(), "media_file")));
                return with(ok(""), "categories", cats);
            }
            case "study_sync":
            case "syncfail_upload_file": return sync(key, p, me);
            case "activity_beginOrEndActivity": return beginOrEnd(p);
            case "download": return sign(p);
            default:
                break;
        }
        if (me == null) return fail("用户不存在，请重新登录");
        switch (key) {
            case "course_uncomplete": return page(courses(c -> elective(me, c) > 0 && !completed(me, c), me), p, 30, "course");
            case "course_complete": return page(courses(c -> elective(me, c) > 0 && completed(me, c), me), p, 30, "course");
            case "course_collect": return page(courses(c -> contains(me, "favorites", c), me), p, 30, "course");
            case "history": {
                JsonArray out = new JsonArray();
                JsonObject history = obj(me, "history");
                List<String> ids = new ArrayList<>(history.keySet());
                ids.sort((a, b) -> history.get(b).getAsString().compareTo(history.get(a).getAsString()));
                for (String id : ids) {
                    JsonObject card = card(course(Integer.parseInt(id)), me);
                    card.addProperty("last_study", history.get(id).getAsString());
                    out.add(card);
                }
                JsonObject res = page(out, p, 30, "data");
                res.add("years", new JsonArray());
                return res;
            }
            case "statistics": return statistics(me);
            case "ccps_course": return page(ids(data.getAsJsonObject("ccps_courses").getAsJsonArray(p.getOrDefault("category_id", "")), me), p, 30, "data");
            case "course_list": return courseList(p, me);
            case "subject_education_course": {
                JsonObject s = subjectById(list("subjects"), p.get("category_id"));
                if (s == null) return fail("分类不存在");
                JsonArray groups = new JsonArray();
                for (JsonElement c : s.getAsJsonArray("children")) {
                    JsonObject g = new JsonObject();
                    g.addProperty("category_name", str(c.getAsJsonObject(), "name"));
                    g.add("category_course", ids(c.getAsJsonObject().getAsJsonArray("course_ids"), me));
                    groups.add(g);
                }
                return with(ok(""), "data", groups);
            }
            case "teacher_course": {
                String id = p.getOrDefault("lecturer_id", "");
                return page(courses(c -> String.valueOf(c.get("lecturer_id").getAsInt()).equals(id), me), p, 30, "course");
            }
            case "course_detail_new": return detail(p, me);
            case "course_favorite":
            case "course_unfavorite": {
                JsonObject c = course(intParam(p, "course_id"));
                if (c == null) return fail("课程不存在");
                JsonArray favorites = arr(me, "favorites");
                favorites.remove(new JsonPrimitive(c.get("course_id").getAsInt()));
                if (key.equals("course_favorite")) favorites.add(c.get("course_id").getAsInt());
                return ok(key.equals("course_favorite") ? "收藏成功" : "取消收藏成功");
            }
            case "course_elective":
            case "course_unelective": {
                JsonObject c = course(intParam(p, "course_id"));
                if (c == null) return fail("课程不存在");
                JsonObject electives = obj(me, "electives");
                String id = String.valueOf(c.get("course_id").getAsInt());
                if (key.equals("course_unelective")) {
                    electives.remove(id);
                    return ok("退选成功");
                }
                if (!electives.has(id)) electives.addProperty(id, nextId("user_course_id", 9100));
                return ok("选课成功");
            }
            case "activity_list": return activityList(p, me);
            case "activity_saveOrUpdate": {
                String name = p.getOrDefault("activity_name", "");
                if (name.isEmpty()) return fail("请输入活动名称");
                JsonObject a = new JsonObject();
                a.addProperty("id", nextId("activity_id", 500));
                a.addProperty("activity_name", name);
                a.addProperty("activity_date", now("yyyy-MM-dd"));
                a.addProperty("begin_time", "");
                a.addProperty("end_time", "");
                a.addProperty("activity_status", 0);
                a.addProperty("party_id", intParam(p, "party_id"));
                a.addProperty("user_id", str(me, "user_id"));
                a.add("course_ids", new JsonArray());
                a.add("signs", new JsonArray());
                list("activities").add(a);
                return ok("添加成功");
            }
            case "activity_learnCourses": {
                JsonObject a = find("activities", "id", p.get("activity_id"));
                return a == null ? fail("活动不存在") : with(ok(""), "data", ids(a.getAsJsonArray("course_ids"), me));
            }
            case "activity_sign_detail": return signDetail(p);
            case "student_record": return studentRecord(p);
            case "student_record_detail": return studentRecordDetail(p);
            case "student_record_statistics":
            case "student_record_device_statistics": return recordStatistics(p);
            case "party_branch_list": {
                JsonObject byYear = new JsonObject();
                for (JsonElement e : list("parties")) {
                    String y = str(e.getAsJsonObject(), "party_year");
                    if (!byYear.has(y)) byYear.add(y, new JsonArray());
                    byYear.getAsJsonArray(y).add(e);
                }
                JsonArray years = new JsonArray();
                for (String y : byYear.keySet()) {
                    JsonObject l = new JsonObject();
                    l.addProperty("party_year", y);
                    l.add("parties", byYear.get(y));
                    years.add(l);
                }
                JsonObject d = new JsonObject();
                d.add("list", years);
                return with(ok(""), "data", d);
            }
            case "party_branch_create": {
                String name = p.getOrDefault("name", "");
                if (name.isEmpty()) return fail("请输入支部名称");
                JsonObject party = new JsonObject();
                party.addProperty("id", String.valueOf(nextId("party_id", 600)));
                party.addProperty("name", name);
                party.addProperty("party_year", now("yyyy"));
                party.addProperty("description", "");
                list("parties").add(party);
                return ok("创建成功");
            }
            default:
                return fail("未实现: " + key);
        }
    }

    private JsonObject login(Map<String, String> p) {
        String name = p.getOrDefault("username", ""), password = p.getOrDefault("password", "");
        if (name.isEmpty() || password.isEmpty()) return fail("请输入用户名和密码");
        JsonObject u = find("users", "username", name);
        if (u == null || !str(u, "password").equals(password)) return fail("用户名或密码错误");
        JsonObject user = new JsonObject();
        if (!u.get("enabled").getAsBoolean()) {
            user.addProperty("user_status", 0);
            user.addProperty("message", "账号已被禁用");
            return with(ok(""), "user", user);
        }
        u.addProperty("token", UUID.randomUUID().toString());
        for (String f : new String[]{"user_id", "token", "realname", "username", "org_name", "title", "tick_out_message", "not_select_chapter_message"})
            user.add(f, u.get(f));
        for (String f : new String[]{"user_type", "is_standard_version", "course_property"}) user.add(f, u.get(f));
        user.addProperty("user_status", 1);
        user.addProperty("message", "登录成功");
        user.addProperty("avatar", file("avatar.png"));
        return with(ok("登录成功"), "user", user);
    }

    private JsonObject userStatus(JsonObject me, Map<String, String> p) {
        if (me == null) return fail("用户不存在");
        boolean enabled = me.get("enabled").getAsBoolean(), ok = enabled && me.has("token") && str(me, "token").equals(p.get("token"));
        JsonObject out = ok(ok ? "" : enabled ? "账号已在其他设备登录，请重新登录" : "账号已被禁用，请联系管理员");
        out.addProperty("user_status", ok ? 1 : 0);
        out.addProperty("sync_fail", me.get("sync_fail").getAsInt());
        for (String f : new String[]{"org_name", "title", "tick_out_message", "not_select_chapter_message"}) out.add(f, me.get(f));
        out.add("user_type", me.get("user_type"));
        out.addProperty("theme", "0");
        return out;
    }

    private JsonObject tab(int id, Map<String, String> p) {
        JsonObject tab = find("tabs", "id", String.valueOf(id));
        if (tab == null) return fail("栏目不存在");
        JsonObject me = user(p.get("user_id"));
        int type = tab.get("type").getAsInt();
        switch (type) {
            case 1: return recommend(list("recommend"), me);
            case 4: {
                JsonArray cats = new JsonArray();
                for (JsonElement e : list("lecturer_categories")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    JsonArray ls = new JsonArray();
                    for (JsonElement l : list("lecturers")) if (str(l.getAsJsonObject(), "category_id").equals(str(c, "category_id"))) ls.add(lecturer(l.getAsJsonObject()));
                    c.add("lecturer", ls);
                    cats.add(c);
                }
                return with(ok(""), "lecturer_category", cats);
            }
            case -1: {
                JsonArray about = list("about").deepCopy();
                for (JsonElement a : about) if (a.getAsJsonObject().get("type").getAsInt() == 1)
                    a.getAsJsonObject().addProperty("detail", file(str(a.getAsJsonObject(), "detail")));
                return with(ok(""), "about", about);
            }
            case -10: return with(ok(""), "ccps_category", list("ccps"));
            case 0: case 2: case 6: return ok("");
            default: {
                JsonArray cats = new JsonArray();
                TreeSet<String> years = new TreeSet<>(java.util.Collections.reverseOrder());
                for (JsonElement s : list("subjects")) {
                    cats.add(subject(s.getAsJsonObject()));
                    years.add(str(s.getAsJsonObject(), "year"));
                }
                JsonObject out = with(ok(""), "category", cats);
                out.add("years", StandInServer.GSON.toJsonTree(years));
                return out;
            }
        }
    }

    private JsonObject recommend(JsonArray groups, JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonElement g : groups) {
            JsonObject r = new JsonObject();
            r.addProperty("category", str(g.getAsJsonObject(), "category"));
            r.addProperty("category_type", g.getAsJsonObject().get("category_type").getAsInt());
            r.add("course", ids(g.getAsJsonObject().getAsJsonArray("course_ids"), me));
            out.add(r);
        }
        JsonObject res = with(ok(""), "recommend_category", out);
        res.addProperty("url", "");
        return res;
    }

    private JsonObject courseList(Map<String, String> p, JsonObject me) {
        JsonObject s = subjectById(list("subjects"), p.get("subject_id"));
        if (s == null) return fail("专题不存在");
        String year = p.getOrDefault("year", "");
        JsonArray all = ids(s.getAsJsonArray("course_ids"), me), inYear = new JsonArray();
        TreeSet<String> years = new TreeSet<>(java.util.Collections.reverseOrder());
        for (JsonElement c : all) {
            String y = course(c.getAsJsonObject().get("course_id").getAsInt()).get("year").getAsString();
            years.add(y);
            if (year.isEmpty() || year.equals(y)) inYear.add(c);
        }
        JsonObject out = page(inYear, p, 30, "course");
        out.add("years", StandInServer.GSON.toJsonTree(years));
        return out;
    }

    private JsonObject detail(Map<String, String> p, JsonObject me) {
        JsonObject c = course(intParam(p, "course_id"));
        if (c == null) return fail("课程不存在");
        int id = c.get("course_id").getAsInt();
        JsonObject full = card(c, me);
        JsonObject lecturer = find("lecturers", "id", String.valueOf(c.get("lecturer_id").getAsInt()));
        full.addProperty("introduction", str(c, "introduction"));
        full.addProperty("play_time", c.get("play_time").getAsInt());
        full.addProperty("lecturer_details", lecturer == null ? "[]" : lecturer.get("details").toString());
        JsonArray manifest = new JsonArray(), sco = new JsonArray();
        JsonObject progress = obj(obj(me, "progress"), String.valueOf(id));
        JsonArray scos = c.getAsJsonArray("scos");
        for (int i = 0; i < scos.size(); i++) {
            JsonObject s = scos.get(i).getAsJsonObject(), m = new JsonObject();
            String scoId = id + "-" + (i + 1);
            m.addProperty("sco_id", scoId);
            m.addProperty("course_id", String.valueOf(id));
            m.addProperty("sco_name", str(s, "sco_name"));
            m.addProperty("identifier", scoId);
            m.addProperty("identifierref", scoId);
            m.addProperty("type", s.get("type").getAsInt());
            m.addProperty("sn", i + 1);
            m.addProperty("is_child", 0);
            m.addProperty("url", file("video.mp4"));
            m.add("children", new JsonArray());
            manifest.add(m);
            if (progress.has(scoId)) {
                JsonObject row = progress.getAsJsonObject(scoId), o = new JsonObject();
                o.addProperty("sco_id", scoId);
                o.add("last_learn_time", row.get("last_learn_time"));
                o.addProperty("lesson_location", row.get("lesson_location").getAsString());
                o.addProperty("completed", row.get("scorm_status").getAsInt() == 1 ? 1 : 0);
                sco.add(o);
            }
        }
        full.addProperty("manifest", manifest.toString());
        full.addProperty("sco", sco.toString());
        JsonArray courses = new JsonArray();
        courses.add(full);
        JsonObject out = with(ok(""), "course", courses);
        JsonObject subject = null;
        for (JsonElement s : list("subjects")) if (s.getAsJsonObject().getAsJsonArray("course_ids").contains(new JsonPrimitive(id))) { subject = s.getAsJsonObject(); break; }
        JsonArray related = new JsonArray();
        int next = 0;
        String nextNo = "";
        if (subject != null) {
            JsonObject sub = new JsonObject();
            sub.addProperty("channel_name", str(subject, "name"));
            sub.addProperty("category_name", str(subject, "name"));
            JsonArray ids = subject.getAsJsonArray("course_ids");
            sub.add("courses", ids(ids, me));
            out.add("subject", sub);
            for (JsonElement e : ids(ids, me)) if (e.getAsJsonObject().get("course_id").getAsInt() != id) related.add(e);
            int at = 0;
            while (at < ids.size() && ids.get(at).getAsInt() != id) at++;
            if (at + 1 < ids.size()) {
                next = ids.get(at + 1).getAsInt();
                nextNo = str(course(next), "course_no");
            }
        }
        out.add("subject_course", related);
        out.addProperty("lecturer_id", c.get("lecturer_id").getAsInt());
        out.addProperty("next_course_id", next);
        out.addProperty("next_course_no", nextNo);
        obj(me, "history").addProperty(String.valueOf(id), now("yyyy-MM-dd HH:mm:ss"));
        return out;
    }

    /**
     * study_sync: rows of ScormStudy (JSON in "data", or the raw body), each naming its user_id; keeps the newest row per SCO.
     * While a user's sync_fail is set, study_sync refuses that user's rows; syncfail_upload_file keeps them as a file and
     * clears the flag, adding no study time: the app sends the same rows again by study_sync once the flag is clear.
     */
    private JsonObject sync(String key, Map<String, String> p, JsonObject sender) {
        String raw = p.containsKey("data") ? p.get("data") : p.getOrDefault("file", p.getOrDefault("body", ""));
        JsonArray rows = new JsonArray();
        try {
            JsonElement parsed = new JsonParser().parse(raw);
            if (parsed.isJsonArray()) rows = parsed.getAsJsonArray();
            else if (parsed.isJsonObject()) rows.add(parsed);
        } catch (RuntimeException notJson) {
            if (key.equals("study_sync")) return fail("同步数据格式错误");
        }
        if (key.equals("syncfail_upload_file")) list("uploads").add(raw);
        if (key.equals("syncfail_upload_file") && sender != null) sender.addProperty("sync_fail", 0);
        JsonObject me = sender;
        TreeSet<Integer> touched = new TreeSet<>();
        for (JsonElement e : rows) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("sco_id")) continue;
            JsonObject row = e.getAsJsonObject();
            if (row.has("user_id")) me = user(row.get("user_id").getAsString());
            int courseId = row.get("course_id").getAsInt();
            if (me == null || course(courseId) == null) continue;
            if (key.equals("study_sync") && me.get("sync_fail").getAsInt() == 1) return fail("同步失败，请上传同步文件");
            if (key.equals("syncfail_upload_file")) {
                me.addProperty("sync_fail", 0);
                continue;
            }
            JsonObject progress = obj(obj(me, "progress"), String.valueOf(courseId));
            String sco = row.get("sco_id").getAsString();
            JsonObject old = progress.has(sco) ? progress.getAsJsonObject(sco) : null;
            int seconds = (old == null ? 0 : old.get("session_time").getAsInt()) + (row.has("session_time") ? row.get("session_time").getAsInt() : 0);
            JsonObject stored = row.deepCopy();
            if (old != null && str(old, "last_learn_time").compareTo(str(row, "last_learn_time")) > 0) stored = old;
            if (old != null && old.get("scorm_status").getAsInt() == 1) stored.addProperty("scorm_status", 1);
            if (!stored.has("scorm_status")) stored.addProperty("scorm_status", 0);
            if (!stored.has("lesson_location")) stored.addProperty("lesson_location", "0");
            stored.addProperty("session_time", seconds);
            progress.add(sco, stored);
            touched.add(courseId);
            obj(me, "history").addProperty(String.valueOf(courseId), now("yyyy-MM-dd HH:mm:ss"));
        }
        JsonArray out = new JsonArray();
        if (me == null) return with(ok(""), "course", out);
        for (int courseId : touched) {
            JsonObject c = course(courseId), progress = obj(obj(me, "progress"), String.valueOf(courseId));
            boolean all = true;
            for (int i = 1; i <= c.getAsJsonArray("scos").size(); i++) {
                JsonObject row = progress.has(courseId + "-" + i) ? progress.getAsJsonObject(courseId + "-" + i) : null;
                all &= row != null && row.get("scorm_status").getAsInt() == 1;
            }
            if (all && !completed(me, c)) arr(me, "completed").add(courseId);
            JsonObject r = new JsonObject();
            r.addProperty("course_id", courseId);
            r.addProperty("user_course_id", elective(me, c));
            r.addProperty("is_completed", completed(me, c) ? 1 : 0);
            r.addProperty("study_duration", studyMinutes(me, c));
            out.add(r);
        }
        return with(ok(""), "course", out);
    }

    private JsonObject search(Map<String, String> p) {
        String word = p.getOrDefault("word", "");
        JsonArray names = new JsonArray();
        if (!word.isEmpty()) for (JsonObject o : searchable(p)) if (matches(o, word)) names.add(str(o, o.has("lecturer_name") ? "lecturer_name" : o.has("course_name") ? "course_name" : "name"));
        JsonObject out = with(ok(""), "search", names);
        out.add("max_search", app().get("hot_keywords"));
        return out;
    }

    private JsonObject searchResource(Map<String, String> p, JsonObject me) {
        String word = p.getOrDefault("word", "");
        JsonArray course = new JsonArray(), lecturer = new JsonArray(), subject = new JsonArray();
        for (JsonObject o : searchable(p)) {
            if (!matches(o, word)) continue;
            if (o.has("course_name")) course.add(card(o, me));
            else if (o.has("lecturer_name")) lecturer.add(lecturer(o));
            else subject.add(subject(o));
        }
        JsonObject out = with(ok(""), "course", course);
        out.add("lecturer", lecturer);
        out.add("subject", subject);
        return out;
    }

    private List<JsonObject> searchable(Map<String, String> p) {
        String type = p.getOrDefault("search_type", "1");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(type.equals("0") ? "lecturers" : type.equals("2") ? "subjects" : "courses")) out.add(e.getAsJsonObject());
        return out;
    }

    /** A title matches a word by its name, its full pinyin, or the initials of its pinyin syllables. */
    private static boolean matches(JsonObject o, String word) {
        String name = str(o, o.has("lecturer_name") ? "lecturer_name" : o.has("course_name") ? "course_name" : "name");
        String w = word.toLowerCase(Locale.ROOT), pinyin = str(o, "pinyin").toLowerCase(Locale.ROOT);
        StringBuilder initials = new StringBuilder();
        for (String syllable : pinyin.split(" ")) if (!syllable.isEmpty()) initials.append(syllable.charAt(0));
        return name.contains(word) || pinyin.replace(" ", "").startsWith(w) || initials.toString().startsWith(w);
    }

    private JsonObject statistics(JsonObject me) {
        JsonArray detail = new JsonArray();
        int elected = obj(me, "electives").size(), done = arr(me, "completed").size();
        double minutes = 0;
        for (JsonElement c : list("courses")) minutes += Double.parseDouble(studyMinutes(me, c.getAsJsonObject()));
        String[][] rows = {{"姓名", str(me, "realname")}, {"单位", str(me, "org_name")}, {"已选课程", String.valueOf(elected)},
                {"已完成课程", String.valueOf(done)}, {"累计学时", String.format(Locale.ROOT, "%.1f", minutes / 60)}};
        for (String[] r : rows) {
            JsonObject d = new JsonObject();
            d.addProperty("name", r[0]);
            d.addProperty("detail", r[1]);
            detail.add(d);
        }
        JsonObject total = new JsonObject();
        total.addProperty("name", "学习总览");
        total.add("detail", detail);
        JsonArray totals = new JsonArray();
        totals.add(total);
        return with(ok(""), "total", totals);
    }

    // ----- study activities, sign-ins and student records -----

    private JsonObject activityList(Map<String, String> p, JsonObject me) {
        int party = intParam(p, "party_id");
        String year = p.getOrDefault("year", "");
        JsonObject byYear = new JsonObject();
        JsonArray flat = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : list("activities")) all.add(e.getAsJsonObject());
        all.sort((a, b) -> str(b, "activity_date").compareTo(str(a, "activity_date")));
        for (JsonObject a : all) {
            if (a.get("party_id").getAsInt() != party) continue;
            String y = str(a, "activity_date").substring(0, 4);
            if (!year.isEmpty() && !year.equals(y)) continue;
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "activity_name", "activity_date", "begin_time", "end_time", "activity_status", "party_id"}) row.add(f, a.get(f));
            row.addProperty("student_num", String.valueOf(a.getAsJsonArray("signs").size()));
            row.addProperty("duration", minutes(str(a, "begin_time"), str(a, "end_time")));
            if (!byYear.has(y)) byYear.add(y, new JsonArray());
            byYear.getAsJsonArray(y).add(row);
            flat.add(row);
        }
        if (party != 0) {
            JsonObject d = new JsonObject();
            d.add("activities", flat);
            return with(ok(""), "data", d);
        }
        JsonArray out = new JsonArray();
        for (String y : byYear.keySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("year", y);
            g.add("activities", byYear.get(y));
            out.add(g);
        }
        return with(ok(""), "data", out);
    }

    private JsonObject beginOrEnd(Map<String, String> p) {
        JsonObject a = find("activities", "id", p.getOrDefault("activity_id", p.get("id")));
        if (a == null) return fail("活动不存在");
        int type = Integer.parseInt(p.getOrDefault("type", p.getOrDefault("singType", "0")));
        if (type == 1) {
            a.addProperty("begin_time", now("yyyy-MM-dd HH:mm:ss"));
            a.addProperty("activity_status", 1);
            return ok("活动已开始");
        }
        if (type == 2) {
            if (str(a, "begin_time").isEmpty()) return fail("活动尚未开始");
            a.addProperty("end_time", now("yyyy-MM-dd HH:mm:ss"));
            a.addProperty("activity_status", 2);
            return ok("活动已结束");
        }
        return fail("参数错误");
    }

    /** The phone side of the QR: type 0/1 signs in, 2 signs out; the student defaults to the QR's user. */
    private JsonObject sign(Map<String, String> p) {
        JsonObject a = find("activities", "id", p.get("activity_id"));
        String student = p.getOrDefault("student_id", p.getOrDefault("user_id", ""));
        if (a == null || find("students", "student_id", student) == null) return fail("活动或学员不存在");
        JsonObject row = null;
        for (JsonElement s : a.getAsJsonArray("signs")) if (str(s.getAsJsonObject(), "student_id").equals(student)) row = s.getAsJsonObject();
        if (row == null) {
            row = new JsonObject();
            row.addProperty("student_id", Integer.parseInt(student));
            row.addProperty("begin_sign_time", "");
            row.addProperty("end_sign_time", "");
            a.getAsJsonArray("signs").add(row);
        }
        row.addProperty("2".equals(p.get("type")) ? "end_sign_time" : "begin_sign_time", now("yyyy-MM-dd HH:mm:ss"));
        return null;
    }

    private JsonObject signDetail(Map<String, String> p) {
        JsonObject a = find("activities", "id", p.get("activity_id"));
        if (a == null) return fail("活动不存在");
        String keyword = p.getOrDefault("keyword", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("signs")) {
            JsonObject s = e.getAsJsonObject(), st = find("students", "student_id", str(s, "student_id"));
            if (st == null || !str(st, "realname").contains(keyword)) continue;
            JsonObject row = st.deepCopy();
            row.addProperty("id", out.size() + 1);
            row.add("activity_id", a.get("id"));
            row.add("begin_sign_time", s.get("begin_sign_time"));
            row.add("end_sign_time", s.get("end_sign_time"));
            int minutes = minutes(str(s, "begin_sign_time"), str(s, "end_sign_time"));
            row.addProperty("duration", minutes);
            row.addProperty("learn_hour", String.format(Locale.ROOT, "%.1f", minutes / 45.0));
            out.add(row);
        }
        return with(ok(""), "data", out);
    }

    /** Minutes signed in per student and year, from the sign-in records of the (party's) activities. */
    private JsonObject yearMinutes(int party) {
        JsonObject years = new JsonObject();
        for (JsonElement e : list("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("party_id").getAsInt() != party) continue;
            String y = str(a, "activity_date").substring(0, 4);
            if (!years.has(y)) years.add(y, new JsonObject());
            for (JsonElement s : a.getAsJsonArray("signs")) {
                JsonObject per = years.getAsJsonObject(y);
                String id = str(s.getAsJsonObject(), "student_id");
                int m = minutes(str(s.getAsJsonObject(), "begin_sign_time"), str(s.getAsJsonObject(), "end_sign_time"));
                per.addProperty(id, (per.has(id) ? per.get(id).getAsInt() : 0) + m);
            }
        }
        return years;
    }

    private JsonObject studentRecord(Map<String, String> p) {
        int party = intParam(p, "party_id");
        String name = p.getOrDefault("realname", ""), year = p.getOrDefault("year", "");
        JsonObject years = yearMinutes(party);
        JsonArray out = new JsonArray();
        List<String> ys = new ArrayList<>(years.keySet());
        ys.sort(java.util.Collections.reverseOrder());
        for (String y : ys) {
            if (!year.isEmpty() && !year.equals(y)) continue;
            JsonArray records = new JsonArray();
            for (Map.Entry<String, JsonElement> e : years.getAsJsonObject(y).entrySet()) {
                JsonObject st = find("students", "student_id", e.getKey());
                if (st == null || !str(st, "realname").contains(name)) continue;
                JsonObject r = new JsonObject();
                r.addProperty("id", records.size() + 1);
                r.add("student_id", party != 0 ? new JsonPrimitive(e.getKey()) : st.get("student_id"));
                r.add("user_id", st.get("student_id"));
                r.add("realname", st.get("realname"));
                double hours = e.getValue().getAsInt() / 45.0;
                if (party != 0) r.addProperty("period", Math.round(hours * 10) / 10.0);
                else r.addProperty("period", String.format(Locale.ROOT, "%.1f", hours));
                r.addProperty("is_completed", hours >= app().get("task_period").getAsInt() ? 1 : 0);
                r.addProperty("assessment_year", Integer.parseInt(y));
                records.add(r);
            }
            JsonObject g = new JsonObject();
            g.addProperty("year", y);
            g.addProperty("record_num", records.size());
            g.add("records", records);
            if (party != 0) return with(ok(""), "data", g);
            out.add(g);
        }
        if (party != 0) {
            JsonObject g = new JsonObject();
            g.addProperty("record_num", 0);
            g.add("records", new JsonArray());
            return with(ok(""), "data", g);
        }
        return with(ok(""), "data", out);
    }

    private JsonObject studentRecordDetail(Map<String, String> p) {
        String student = p.getOrDefault("student_id", ""), year = p.getOrDefault("year", "");
        JsonObject st = find("students", "student_id", student);
        if (st == null) return fail("学员不存在");
        int party = intParam(p, "party_id");
        JsonArray acts = new JsonArray();
        for (JsonElement e : list("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("party_id").getAsInt() != party || !(year.isEmpty() || str(a, "activity_date").startsWith(year))) continue;
            for (JsonElement s : a.getAsJsonArray("signs")) {
                JsonObject sign = s.getAsJsonObject();
                if (!str(sign, "student_id").equals(student)) continue;
                JsonObject r = new JsonObject();
                r.add("activity_name", a.get("activity_name"));
                r.add("activitydate", a.get("activity_date"));
                r.add("begin_time", a.get("begin_time"));
                r.add("end_time", a.get("end_time"));
                r.add("begin_sign_time", sign.get("begin_sign_time"));
                r.add("end_sign_time", sign.get("end_sign_time"));
                r.addProperty("duration", minutes(str(sign, "begin_sign_time"), str(sign, "end_sign_time")));
                acts.add(r);
            }
        }
        JsonObject d = new JsonObject();
        d.add("student_name", st.get("realname"));
        d.add("activities", acts);
        return with(ok(""), "data", d);
    }

    private JsonObject recordStatistics(Map<String, String> p) {
        int party = intParam(p, "party_id");
        String year = p.getOrDefault("year", "");
        JsonObject years = yearMinutes(party);
        int task = app().get("task_period").getAsInt();
        JsonArray out = new JsonArray();
        List<String> ys = new ArrayList<>(years.keySet());
        ys.sort(java.util.Collections.reverseOrder());
        for (String y : ys) {
            if (!year.isEmpty() && !year.equals(y)) continue;
            int activities = 0, students = 0, completed = 0;
            double hours = 0;
            for (JsonElement e : list("activities"))
                if (e.getAsJsonObject().get("party_id").getAsInt() == party && str(e.getAsJsonObject(), "activity_date").startsWith(y)) activities++;
            for (Map.Entry<String, JsonElement> e : years.getAsJsonObject(y).entrySet()) {
                students++;
                double h = e.getValue().getAsInt() / 45.0;
                hours += h;
                if (h >= task) completed++;
            }
            JsonObject s = new JsonObject();
            s.addProperty("activity_num", String.valueOf(activities));
            s.addProperty("period", String.format(Locale.ROOT, "%.1f", hours));
            s.addProperty("taskPeriod", String.valueOf(task));
            s.addProperty("studentNum", String.valueOf(students));
            s.addProperty("studentCompletedNum", String.valueOf(completed));
            s.addProperty("percentage", String.format(Locale.ROOT, "%.1f%%", students == 0 ? 0.0 : 100.0 * completed / students));
            if (party != 0) return with(ok(""), "data", s);
            JsonObject g = new JsonObject();
            g.addProperty("year", y);
            g.add("statistics", s);
            out.add(g);
        }
        return with(ok(""), "data", out);
    }

    // ----- shapes -----

    private JsonObject card(JsonObject c, JsonObject me) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"course_id", "course_no", "course_name", "online_date", "duration", "lecturer_id"}) o.add(f, c.get(f));
        JsonObject l = find("lecturers", "id", String.valueOf(c.get("lecturer_id").getAsInt()));
        o.addProperty("lecturer", l == null ? "" : str(l, "lecturer_name"));
        o.addProperty("lecturer_introduction", l == null ? "" : str(l, "position_title"));
        o.addProperty("cover_image", file(str(c, "cover_image")));
        o.addProperty("user_course_id", me == null ? 0 : elective(me, c));
        o.addProperty("is_completed", me != null && completed(me, c) ? 1 : 0);
        o.addProperty("is_favorite", me != null && contains(me, "favorites", c) ? 1 : 0);
        o.addProperty("study_duration", me == null ? "0" : studyMinutes(me, c));
        return o;
    }

    private JsonObject subject(JsonObject s) {
        JsonObject o = new JsonObject();
        o.add("id", s.get("id"));
        o.add("name", s.get("name"));
        o.addProperty("logo", file(str(s, "logo")));
        o.add("illustrate", s.get("illustrate"));
        o.addProperty("category_name", str(s, "name"));
        JsonArray ids = s.getAsJsonArray("course_ids");
        double minutes = 0;
        for (JsonElement id : ids) minutes += course(id.getAsInt()).get("duration").getAsInt();
        o.addProperty("course_count", String.valueOf(ids.size()));
        o.addProperty("total_period", String.format(Locale.ROOT, "%.1f", minutes / 45));
        JsonArray children = new JsonArray();
        if (s.has("children")) for (JsonElement c : s.getAsJsonArray("children")) children.add(subject(c.getAsJsonObject()));
        o.add("category", children);
        return o;
    }

    private JsonObject lecturer(JsonObject l) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "lecturer_name", "position_title", "details"}) o.add(f, l.get(f));
        o.addProperty("avatar", file(str(l, "avatar")));
        int count = 0, minutes = 0;
        for (JsonElement c : list("courses")) if (String.valueOf(c.getAsJsonObject().get("lecturer_id").getAsInt()).equals(str(l, "id"))) {
            count++;
            minutes += c.getAsJsonObject().get("duration").getAsInt();
        }
        o.addProperty("total_course", String.valueOf(count));
        o.addProperty("total_learn_hour", String.format(Locale.ROOT, "%.1f", minutes / 45.0));
        return o;
    }

    private JsonArray courses(Predicate<JsonObject> which, JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonElement c : list("courses")) if (which.test(c.getAsJsonObject())) out.add(card(c.getAsJsonObject(), me));
        return out;
    }

    private JsonArray ids(JsonArray ids, JsonObject me) {
        JsonArray out = new JsonArray();
        if (ids != null) for (JsonElement id : ids) out.add(card(course(id.getAsInt()), me));
        return out;
    }

    /** One page (currentPage from 1, pageSize) of the list, under key. */
    private static JsonObject page(JsonArray all, Map<String, String> p, int size, String key) {
        int page = Math.max(1, intParam(p, "currentPage")), per = p.containsKey("pageSize") ? intParam(p, "pageSize") : size;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) out.add(all.get(i));
        return with(ok(""), key, out);
    }

    // ----- state helpers -----

    private int elective(JsonObject me, JsonObject c) {
        JsonElement id = obj(me, "electives").get(String.valueOf(c.get("course_id").getAsInt()));
        return id == null ? 0 : id.getAsInt();
    }

    private boolean completed(JsonObject me, JsonObject c) {
        return contains(me, "completed", c);
    }

    private boolean contains(JsonObject me, String list, JsonObject c) {
        return arr(me, list).contains(new JsonPrimitive(c.get("course_id").getAsInt()));
    }

    /** Minutes studied in a course: the session time of its SCO rows (seconds), as text with one decimal. */
    private String studyMinutes(JsonObject me, JsonObject c) {
        double seconds = 0;
        for (Map.Entry<String, JsonElement> e : obj(obj(me, "progress"), String.valueOf(c.get("course_id").getAsInt())).entrySet())
            seconds += e.getValue().getAsJsonObject().get("session_time").getAsInt();
        return String.format(Locale.ROOT, "%.1f", seconds / 60);
    }

    private JsonObject course(int id) {
        return find("courses", "course_id", String.valueOf(id));
    }

    private JsonObject user(String id) {
        return id == null || id.isEmpty() ? null : find("users", "user_id", id);
    }

    private JsonObject find(String list, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject subjectById(JsonArray subjects, String id) {
        for (JsonElement e : subjects) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsString().equals(id)) return s;
            JsonObject child = s.has("children") ? subjectById(s.getAsJsonArray("children"), id) : null;
            if (child != null) return child;
        }
        return null;
    }

    private JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    private static JsonObject obj(JsonObject o, String name) {
        if (!o.has(name)) o.add(name, new JsonObject());
        return o.getAsJsonObject(name);
    }

    private static JsonArray arr(JsonObject o, String name) {
        if (!o.has(name)) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    private int nextId(String counter, int start) {
        JsonObject ids = obj(data, "ids");
        int next = ids.has(counter) ? ids.get(counter).getAsInt() + 1 : start;
        ids.addProperty(counter, next);
        return next;
    }

    private static String str(JsonObject o, String f) {
        JsonElement v = o.get(f);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int intParam(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.getOrDefault(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String file(String name) {
        return "https://www.portal.example/static/" + name;
    }

    private static int minutes(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            return (int) ((f.parse(to).getTime() - f.parse(from).getTime()) / 60000);
        } catch (Exception notBoth) {
            return 0;
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", message);
        o.addProperty("timestamp", now("yyyy-MM-dd HH:mm:ss"));
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }
}
