// A stand-in for the app's SmaterrApi.aspx backend: seeded from seed.json, all state in memory, for runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class BackendServer {

    /** One transaction: its student, its video id or "robotId|quizSubjectId", answers by question id: {optionId, roptionId}. */
    private record Tx(String user, String ref, Map<String, String[]> answers) {
    }

    private final HttpServer http;
    private final Random rnd = new Random();
    private final JsonObject seed;
    private final Map<String, JsonObject> students = new LinkedHashMap<>(), tutors = new LinkedHashMap<>(),
            subjects = new LinkedHashMap<>(), chapters = new LinkedHashMap<>(), lessons = new LinkedHashMap<>(),
            videos = new LinkedHashMap<>(), videoQs = new LinkedHashMap<>(), quizSubjects = new LinkedHashMap<>(),
            quizQs = new LinkedHashMap<>(), robots = new LinkedHashMap<>(), avatars = new LinkedHashMap<>(),
            classes = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>(), durations = new HashMap<>();
    private final Map<String, Set<String>> saved = new HashMap<>();
    private final Map<String, LinkedList<String>> recent = new HashMap<>();
    private final Map<String, JsonArray> chats = new HashMap<>();
    private final Map<String, Tx> txs = new HashMap<>();
    private final List<String[]> videoQuestions = new ArrayList<>(), attendance = new ArrayList<>();
    private long nextTx = 1000;
    private int nextRobot;

    private BackendServer(JsonObject seed) throws IOException {
        this.seed = seed;
        index(seed.getAsJsonArray("students"), "id", students, null, null);
        index(seed.getAsJsonArray("tutors"), "id", tutors, null, null);
        index(seed.getAsJsonArray("avatars"), "path", avatars, null, null);
        index(seed.getAsJsonArray("robots"), "id", robots, null, null);
        index(seed.getAsJsonArray("classes"), "id", classes, null, null);
        index(seed.getAsJsonArray("quizsubjects"), "id", quizSubjects, null, null);
        for (JsonObject qs : quizSubjects.values()) index(qs.getAsJsonArray("questions"), "id", quizQs, "_subject", s(qs, "id"));
        index(seed.getAsJsonArray("subjects"), "id", subjects, null, null);
        for (JsonObject sub : subjects.values()) {
            index(sub.getAsJsonArray("chapters"), "id", chapters, "_subject", s(sub, "id"));
            for (JsonElement c : sub.getAsJsonArray("chapters")) {
                index(c.getAsJsonObject().getAsJsonArray("lessons"), "topicid", lessons, "_chapter", s(c.getAsJsonObject(), "id"));
                for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lessons")) {
                    index(l.getAsJsonObject().getAsJsonArray("videos"), "id", videos, "_subject", s(sub, "id"));
                }
            }
        }
        for (JsonObject v : videos.values()) index(v.getAsJsonArray("questions"), "id", videoQs, "_video", s(v, "id"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start() throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("smaterr.seed", "stubs/backend/seed.json")), StandardCharsets.UTF_8)) {
            return new BackendServer(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private static void index(JsonArray arr, String key, Map<String, JsonObject> into, String parentKey, String parent) {
        if (arr == null) return;
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            if (parentKey != null) o.addProperty(parentKey, parent);
            into.put(s(o, key), o);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        JsonObject out;
        try {
            Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            String raw = ex.getRequestURI().getRawQuery();
            // Passwords come in a form body (POST); its fields join the query's.
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!form.isEmpty()) raw = raw == null ? form : raw + "&" + form;
            if (raw != null) for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
            }
            out = ex.getRequestURI().getPath().endsWith("SmaterrApi.aspx") ? answer(q) : fail("Not found");
        } catch (RuntimeException e) {
            out = fail("Server error: " + e);
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private JsonObject answer(Map<String, String> q) {
        String type = p(q, "type");
        switch (type) {
            case "userLogin": {
                String uname = p(q, "uname");
                for (JsonObject st : students.values()) {
                    if ((uname.equals(s(st, "uname")) || uname.equals(s(st, "mobile"))) && p(q, "password").equals(s(st, "password"))) {
                        return login(st, "phone=mobile");
                    }
                }
                return fail("Invalid username or password");
            }
            case "TeacherLogin": {
                for (JsonObject t : tutors.values()) {
                    if (p(q, "uname").equals(s(t, "uname")) && p(q, "password").equals(s(t, "password"))) return login(t, "phone");
                }
                return fail("Invalid username or password");
            }
            case "updatePassword": {
                JsonObject st = students.get(p(q, "userId"));
                if (st == null) return fail("Unknown user");
                if (p(q, "password").isEmpty()) return fail("Password is empty");
                st.addProperty("password", p(q, "password"));
                return ok("Password updated");
            }
            case "getOtpForForgot": {
                String mobile = p(q, "mobile");
                if (studentByMobile(mobile) == null) return fail("Mobile number is not registered");
                String otp = String.valueOf(1000 + rnd.nextInt(9000));
                otps.put(mobile, otp);
                JsonObject o = ok("OTP sent to " + mobile);
                o.addProperty("otp", otp);
                return o;
            }
            case "getUpdateForgot": {
                String mobile = p(q, "mobile");
                JsonObject st = studentByMobile(mobile);
                if (st == null || !otps.containsKey(mobile) || !otps.get(mobile).equals(p(q, "otp"))) return fail("Invalid OTP");
                if (p(q, "password").isEmpty()) return fail("Password is empty");
                st.addProperty("password", p(q, "password"));
                otps.remove(mobile);
                return ok("Password changed");
            }
            case "getAvtarList":
                return list(pickAll(avatars.values(), "path", "image"), "No avatars");
            case "updateAvtarImage": {
                JsonObject st = students.get(p(q, "userId")), av = avatars.get(p(q, "image"));
                if (st == null) return fail("Unknown user");
                if (av == null) return fail("Unknown avatar");
                st.addProperty("image", s(av, "image"));
                return ok("Avatar updated");
            }
            case "getSubjectList": {
                if (!students.containsKey(p(q, "userId"))) return fail("Unknown user");
                JsonObject o = list(pickAll(subjects.values(), "id", "subjectname", "image"), "No subjects");
                JsonArray details = new JsonArray();
                for (JsonElement id : seed.getAsJsonArray("popular")) details.add(pick(videos.get(id.getAsString()), "id", "placeholder", "subjectid=_subject"));
                JsonObject bean = new JsonObject();
                bean.add("videodetails", details);
                JsonArray popular = new JsonArray();
                popular.add(bean);
                o.add("popularvideo", popular);
                return o;
            }
            case "geOfferList": {
                List<JsonObject> offers = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("offers")) offers.add(e.getAsJsonObject());
                return list(pickAll(offers, "title", "image"), "No offers");
            }
            case "SChapter": {
                JsonObject sub = subjects.get(p(q, "subjectId"));
                if (sub == null || sub.getAsJsonArray("chapters").size() == 0) return fail("No chapters found");
                JsonObject o = list(pickAll(children(sub, "chapters"), "id", "chaptername", "image", "description"), "No chapters found");
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("tiles").entrySet()) o.add(e.getKey(), e.getValue());
                return o;
            }
            case "getCLToipcDetails": {
                JsonObject ch = chapters.get(p(q, "chapterId"));
                if (ch == null || (!p(q, "subjectId").isEmpty() && !p(q, "subjectId").equals(s(ch, "_subject")))) return fail("Unknown chapter");
                return list(pickAll(children(ch, "lessons"), "topicid", "topicname", "topicimage"), "No lessons found");
            }
            case "getVideoList": {
                JsonObject l = lessons.get(p(q, "topicid"));
                if (l == null) return fail("Unknown topic");
                return list(pickAll(children(l, "videos"), "id", "title", "placeholder"), "No videos found");
            }
            case "getVideo": {
                String user = p(q, "userID"), id = p(q, "vedioId");
                JsonObject v = videos.get(id);
                if (!students.containsKey(user)) return fail("Unknown user");
                if (v == null) return fail("Video not found");
                JsonObject o = pick(v, "id", "videourl", "title", "description");
                o.addProperty("status", "1");
                o.addProperty("msg", "");
                o.addProperty("savedstatus", savedOf(user).contains(id) ? "1" : "0");
                o.addProperty("isqns", children(v, "questions").isEmpty() ? "0" : "1");
                o.addProperty("transactionId", newTx(user, id));
                LinkedList<String> r = recent.computeIfAbsent(user, k -> new LinkedList<>());
                r.remove(id);
                r.addFirst(id);
                return o;
            }
            case "getRecentVideoList": {
                String user = p(q, "userId");
                if (!students.containsKey(user)) return fail("Unknown user");
                List<JsonObject> vs = new ArrayList<>();
                for (String id : recent.getOrDefault(user, new LinkedList<>())) vs.add(videos.get(id));
                return list(pickAll(vs, "id", "headingname=title", "placeholder", "subjectid=_subject"), "No recently viewed videos");
            }
            case "savedVideo": {
                String user = p(q, "userId"), id = p(q, "vedioId");
                if (!students.containsKey(user)) return fail("Unknown user");
                if (!videos.containsKey(id)) return fail("Video not found");
                Set<String> set = savedOf(user);
                if (set.remove(id)) return fail("Removed");
                set.add(id);
                return ok("Saved");
            }
            case "sendDuration": {
                String user = p(q, "userID"), id = p(q, "vedioId");
                if (!students.containsKey(user)) return fail("Unknown user");
                if (!videos.containsKey(id)) return fail("Video not found");
                durations.put(user + "|" + id, p(q, "Duration"));
                return ok("Duration saved");
            }
            case "sendQAAboutVideo": {
                String user = p(q, "userID"), id = p(q, "vedioId");
                if (!students.containsKey(user)) return fail("Unknown user");
                if (!videos.containsKey(id)) return fail("Video not found");
                if (p(q, "question").trim().isEmpty()) return fail("Question is empty");
                videoQuestions.add(new String[]{user, id, p(q, "question")});
                return ok("Your question has been sent");
            }
            case "getQuesOpt": {
                JsonObject v = videos.get(p(q, "vedioId"));
                if (!students.containsKey(p(q, "userId"))) return fail("Unknown user");
                if (v == null) return fail("Video not found");
                JsonArray res = new JsonArray();
                for (JsonObject qn : children(v, "questions")) {
                    JsonObject o = pick(qn, "id", "questionname", "questionimage", "questiondescription", "score");
                    o.add("optionsdetails", options(qn, "optionsnname", 0));
                    res.add(o);
                }
                return list(res, "No questions for this video");
            }
            case "optionSubmit": {
                Tx tx = txs.get(p(q, "transactionId"));
                JsonObject qn = videoQs.get(p(q, "questionId"));
                if (tx == null || !tx.user().equals(p(q, "userID"))) return fail("Unknown transaction");
                if (qn == null || !s(qn, "_video").equals(tx.ref())) return fail("Unknown question");
                tx.answers().put(s(qn, "id"), new String[]{p(q, "optionId"), ""});
                return ok("Answer submitted");
            }
            case "getQuesResult": {
                Tx tx = txs.get(p(q, "transactionId"));
                if (tx == null || !tx.user().equals(p(q, "userID")) || !tx.ref().equals(p(q, "vedioId"))) return fail("Unknown transaction");
                int total = 0;
                for (JsonObject qn : children(videos.get(tx.ref()), "questions")) total += score(qn);
                int[] r = tally(tx, videoQs, 0);
                JsonObject o = ok("");
                o.addProperty("totalscore", String.valueOf(total));
                o.addProperty("obtainedscore", String.valueOf(r[0]));
                o.addProperty("rightanswers", String.valueOf(r[1]));
                o.addProperty("wronganswers", String.valueOf(r[2]));
                return o;
            }
            case "getChat": {
                if (!students.containsKey(p(q, "userID"))) return fail("Unknown user");
                return list(chats.getOrDefault(p(q, "userID"), new JsonArray()), "No messages yet");
            }
            case "sendChatMessage": {
                String user = p(q, "userID");
                if (!students.containsKey(user)) return fail("Unknown user");
                if (p(q, "message").trim().isEmpty()) return fail("Message is empty");
                JsonObject m = new JsonObject();
                m.addProperty("message", p(q, "message"));
                m.addProperty("reply", "");
                m.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                chats.computeIfAbsent(user, k -> new JsonArray()).add(m);
                return ok("Message sent");
            }
            case "getQuizSubjectList": {
                if (!students.containsKey(p(q, "userid"))) return fail("Unknown user");
                return list(pickAll(quizSubjects.values(), "id", "subjectname"), "No quiz subjects");
            }
            case "getRobotValues": {
                String user = p(q, "userID");
                if (!students.containsKey(user) || !quizSubjects.containsKey(p(q, "subjectid")) || robots.isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("status", "0");
                    o.add("msg", new JsonArray());
                    return o;
                }
                JsonObject rb = new ArrayList<>(robots.values()).get(nextRobot++ % robots.size());
                JsonObject o = pick(rb, "id", "robotname", "image", "loading");
                o.addProperty("status", "1");
                JsonArray msgs = new JsonArray();
                for (JsonElement m : rb.getAsJsonArray("messages")) {
                    JsonObject mb = new JsonObject();
                    mb.add("msg1", m);
                    msgs.add(mb);
                }
                o.add("msg", msgs);
                o.addProperty("transactionId", newTx(user, s(rb, "id") + "|" + p(q, "subjectid")));
                return o;
            }
            case "getQuizzQuestion": {
                JsonObject sub = quizSubjects.get(p(q, "subjectid")), rb = robots.get(p(q, "robotID"));
                if (!students.containsKey(p(q, "userId"))) return fail("Unknown user");
                if (sub == null || rb == null) return fail("Unknown quiz subject or robot");
                JsonArray res = new JsonArray();
                for (JsonObject qn : children(sub, "questions")) {
                    // the robot's own rule: the right option with probability accuracy%, else a wrong one
                    int n = qn.getAsJsonArray("options").size(), right = qn.get("right").getAsInt();
                    int robotPick = rnd.nextInt(100) < rb.get("accuracy").getAsInt() ? right : wrong(n, right);
                    JsonObject o = pick(qn, "id", "Questionname", "score");
                    o.add("optionsdetails", options(qn, "Optionsnname", robotPick));
                    res.add(o);
                }
                return list(res, "No quiz questions");
            }
            case "insertQuiz": {
                Tx tx = txs.get(p(q, "transactionId"));
                JsonObject qn = quizQs.get(p(q, "questionId"));
                if (tx == null || !tx.ref().contains("|")) return fail("Unknown transaction");
                if (qn == null || !tx.ref().endsWith("|" + s(qn, "_subject"))) return fail("Unknown question");
                tx.answers().put(s(qn, "id"), new String[]{p(q, "optionId"), p(q, "roptionId")});
                return ok("Answer submitted");
            }
            case "getQuizResult": {
                Tx tx = txs.get(p(q, "transactionId"));
                if (tx == null || !tx.user().equals(p(q, "userId")) || !tx.ref().startsWith(p(q, "robotId") + "|")) return fail("Unknown transaction");
                int total = 0;
                for (String id : tx.answers().keySet()) total += score(quizQs.get(id));
                int[] u = tally(tx, quizQs, 0), r = tally(tx, quizQs, 1);
                JsonObject o = ok("");
                String[] names = {"obtainedscore", "rightanswers", "wronganswers"};
                o.addProperty("usertotalscore", String.valueOf(total));
                o.addProperty("robottotalscore", String.valueOf(total));
                for (int i = 0; i < 3; i++) {
                    o.addProperty("user" + names[i], String.valueOf(u[i]));
                    o.addProperty("robot" + names[i], String.valueOf(r[i]));
                }
                return o;
            }
            case "TeacherLiveClass": {
                String tutor = p(q, "userId");
                if (!tutors.containsKey(tutor)) return fail("Unknown tutor");
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject c : classes.values()) if (s(c, "tutorid").equals(tutor)) mine.add(c);
                JsonObject o = list(pickAll(mine, "id", "subjectId", "subjectname", "tlive", "meetingid", "meetingpwd", "date", "time", "zoomurl"), "No classes");
                if (o.has("result")) for (JsonElement e : o.getAsJsonArray("result")) e.getAsJsonObject().addProperty("teachername", s(tutors.get(tutor), "name"));
                return o;
            }
            case "insertTeacherAttendance": {
                JsonObject c = classes.get(p(q, "id"));
                if (c == null || !s(c, "tutorid").equals(p(q, "userID"))) return fail("Unknown class");
                if (p(q, "chapter").isEmpty() || p(q, "lesson").isEmpty()) return fail("Chapter and lesson are required");
                attendance.add(new String[]{p(q, "userID"), s(c, "id"), p(q, "chapter"), p(q, "lesson")});
                c.addProperty("tlive", "1");
                return ok("Class started");
            }
            case "UpdateEndclass": {
                JsonObject c = classes.get(p(q, "id"));
                if (c == null || !s(c, "tutorid").equals(p(q, "userId"))) return fail("Unknown class");
                if (!"1".equals(s(c, "tlive"))) return fail("Class is not live");
                c.addProperty("tlive", "0");
                return ok("Class ended");
            }
            case "getNotificationList": {
                String tutor = p(q, "userID");
                if (!tutors.containsKey(tutor)) return fail("Unknown user");
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("notifications")) {
                    if (s(e.getAsJsonObject(), "tutorid").equals(tutor)) mine.add(e.getAsJsonObject());
                }
                return list(pickAll(mine, "title", "message", "date"), "No notifications");
            }
            default:
                return fail("Unknown type");
        }
    }

    private JsonObject login(JsonObject who, String phone) {
        JsonObject o = pick(who, "id", "uname", "name", "classname", "email", "statename", "citiesname", "image", phone, "tcollegename", "isPaid");
        if (s(who, "isPaid").isEmpty()) o.addProperty("isPaid", "0");
        o.addProperty("status", "1");
        o.addProperty("msg", "Login successful");
        return o;
    }

    private JsonObject studentByMobile(String mobile) {
        for (JsonObject st : students.values()) if (!mobile.isEmpty() && mobile.equals(s(st, "mobile"))) return st;
        return null;
    }

    private Set<String> savedOf(String user) {
        return saved.computeIfAbsent(user, k -> new HashSet<>());
    }

    private String newTx(String user, String ref) {
        String id = "TX" + nextTx++;
        txs.put(id, new Tx(user, ref, new LinkedHashMap<>()));
        return id;
    }

    /** Option ids are "<question id>-<1-based index>"; "right" in the seed is the correct index. */
    private static JsonArray options(JsonObject qn, String nameKey, int robotPick) {
        JsonArray opts = new JsonArray(), texts = qn.getAsJsonArray("options");
        for (int i = 1; i <= texts.size(); i++) {
            JsonObject op = new JsonObject();
            op.addProperty("optionid", s(qn, "id") + "-" + i);
            op.addProperty(nameKey, texts.get(i - 1).getAsString());
            if (robotPick > 0) op.addProperty("optiondescription", "");
            op.addProperty("optionstatus", i == qn.get("right").getAsInt() ? "1" : "0");
            if (robotPick > 0) op.addProperty("robotstatus", i == robotPick ? "1" : "0");
            opts.add(op);
        }
        return opts;
    }

    private int wrong(int n, int right) {
        int i = 1 + rnd.nextInt(n - 1);
        return i >= right ? i + 1 : i;
    }

    private static int score(JsonObject qn) {
        return Integer.parseInt(s(qn, "score"));
    }

    /** {obtained score, right, wrong} of one side (0 = player, 1 = robot); an empty option counts as unanswered. */
    private static int[] tally(Tx tx, Map<String, JsonObject> questions, int side) {
        int[] r = new int[3];
        for (Map.Entry<String, String[]> a : tx.answers().entrySet()) {
            JsonObject qn = questions.get(a.getKey());
            String chosen = a.getValue()[side];
            if (chosen.isEmpty()) continue;
            if (chosen.equals(s(qn, "id") + "-" + qn.get("right").getAsInt())) {
                r[0] += score(qn);
                r[1]++;
            } else {
                r[2]++;
            }
        }
        return r;
    }

    private static List<JsonObject> children(JsonObject o, String key) {
        List<JsonObject> r = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) r.add(e.getAsJsonObject());
        return r;
    }

    /** Copies the keys as strings ("" when absent); "to=from" renames. */
    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            String[] kv = k.split("=");
            o.addProperty(kv[0], s(src, kv[kv.length - 1]));
        }
        return o;
    }

    private static JsonArray pickAll(Iterable<JsonObject> src, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : src) a.add(pick(o, keys));
        return a;
    }

    private static JsonObject list(JsonArray result, String emptyMsg) {
        if (result.size() == 0) return fail(emptyMsg);
        JsonObject o = ok("");
        o.add("result", result);
        return o;
    }

    private static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = ok(msg);
        o.addProperty("status", "0");
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String p(Map<String, String> q, String key) {
        return q.getOrDefault(key, "");
    }
}
