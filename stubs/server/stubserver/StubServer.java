/*
 * Stand-in for the app's HTTP server: the backend that ApiService.kt talks to, which can't be
 * had here. A small JDK HttpServer that serves every ApiService path with its method and fields
 * and answers in the JSON shape of the bean the app parses, computed from state held in memory.
 *
 * - State is loaded at start from stubs/server/seed.json (relative to the working directory), or
 *   from the file named by the system property stub.seed. All seed values are JSON strings.
 *   Activities without a "schedule" get one session (startTime .. startTime + duration minutes).
 * - Every call is made by the one signed-in user, whatever the "token" header says (the app sends
 *   it empty): the seed's "signedIn" user at start, then whoever logged in last. A code login for
 *   a mobile that has no account yet registers it.
 * - "code" is "200" on success and "0" when refused, with a "msg" for the toast;
 *   /api/conference/config answers a numeric code (ConfDeployResponse).
 * - Lists page by per_page (1-based) and limit, with total; /api/conference/all pages by offset
 *   (0-based page) and limit over the signed-in user's conferences sorted by start, grouped by date.
 * - Stored values are answered as they are, so image and room urls stay relative paths that this
 *   server serves: /img/* as a small grey PNG, /uploads/* as the bytes uploaded, /room/* as the
 *   meeting's details. Times are "yyyy-MM-dd HH:mm".
 * - SMS codes go nowhere but this server's log and state (smsCode(mobile, event)).
 *
 * Start on its own (port as the argument): java -cp <gson jar>:<classes> stubserver.StubServer 8080
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;

public final class StubServer {
    private static final String OK = "200", NO = "0", TIME = "yyyy-MM-dd HH:mm", MOBILE = "1\\d{10}";
    /** An 8x8 grey PNG, served for every /img/ path. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mM4gwMwDC0JAMg9mQGdaa52AAAAAElFTkSuQmCC");

    private interface Route { Object answer(Req r); }

    /** One request's fields (query string, form body, multipart text parts) and its uploaded file. */
    private static final class Req {
        final Map<String, String> p = new HashMap<>();
        String fileName;
        byte[] file;

        String s(String key) { String v = p.get(key); return v == null ? "" : v.trim(); }
        int i(String key, int otherwise) {
            try { return Integer.parseInt(s(key)); } catch (NumberFormatException e) { return otherwise; }
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private String me;
    private Map<String, Object> app = new HashMap<>();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>(), shops = new LinkedHashMap<>(),
            activities = new LinkedHashMap<>(), conferences = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
    /** uid -> uids followed, activity ids collected, activity ids joined without an order, address-book members. */
    private final Map<String, Set<String>> follows = new HashMap<>(), collects = new HashMap<>(),
            joins = new HashMap<>(), members = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    // ---- public API ----

    /** Starts a server on 127.0.0.1:port (0 = a free port) with the seed loaded. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, System.getProperty("stub.seed", "stubs/server/seed.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }
    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        System.out.println("Stand-in server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    /** The last code sent to mobile for event ("login", "resetpwd"), or null (none sent, or used). */
    public synchronized String smsCode(String mobile, String event) { return smsCodes.get(mobile + "/" + event); }
    public synchronized String signedInUid() { return me; }
    public synchronized Map<String, Object> user(String uid) { return copy(users.get(uid)); }
    public synchronized Map<String, Object> shopOf(String uid) { return copy(shopOwnedBy(uid)); }
    public synchronized Map<String, Object> activity(String id) { return copy(activities.get(id)); }
    public synchronized List<Map<String, Object>> activities() { return copy(new ArrayList<>(activities.values())); }
    public synchronized Map<String, Object> conference(String cid) { return copy(conferences.get(cid)); }
    public synchronized List<Map<String, Object>> conferences() { return copy(new ArrayList<>(conferences.values())); }
    public synchronized List<Map<String, Object>> orders() { return copy(new ArrayList<>(orders.values())); }
    public synchronized Set<String> follows(String uid) { return new LinkedHashSet<>(rel(follows, uid)); }
    public synchronized Set<String> collects(String uid) { return new LinkedHashSet<>(rel(collects, uid)); }
    public synchronized Set<String> members(String uid) { return new LinkedHashSet<>(rel(members, uid)); }
    /** Activity ids uid joined: those ordered plus those joined without an order. */
    public synchronized Set<String> joined(String uid) { return joinedBy(uid); }
    /** The bytes uploaded under a url that /api/common/upload returned, or null. */
    public synchronized byte[] upload(String url) { return uploads.get(url); }

    // ---- routes ----

    private StubServer(int port, String seed) throws IOException {
        load(seed);
        on("POST", "/api/version/update", this::version);
        on("POST", "/api/sms/send", this::sendCode);
        on("POST", "/api/account/index/login", this::accountLogin);
        on("POST", "/api/account/index/mobilelogin", this::mobileLogin);
        on("POST", "/api/account/index/resetpwd", this::resetPassword);
        on("POST", "/api/account/index/profile", this::profile);
        on("POST", "/api/common/upload", this::upload);
        on("GET", "/api/homepage/account/index", r -> {
            String uid = r.s("uid").isEmpty() || "null".equals(r.s("uid")) ? me : r.s("uid");
            return users.containsKey(uid) ? ok(userView(users.get(uid))) : fail("用户不存在");
        });
        on("POST", "/api/homepage/account/add_members", this::addMember);
        on("GET", "/api/homepage/center/address_list", r -> ok(page(r, rows(rel(members, me), users), this::userView)));
        on("GET", "/api/homepage/follow/list", this::followList);
        on("POST", "/api/homepage/follow/operate", r -> me.equals(r.s("uid")) ? fail("不能关注自己")
                : toggle(follows, r.s("uid"), r.s("ftype"), users, "用户不存在", "关注成功", "已取消关注"));
        on("GET", "/api/homepage/collect/list", r -> ok(page(r, rows(rel(collects, me), activities),
                a -> m("id", s(a, "id"), "thumb", list(a, "thumb"), "name", s(a, "name")))));
        on("POST", "/api/homepage/collect/operate",
                r -> toggle(collects, r.s("id"), r.s("ctype"), activities, "活动不存在", "收藏成功", "已取消收藏"));

        on("GET", "/api/shop/courses/all_shop", r -> ok(page(r, new ArrayList<>(shops.values()), this::shopView)));
        on("POST", "/api/shop/shop/edit", this::editShop);
        on("POST", "/api/shop/courses/operate", this::coursesOperate);
        on("POST", "/api/homepage/center/add_activity", this::addActivity);
        on("POST", "/api/homepage/center/edit_activity", this::editActivity);
        on("GET", "/api/activity/activity/detail", r -> activities.containsKey(r.s("ids"))
                ? ok(info(activities.get(r.s("ids")))) : fail("活动不存在"));
        on("GET", "/api/activity/activity/begin_activity", this::beginList);
        on("GET", "/api/activity/activity/end_activity", r -> huodongs(r, latestFirst(acts(a -> shown(a) && ended(a)
                && inShop(a, r.s("shop_id"), r.s("storeId"))))));
        on("GET", "/api/activity/video/new_video", r -> huodongs(r, latestFirst(acts(a -> shown(a) && ended(a)
                && "1".equals(s(a, "video")) && inShop(a, r.s("shop_id"), r.s("storeId"))))));
        on("GET", "/api/activity/activity/recommand_activity",
                r -> huodongs(r, acts(a -> shown(a) && !ended(a) && "1".equals(s(a, "recommend")))));
        on("GET", "/api/activity/activity/new_activity", r -> huodongs(r, newestFirst(acts(a -> shown(a) && !ended(a)))));
        on("GET", "/api/activity/activity/list", this::jinPin);
        // tag 1: live and upcoming, tag 2: ended; "publish" lists the signed-in user's own, "list" those joined
        on("GET", "/api/homepage/center/publish", r -> huodongs(r, acts(a -> mine(a) && ended(a) == (r.i("tag", 1) == 2))));
        on("GET", "/api/homepage/center/list",
                r -> huodongs(r, acts(a -> joinedBy(me).contains(s(a, "id")) && ended(a) == (r.i("tag", 1) == 2))));
        on("GET", "/api/homepage/account/list", r -> huodongs(r, acts(a -> s(a, "uid").equals(r.s("uid")) && (shown(a) || mine(a)))));
        on("GET", "/api/homepage/account/sponosor_activity", this::sponsors);

        on("GET", "/api/homepage/order/list", this::orderList);
        on("GET", "/api/order/confirm/order", this::confirmOrder);
        on("GET", "/api/order/join/activity", r -> {
            if (!activities.containsKey(r.s("ids"))) return fail("活动不存在");
            rel(joins, me).add(r.s("ids"));
            return ok(null, "已加入活动");
        });

        on("POST", "/api/conference/create", this::createConference);
        on("POST", "/api/conference/del", r -> {
            Map<String, Object> c = conferences.get(r.s("cid"));
            if (c == null) return fail("会议不存在");
            if (!mine(c)) return fail("无权操作");
            conferences.remove(r.s("cid"));
            return ok(null, "会议已删除");
        });
        on("POST", "/api/conference/all", this::allConferences);
        on("POST", "/api/conference/info", r -> meetInfo(r.s("cid")));
        on("GET", "/api/conference/conf_detail", r -> meetInfo(r.s("self_conf")));
        on("GET", "/api/conference/config", this::confConfig);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private void on(String method, String path, Route route) { routes.put(method + " " + path, route); }

    // ---- accounts ----

    private Object sendCode(Req r) {
        String mobile = r.s("mobile"), event = r.s("event");
        if (!mobile.matches(MOBILE)) return fail("手机号格式不正确");
        if (event.isEmpty()) return fail("缺少event");
        if (!"login".equals(event) && byMobile(mobile) == null) return fail("手机号未注册");
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile + "/" + event, code);
        System.out.println("SMS code " + code + " for " + mobile + " (" + event + ")");
        return ok(m("type", event), "验证码已发送");
    }

    /** True when code is the one last sent to mobile for event; a code is good for one use. */
    private boolean useCode(String mobile, String event, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile + "/" + event)) && smsCodes.remove(mobile + "/" + event) != null;
    }

    private Object mobileLogin(Req r) {
        String mobile = r.s("mobile");
        if (!useCode(mobile, r.s("event").isEmpty() ? "login" : r.s("event"), r.s("captcha"))) return fail("验证码错误");
        Map<String, Object> u = byMobile(mobile);
        return signIn(u != null ? u : newUser(mobile, "用户" + mobile.substring(mobile.length() - 4)));
    }

    private Object accountLogin(Req r) {
        String name = r.s("username"), pwd = r.s("password");
        for (Map<String, Object> u : users.values()) {
            if ((name.equals(s(u, "username")) || name.equals(s(u, "mobile"))) && !pwd.isEmpty() && pwd.equals(s(u, "password"))) {
                return signIn(u);
            }
        }
        return fail("账号或密码错误");
    }

    private Object signIn(Map<String, Object> u) {
        me = s(u, "id");
        u.put("token", Long.toHexString(random.nextLong()));
        return ok(userView(u), "登录成功");
    }

    private Object resetPassword(Req r) {
        String mobile = r.s("mobile"), pwd = r.s("password");
        Map<String, Object> u = byMobile(mobile);
        if (u == null) return fail("手机号未注册");
        if (pwd.isEmpty() || !pwd.equals(r.s("confirm_password"))) return fail("两次输入的密码不一致");
        if (!useCode(mobile, "resetpwd", r.s("captcha"))) return fail("验证码错误");
        u.put("password", pwd);
        return ok(null, "密码已重置");
    }

    /** Blank fields stay as they are. */
    private Object profile(Req r) {
        Map<String, Object> u = users.get(me);
        boolean changed = false;
        for (String[] f : new String[][] {{"nickname", "nickname"}, {"newpassword", "password"}, {"avatar", "avatar"}}) {
            if (!r.s(f[0]).isEmpty()) { u.put(f[1], r.s(f[0])); changed = true; }
        }
        return changed ? ok(userView(u), "修改成功") : fail("没有要修改的内容");
    }

    private Object upload(Req r) {
        if (r.file == null) return fail("没有收到文件");
        int dot = r.fileName == null ? -1 : r.fileName.lastIndexOf('.');
        String url = "/uploads/" + (uploads.size() + 1) + (dot < 0 ? ".jpg" : r.fileName.substring(dot).toLowerCase());
        uploads.put(url, r.file);
        return ok(m("url", url), "上传成功");
    }

    private Map<String, Object> newUser(String mobile, String nickname) {
        String id = nextId(users);
        users.put(id, m("id", id, "nickname", nickname, "username", mobile, "mobile", mobile, "self_conf", newMeetingNo()));
        return users.get(id);
    }

    /** Adds the user with that mobile to the address book, registering them first if needed. */
    private Object addMember(Req r) {
        String mobile = r.s("mobile"), nickname = r.s("nickname");
        if (!mobile.matches(MOBILE)) return fail("手机号格式不正确");
        if (nickname.isEmpty()) return fail("请填写名称");
        Map<String, Object> u = byMobile(mobile) != null ? byMobile(mobile) : newUser(mobile, nickname);
        if (me.equals(s(u, "id"))) return fail("不能添加自己");
        if (!rel(members, me).add(s(u, "id"))) return fail("已是会员");
        return ok(userView(u), "添加成功");
    }

    /** Users the signed-in user follows (type 0), and those who follow them unanswered (type 1). */
    private Object followList(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> u : users.values()) {
            boolean followed = rel(follows, me).contains(s(u, "id"));
            if (followed || rel(follows, s(u, "id")).contains(me)) {
                rows.add(with(fields(u, "nickname", "avatar"), "uid", s(u, "id"), "type", followed ? 0 : 1));
            }
        }
        return ok(page(r, rows, row -> row));
    }

    /** type "1" adds id to the signed-in user's set, "2" removes it; id must be a key of table. */
    private Object toggle(Map<String, Set<String>> sets, String id, String type, Map<String, ?> table,
                          String missing, String added, String removed) {
        if (!table.containsKey(id)) return fail(missing);
        if ("1".equals(type)) { rel(sets, me).add(id); return ok(null, added); }
        if ("2".equals(type)) { rel(sets, me).remove(id); return ok(null, removed); }
        return fail("类型只能是1或2");
    }

    // ---- shops and activities ----

    /** An empty shop_id means the signed-in user's shop; blank fields stay as they are. */
    private Object editShop(Req r) {
        Map<String, Object> shop = r.s("shop_id").isEmpty() ? shopOwnedBy(me) : shops.get(r.s("shop_id"));
        if (shop == null) return fail("店铺不存在");
        if (!mine(shop)) return fail("无权操作");
        for (String k : new String[] {"name", "logo", "intro", "thumb"}) if (!r.s(k).isEmpty()) shop.put(k, r.s(k));
        return ok(shopView(shop), "修改成功");
    }

    /** thumb is a comma-separated list of urls; an empty shop_id means the signed-in user's shop. */
    private Object addActivity(Req r) {
        if (r.s("name").isEmpty()) return fail("请填写活动名称");
        if (r.s("startTime").isEmpty()) return fail("请选择开始时间");
        Map<String, Object> shop = r.s("shop_id").isEmpty() ? shopOwnedBy(me) : shops.get(r.s("shop_id"));
        if (shop == null || !mine(shop)) return fail("没有可发布的店铺");
        String id = nextId(activities), meetingId = newMeetingNo();
        List<String> thumbs = csv(r.s("thumb"));
        Map<String, Object> a = m("id", id, "uid", me, "shop_id", s(shop, "shop_id"), "name", r.s("name"),
                "summary", r.s("summary"), "startTime", r.s("startTime"), "duration", r.s("duration").isEmpty() ? "60" : r.s("duration"),
                "status", "1", "shelf", "1", "createTime", now(), "meeting_id", meetingId, "roomUrl", "/room/" + meetingId,
                "thumb", thumbs.isEmpty() ? placeholder(id) : thumbs);
        activities.put(id, with(a, "schedule", schedule(a)));
        return ok(m("id", id), "发布成功");
    }

    /** Blank fields stay as they are; the schedule follows the start time and duration. */
    private Object editActivity(Req r) {
        Map<String, Object> a = activities.get(r.s("ids"));
        if (a == null) return fail("活动不存在");
        if (!mine(a)) return fail("无权操作");
        if (!r.s("shop_id").isEmpty() && (!shops.containsKey(r.s("shop_id")) || !mine(shops.get(r.s("shop_id"))))) return fail("店铺不存在");
        for (String k : new String[] {"name", "summary", "startTime", "duration", "shop_id"}) if (!r.s(k).isEmpty()) a.put(k, r.s(k));
        if (!csv(r.s("thumb")).isEmpty()) a.put("thumb", csv(r.s("thumb")));
        a.put("schedule", schedule(a));
        return ok(m("id", s(a, "id")), "修改成功");
    }

    /** status "1" puts the courses (comma-separated ids) on the shelf, "0" takes them off, "2" deletes them. */
    private Object coursesOperate(Req r) {
        String status = r.s("status");
        List<String> ids = csv(r.s("ids"));
        if (!status.matches("[012]")) return fail("status只能是0、1、2");
        if (ids.isEmpty()) return fail("请选择课程");
        for (String id : ids) if (!activities.containsKey(id) || !mine(activities.get(id))) return fail("课程不存在或无权操作");
        for (String id : ids) if ("2".equals(status)) activities.remove(id); else activities.get(id).put("shelf", status);
        return ok(null, "2".equals(status) ? "已删除" : "1".equals(status) ? "已上架" : "已下架");
    }

    /** Without role_type: live and upcoming activities. With it: one shop's courses (the signed-in user's by default). */
    private Object beginList(Req r) {
        if (r.s("role_type").isEmpty()) return huodongs(r, acts(a -> shown(a) && !ended(a)));
        String storeId = r.s("storeId");
        boolean own = r.s("shop_id").isEmpty() && storeId.isEmpty();
        String shopId = own ? s(shopOwnedBy(me), "shop_id") : r.s("shop_id");
        return ok(page(r, acts(a -> !(own && shopId.isEmpty()) && inShop(a, shopId, storeId) && (shown(a) || mine(a))),
                a -> huodong(a, true)));
    }

    /** Three groups the screen titles by position: live courses of others, recommended, newest. */
    private Object jinPin(Req r) {
        return ok(Arrays.asList(group("适合你的直播课", acts(a -> shown(a) && !ended(a) && !mine(a))),
                group("推荐课程", acts(a -> shown(a) && !ended(a) && "1".equals(s(a, "recommend")))),
                group("最新课程", newestFirst(acts(a -> shown(a) && !ended(a))))));
    }

    private Map<String, Object> group(String name, List<Map<String, Object>> list) {
        List<Object> infos = new ArrayList<>();
        for (Map<String, Object> a : list.subList(0, Math.min(6, list.size()))) infos.add(info(a));
        return m("name", name, "list", infos);
    }

    /** Users other than the signed-in one who have activities on show, each with those activities. */
    private Object sponsors(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> u : users.values()) {
            List<Object> infos = new ArrayList<>();
            for (Map<String, Object> a : acts(a -> s(a, "uid").equals(s(u, "id")) && shown(a))) infos.add(info(a));
            if (!me.equals(s(u, "id")) && !infos.isEmpty()) rows.add(m("nickname", s(u, "nickname"), "uid", s(u, "id"), "activity", infos));
        }
        return ok(page(r, rows, row -> row));
    }

    // ---- orders ----

    /** Orders the activity for the signed-in user (state "1", paid), which joins it. */
    private Object confirmOrder(Req r) {
        Map<String, Object> a = activities.get(r.s("ids"));
        if (a == null) return fail("活动不存在");
        for (Map<String, Object> o : orders.values()) if (mine(o) && s(o, "aid").equals(s(a, "id"))) return fail("已报名");
        String id = nextId(orders);
        String orderId = "NO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Long.parseLong(id) % 10000);
        orders.put(id, m("id", id, "uid", me, "aid", s(a, "id"), "orderid", orderId, "paytime", now(), "createTime", now(),
                "state", "1", "amount", price(a), "number", "1"));
        return ok(m("orderid", orderId), "报名成功");
    }

    /** The signed-in user's orders, newest first; state 0 (or none) means every state. */
    private Object orderList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (mine(o) && activities.containsKey(s(o, "aid")) && (r.i("state", 0) <= 0 || r.s("state").equals(s(o, "state")))) list.add(o);
        }
        return ok(page(r, newestFirst(list), o -> {
            Map<String, Object> a = activities.get(s(o, "aid"));
            return with(fields(o, "id", "orderid", "paytime", "state", "amount", "number", "createTime"),
                    "name", s(a, "name"), "summary", s(a, "summary"), "duration", s(a, "duration"), "startTime", s(a, "startTime"),
                    "price_min", price(a), "price_max", price(a), "isseries", flag(a, "isseries"),
                    "iscollect", rel(collects, me).contains(s(a, "id")) ? "1" : "0", "thumb", list(a, "thumb"));
        }));
    }

    // ---- conferences ----

    private Object createConference(Req r) {
        String start = r.s("startTime"), stop = r.s("stopTime").isEmpty() ? plusMinutes(start, "60") : r.s("stopTime");
        if (r.s("name").isEmpty()) return fail("请填写会议名称");
        if (start.isEmpty()) return fail("请选择开始时间");
        if (stop.compareTo(start) <= 0) return fail("结束时间必须晚于开始时间");
        String cid = newMeetingNo();
        Map<String, Object> c = m("cid", cid, "uid", me, "startTime", start, "stopTime", stop, "roomUrl", "/room/" + cid);
        for (String k : new String[] {"name", "detail", "normalPassword", "mainPassword", "repeat", "mainAudio", "mainVideo",
                "participantAudio", "participantVideo", "confMode", "confdoc"}) c.put(k, r.s(k));
        conferences.put(cid, c);
        return ok(m("cid", cid), "会议已创建");
    }

    /** ConfListBean: one page (offset, limit) of the signed-in user's conferences by start time, grouped by date. */
    private Object allConferences(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : conferences.values()) if (mine(c)) list.add(c);
        list.sort(Comparator.comparing(c -> s(c, "startTime")));
        int limit = r.i("limit", 10) > 0 ? r.i("limit", 10) : 10;
        long from = (long) Math.max(0, r.i("offset", 0)) * limit;
        List<Object> rows = new ArrayList<>();
        for (long k = from; k < Math.min(list.size(), from + limit); k++) {
            Map<String, Object> c = list.get((int) k);
            String date = s(c, "startTime").substring(0, Math.min(10, s(c, "startTime").length()));
            rows.add(with(fields(c, "cid", "name", "startTime", "stopTime"), "time", date));
        }
        // Two groups whatever the dates: the app reads only the second, one flat page that its adapter groups by time.
        List<Object> data = List.of(m("time", "", "list", List.of()), m("time", "", "list", rows));
        return m("code", OK, "msg", "获取成功", "total", list.size(), "data", data);
    }

    /** A meeting by number: a conference (cid), an activity's meeting_id, or a user's own room (self_conf). */
    private Map<String, Object> meeting(String id) {
        if (id.isEmpty()) return null;
        if (conferences.containsKey(id)) return conferences.get(id);
        for (Map<String, Object> a : activities.values()) {
            if (id.equals(s(a, "meeting_id"))) return with(fields(a, "uid", "name", "startTime", "roomUrl"), "cid", id,
                    "detail", s(a, "summary"), "stopTime", plusMinutes(s(a, "startTime"), s(a, "duration")));
        }
        for (Map<String, Object> u : users.values()) {
            if (id.equals(s(u, "self_conf"))) return m("cid", id, "uid", s(u, "id"), "name", s(u, "nickname") + "的会议室", "roomUrl", "/room/" + id);
        }
        return null;
    }

    private Object meetInfo(String id) {
        Map<String, Object> c = meeting(id);
        return c == null ? fail("会议不存在") : ok(fields(c, "name", "cid", "detail", "startTime", "roomUrl", "normalPassword"));
    }

    /** ConfDeployResponse (numeric code): what the app hands to the meeting engine. */
    private Object confConfig(Req r) {
        Map<String, Object> c = meeting(r.s("conf_id"));
        if (c == null) return m("code", 404, "msg", "会议不存在", "data", null);
        Map<String, Object> d = with(fields(c, "startTime", "stopTime", "name"), "conf_id", s(c, "cid"), "address", url() + "/",
                "confMode", s(c, "confMode").isEmpty() ? "freeCamera" : s(c, "confMode"), "userId", me,
                "isCreateUser", mine(c) ? 1 : 0, "lock", 0, "neednormalPassword", s(c, "normalPassword").isEmpty() ? 0 : 1,
                "needmainPassword", s(c, "mainPassword").isEmpty() ? 0 : 1, "webUrl", url() + s(c, "roomUrl"),
                "entery_msg", "", "entery_txt", "", "entery_data", null);
        for (String k : new String[] {"mainAudio", "mainVideo", "participantAudio", "participantVideo"}) d.put(k, "0".equals(s(c, k)) ? 0 : 1);
        return m("code", 200, "msg", "获取成功", "data", d);
    }

    private Object version(Req r) {
        if (r.i("versionCode", 0) >= Integer.parseInt(s(app, "versionCode").isEmpty() ? "0" : s(app, "versionCode"))) {
            return ok(null, "已是最新版本");
        }
        return ok(fields(app, "enforce", "downloadurl", "appName"), "发现新版本");
    }

    // ---- views (the beans' JSON) ----

    private Object huodongs(Req r, List<Map<String, Object>> list) { return ok(page(r, list, a -> huodong(a, false))); }

    /** HuoDongBean. In a shop's course list (manage) status is the shelf state, 1 = on the shelf. */
    private Map<String, Object> huodong(Map<String, Object> a, boolean manage) {
        String start = s(a, "startTime");
        return with(fields(a, "id", "name", "summary", "duration", "startTime", "meeting_id", "roomUrl"),
                "isseries", Integer.parseInt(flag(a, "isseries")),
                "status", manage ? (shown(a) ? 1 : 0) : Integer.parseInt(s(a, "status").isEmpty() ? "1" : s(a, "status")),
                "ymonth", start.length() >= 7 ? start.substring(0, 7) : "", "day", start.length() >= 10 ? start.substring(8, 10) : "",
                "iscollect", rel(collects, me).contains(s(a, "id")) ? "1" : "0", "thumb", list(a, "thumb"));
    }

    /** ActivityInfoBean, with the owner's nickname, avatar and introduction. */
    private Map<String, Object> info(Map<String, Object> a) {
        String id = s(a, "id");
        Map<String, Object> v = fields(a, "id", "name", "summary", "detail", "desc", "createTime", "startTime", "duration",
                "category", "uid", "meeting_id");
        v.putAll(fields(users.get(s(a, "uid")), "nickname", "avatar", "introduction"));
        return with(v, "serial", "HD" + id, "thumb", list(a, "thumb"), "endTime", plusMinutes(s(a, "startTime"), s(a, "duration")),
                "tags", new ArrayList<>(), "link_url", s(a, "roomUrl"), "isseries", flag(a, "isseries"), "iscycle", flag(a, "isseries"),
                "isend", ended(a) ? "1" : "0", "price", price(a), "isticket", "0".equals(price(a)) ? "2" : "1",
                "iscollect", rel(collects, me).contains(id) ? "1" : "0", "isbuy", joinedBy(me).contains(id) ? "1" : "0",
                "schedule", a.get("schedule"));
    }

    /** UserBean, with the user's shop (ShopBean) or null. */
    private Map<String, Object> userView(Map<String, Object> u) {
        Map<String, Object> shop = shopOwnedBy(s(u, "id"));
        return with(fields(u, "nickname", "id", "mobile", "avatar", "introduction", "token", "self_conf"),
                "username", s(u, "username").isEmpty() ? s(u, "mobile") : s(u, "username"), "shop", shop == null ? null : shopView(shop));
    }

    private Map<String, Object> shopView(Map<String, Object> shop) {
        return fields(shop, "shop_id", "name", "logo", "thumb", "intro", "storeId", "serial");
    }

    // ---- state helpers ----

    private boolean mine(Map<String, Object> row) { return me.equals(s(row, "uid")); }
    private static boolean shown(Map<String, Object> a) { return !"0".equals(s(a, "shelf")); }
    private static boolean ended(Map<String, Object> a) { return "4".equals(s(a, "status")); }
    private static String flag(Map<String, Object> a, String k) { return "1".equals(s(a, k)) ? "1" : "0"; }

    private static String price(Map<String, Object> a) {
        try { return Double.parseDouble(s(a, "price")) > 0 ? s(a, "price") : "0"; } catch (NumberFormatException e) { return "0"; }
    }

    private boolean inShop(Map<String, Object> a, String shopId, String storeId) {
        return (shopId.isEmpty() || shopId.equals(s(a, "shop_id"))) && (storeId.isEmpty() || storeId.equals(s(shops.get(s(a, "shop_id")), "storeId")));
    }

    private Map<String, Object> shopOwnedBy(String uid) {
        for (Map<String, Object> shop : shops.values()) if (s(shop, "uid").equals(uid)) return shop;
        return null;
    }

    private Map<String, Object> byMobile(String mobile) {
        for (Map<String, Object> u : users.values()) if (mobile.equals(s(u, "mobile"))) return u;
        return null;
    }

    private Set<String> joinedBy(String uid) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> o : orders.values()) if (uid.equals(s(o, "uid"))) ids.add(s(o, "aid"));
        ids.addAll(rel(joins, uid));
        return ids;
    }

    private static Set<String> rel(Map<String, Set<String>> sets, String uid) { return sets.computeIfAbsent(uid, k -> new LinkedHashSet<>()); }

    /** Activities kept by the filter, by start time. */
    private List<Map<String, Object>> acts(Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : activities.values()) if (keep.test(a)) out.add(a);
        out.sort(Comparator.comparing(a -> s(a, "startTime")));
        return out;
    }

    private static <T> List<T> latestFirst(List<T> list) { Collections.reverse(list); return list; }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        list.sort(Comparator.comparing((Map<String, Object> x) -> Long.parseLong(s(x, "id"))).reversed());
        return list;
    }

    /** The rows of table for the ids still in it, in the set's order. */
    private static List<Map<String, Object>> rows(Set<String> ids, Map<String, Map<String, Object>> table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) if (table.containsKey(id)) out.add(table.get(id));
        return out;
    }

    private static List<Object> schedule(Map<String, Object> a) {
        return new ArrayList<>(Collections.singletonList(m("startTime", s(a, "startTime"),
                "endTime", plusMinutes(s(a, "startTime"), s(a, "duration")), "isend", ended(a) ? "1" : "0")));
    }

    /** A comma-separated list (thumbs, ids) without blanks and "null"s. */
    private static List<String> csv(String text) {
        List<String> out = new ArrayList<>();
        for (String t : text.split(",")) if (!t.trim().isEmpty() && !"null".equals(t.trim())) out.add(t.trim());
        return out;
    }

    private static List<String> placeholder(String id) { return new ArrayList<>(Collections.singletonList("/img/a" + id + ".png")); }

    private static String nextId(Map<String, ?> table) {
        long max = 0;
        for (String k : table.keySet()) if (k.matches("\\d{1,18}")) max = Math.max(max, Long.parseLong(k));
        return String.valueOf(max + 1);
    }

    /** An 8-digit number not yet used as a conference, activity meeting or personal room. */
    private String newMeetingNo() {
        String no;
        do { no = String.valueOf(80000000 + random.nextInt(10000000)); } while (meeting(no) != null);
        return no;
    }

    private static String now() { return new SimpleDateFormat(TIME).format(new Date()); }

    private static String plusMinutes(String start, String minutes) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(TIME);
            return f.format(new Date(f.parse(start).getTime() + Long.parseLong(minutes.trim()) * 60000L));
        } catch (Exception e) {
            return start;
        }
    }

    // ---- JSON helpers ----

    private static Map<String, Object> m(Object... kv) { return with(new LinkedHashMap<>(), kv); }

    private static Map<String, Object> with(Map<String, Object> map, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static String s(Map<String, ?> map, String key) {
        Object v = map == null ? null : map.get(key);
        return v == null ? "" : v.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> map, String key) {
        return map.get(key) instanceof List ? (List<Object>) map.get(key) : new ArrayList<>();
    }

    /** The named fields as strings ("" when missing). */
    private static Map<String, Object> fields(Map<String, Object> from, String... keys) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : keys) v.put(k, s(from, k));
        return v;
    }

    private static Map<String, Object> ok(Object data) { return ok(data, "获取成功"); }
    private static Map<String, Object> ok(Object data, String msg) { return m("code", OK, "msg", msg, "data", data); }
    private static Map<String, Object> fail(String msg) { return m("code", NO, "msg", msg, "data", null); }

    /** {total, rows}: page per_page (1-based) of limit rows. */
    private static <T> Map<String, Object> page(Req r, List<T> all, Function<T, Object> view) {
        int limit = r.i("limit", 10) > 0 ? r.i("limit", 10) : 10;
        long from = (long) (Math.max(1, r.i("per_page", 1)) - 1) * limit;
        List<Object> rows = new ArrayList<>();
        for (long k = from; k < Math.min(all.size(), from + limit); k++) rows.add(view.apply(all.get((int) k)));
        return m("total", all.size(), "rows", rows);
    }

    @SuppressWarnings("unchecked")
    private <T> T copy(T value) { return value == null ? null : (T) gson.fromJson(gson.toJson(value), value.getClass()); }

    // ---- seed ----

    @SuppressWarnings("unchecked")
    private void load(String file) throws IOException {
        Map<String, Object> root = gson.fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), LinkedHashMap.class);
        me = s(root, "signedIn");
        if (root.get("app") instanceof Map) app = (Map<String, Object>) root.get("app");
        String[][] tables = {{"users", "id"}, {"shops", "shop_id"}, {"activities", "id"}, {"conferences", "cid"}, {"orders", "id"}};
        List<Map<String, Map<String, Object>>> into = Arrays.asList(users, shops, activities, conferences, orders);
        for (int t = 0; t < tables.length; t++) {
            for (Object row : (List<Object>) root.getOrDefault(tables[t][0], new ArrayList<>())) {
                into.get(t).put(s((Map<String, Object>) row, tables[t][1]), (Map<String, Object>) row);
            }
        }
        String[] links = {"follows", "collects", "joins", "members"};
        List<Map<String, Set<String>>> sets = Arrays.asList(follows, collects, joins, members);
        for (int t = 0; t < links.length; t++) {
            Map<String, List<Object>> byUid = (Map<String, List<Object>>) root.getOrDefault(links[t], new HashMap<>());
            for (Map.Entry<String, List<Object>> e : byUid.entrySet()) for (Object id : e.getValue()) rel(sets.get(t), e.getKey()).add(id.toString());
        }
        for (Map<String, Object> a : activities.values()) {
            if (list(a, "thumb").isEmpty()) a.put("thumb", placeholder(s(a, "id")));
            if (list(a, "schedule").isEmpty()) a.put("schedule", schedule(a));
        }
        for (Map<String, Object> c : conferences.values()) if (s(c, "roomUrl").isEmpty()) c.put("roomUrl", "/room/" + s(c, "cid"));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            System.out.println(method + " " + ex.getRequestURI());
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                Route route = routes.get(method + " " + path);
                if ("GET".equals(method) && path.startsWith("/img/")) send(ex, 200, "image/png", PNG);
                else if ("GET".equals(method) && uploads.containsKey(path)) send(ex, 200, contentType(path), uploads.get(path));
                else if ("GET".equals(method) && path.startsWith("/room/")) json(ex, 200, meetInfo(path.substring(6)));
                else if (route == null) json(ex, 404, m("code", "404", "msg", "no such call: " + method + " " + path, "data", null));
                else {
                    Req r = new Req();
                    form(ex.getRequestURI().getRawQuery(), r.p);
                    if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), r.p);
                    if (type.toLowerCase().startsWith("multipart/")) multipart(body, type, r);
                    json(ex, 200, route.answer(r));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, m("code", "500", "msg", e.toString(), "data", null));
        } finally {
            ex.close();
        }
    }

    private static String contentType(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        return type == null ? "application/octet-stream" : type;
    }

    private void json(HttpExchange ex, int status, Object answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** a=1&b=2 (a query string or a form body, UTF-8) into fields. */
    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts into fields, the part with a filename as the uploaded file. */
    private static void multipart(byte[] body, String contentType, Req r) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1), blank = {'\r', '\n', '\r', '\n'};
        for (int at = indexOf(body, delimiter, 0); at >= 0; ) {
            int start = at + delimiter.length + 2, next = indexOf(body, delimiter, start), headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) return;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attribute(head, "name"), fileName = attribute(head, "filename");
            if (fileName != null) { r.fileName = fileName; r.file = content; }
            else if (name != null) r.p.put(name, new String(content, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }
}
