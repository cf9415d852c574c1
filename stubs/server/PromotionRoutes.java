package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Routes: invitations and recommendations (theme/list, as/lsma, rec/*), the talent
 * bind of a QR plate, the promotion manager (agent/applyTalent, rs/*), the city agent (合伙人,
 * agent/*) and city partner (城市发起人, ca/*) dashboards with their signed cities (sc/detail), the
 * first-rich circle (circle/*) and the tasks' drafts (task/gpl, task/loadol, task/publishol).
 *
 * Earnings are made by payments: {@link #paid} runs when an order is paid and gives each city agent
 * and city partner who signed the shop's city their rate of it, and the promotion manager who
 * recommended the shop's owner the "pmRate" of the seed's config (percent, default 2), into the
 * account of that role. A circle application or dissolution is reviewed "circleReviewMinutes"
 * (default 30) after it was made.
 */
public final class PromotionRoutes {

    private static final String M = "/m/api/";
    private static final String SHOP = "/shop/api/";
    private static final int PAGE_SIZE = 10;
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    /** Roles of agent/ae and of the earnings: 1 city agent, 2 city partner, 3 promotion manager. */
    public static final int AGENT = 1;
    public static final int PARTNER = 2;
    public static final int PM = 3;

    /** A city signed by a city agent (role 1) or city partner (role 2); rate in percent. */
    static final class Signing {
        long memberId;
        int role;
        String cityCode;
        long start;
        long end;
        int rate;
    }

    /** One earning of a role, from one paid order. */
    static final class Earning {
        long memberId;
        int role;
        long shopId;
        long fen;
        long time;
        String desc;
    }

    /** A shop recommended through rec/shop, under review. */
    static final class Recommendation {
        long id;
        long memberId;
        String name;
        String mobile;
        String address;
        long time;
    }

    /** A member's first-rich circle: status 1 applying, 2 in, 4 dissolving, 5 dissolved (0 never applied). */
    static final class Circle {
        int status;
        long since;
    }

    private PromotionRoutes() {
    }

    static void register(AppServer s) {
        // ---- invitations -------------------------------------------------------------------
        // bean/me/InvitingCardStyle: the card themes of the seed, in order
        s.post(SHOP + "theme/list", req -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : req.state().seedArray("themes")) {
                JsonObject t = e.getAsJsonObject();
                out.add(Res.obj("thumbnail", s.img(State.str(t, "thumbnail")), "img", s.img(State.str(t, "img")),
                        "orderNo", t.get("orderNo").getAsLong(),
                        "isDefault", t.has("isDefault") && t.get("isDefault").getAsBoolean()));
            }
            return Res.ok(out);
        });

        // ---- recommendations ---------------------------------------------------------------
        // bean/home/MyRecommendShopTarget: my recommended shops per city against the upgrade target
        s.post(M + "as/lsma", req -> {
            State st = req.state();
            State.Member m = req.member();
            JsonObject config = st.config();
            int upgradeShops = config.has("upgradeShopCount") ? config.get("upgradeShopCount").getAsInt() : 10;
            double upgradeAmount = config.has("upgradeAmount") ? config.get("upgradeAmount").getAsDouble() : 100000;
            Map<String, long[]> byCity = new LinkedHashMap<>();
            for (State.Shop shop : recommendedShops(st, m)) {
                long[] v = byCity.computeIfAbsent(shop.cityCode, k -> new long[2]);
                v[0]++;
                for (State.Order o : st.paidOrdersOfShop(shop.id)) {
                    v[1] += o.amount;
                }
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, long[]> e : byCity.entrySet()) {
                out.add(Res.obj("cityId", Long.parseLong(e.getKey()), "cityName", st.regionName(e.getKey()),
                        "shopCount", e.getValue()[0], "totalAmount", State.yuanValue(e.getValue()[1]),
                        "upgradeShopCount", upgradeShops, "upgradeAmount", upgradeAmount));
            }
            return Res.ok(out);
        });
        // bean/me/RecommendShop: all my recommended shops, those under review, those passed
        s.post(M + "rec/gsl", req -> Res.page(recommendShops(s, req.member(), -1), req.i("page", 1), PAGE_SIZE));
        s.post(M + "rec/gsla", req -> Res.page(recommendShops(s, req.member(), 1), req.i("page", 1), PAGE_SIZE));
        s.post(M + "rec/gslp", req -> Res.page(recommendShops(s, req.member(), 2), req.i("page", 1), PAGE_SIZE));
        // bean/Member: the members who registered with my code
        s.post(M + "rec/grul", req -> {
            State.Member m = req.member();
            List<Object> out = new ArrayList<>();
            for (State.Member x : AccountRoutes.recommendedMembers(req.state(), m)) {
                out.add(RestRoutes.member(s, x, m));
            }
            return Res.page(out, req.i("page", 1), PAGE_SIZE);
        });
        s.post(M + "rec/shop", req -> {
            State st = req.state();
            State.Member m = req.member();
            String[] required = {"name", "province", "address", "category", "merchantName", "mobile", "recommend"};
            for (String field : required) {
                if (!req.has(field)) {
                    return Res.fail(300, "请填写完整信息");
                }
            }
            String mobile = req.need("mobile");
            if (!PHONE.matcher(mobile).matches()) {
                return Res.fail(301, "联系电话有误");
            }
            List<Recommendation> recs = recommendations(st);
            Recommendation r = new Recommendation();
            r.id = 100000 + recs.size() + 1;
            r.memberId = m.id;
            r.name = req.need("name");
            r.mobile = mobile;
            r.address = req.s("province") + req.s("city") + req.s("region") + req.s("address");
            r.time = st.now();
            recs.add(r);
            return Res.okMsg("推荐成功", null);
        });
        // binds a QR plate (id) to a shop (shopId) I recommended
        s.post(SHOP + "qrcode/talentBind", req -> {
            State st = req.state();
            State.Member m = req.member();
            Map<String, Long> plates = PayRoutes.qrCodes(st);
            String id = req.s("id").trim();
            if (!plates.containsKey(id)) {
                return Res.fail(404, "二维码无效");
            }
            State.Shop shop = st.shop(req.l("shopId", 0));
            if (shop == null || !recommendedShops(st, m).contains(shop)) {
                return Res.fail(403, "只能绑定您推荐的商户");
            }
            long bound = plates.get(id);
            if (bound != 0) {
                return Res.fail(300, bound == shop.id ? "该二维码已绑定本店" : "该二维码已绑定其他商户");
            }
            plates.put(id, shop.id);
            return Res.okMsg("绑定成功", null);
        });

        // ---- promotion manager -------------------------------------------------------------
        s.post(SHOP + "agent/applyTalent", req -> {
            State.Member m = req.member();
            if (m.rsr == 1) {
                return Res.fail(300, "您已经是推广经理");
            }
            m.rsr = 1;
            m.balances.putIfAbsent(State.ROLE_PROMOTION, 0L);
            req.state().addMessage(m.id, 1, "推广经理", "恭喜您成为推广经理");
            return Res.ok();
        });
        // bean/me/Balance: what a role earned in all
        s.post(M + "agent/ae", req -> {
            State.Member m = req.member();
            long fen = 0;
            for (Earning e : earningsOf(req.state(), m, req.i("role", 0))) {
                fen += e.fen;
            }
            return Res.ok(Res.obj("totalAmount", State.yuanValue(fen)));
        });
        s.post(M + "rs/wt", req -> Res.ok(chart(req.state(), req.member(), PM)));
        s.post(M + "rs/sr", req -> earnings(s, req, PM));

        // ---- city agent (agent/) and city partner (ca/) -------------------------------------
        s.post(M + "agent/wt", req -> Res.ok(chart(req.state(), req.member(), AGENT)));
        s.post(M + "ca/wt", req -> Res.ok(chart(req.state(), req.member(), PARTNER)));
        s.post(M + "agent/sr", req -> earnings(s, req, AGENT));
        s.post(M + "ca/sr", req -> earnings(s, req, PARTNER));
        s.post(M + "agent/ss", req -> signedShops(s, req, AGENT));
        s.post(M + "ca/ss", req -> signedShops(s, req, PARTNER));
        s.post(M + "agent/sc", req -> signedCities(req, AGENT));
        s.post(M + "ca/sc", req -> signedCities(req, PARTNER));
        // bean/me/CASignedCityDetail and CPSignedCityDetail
        s.post(M + "sc/detail", req -> {
            State st = req.state();
            State.Member m = req.member();
            for (Signing g : signings(st)) {
                if (g.memberId == m.id && g.role == req.i("agentRoleId", 0)
                        && g.cityCode.equals(String.valueOf(req.l("cityId", 0)))) {
                    return Res.ok(Res.obj("cityName", st.regionName(g.cityCode), "signedStartDate", g.start,
                            "signedEndDate", g.end, "agentRoleName", g.role == AGENT ? "城市合伙人" : "城市发起人",
                            "rate", g.rate + "%"));
                }
            }
            return Res.fail(404, "签约城市不存在");
        });

        // ---- first-rich circle ---------------------------------------------------------------
        // bean/circle/CircleMsg: my recommended members, what they spent, the red packets, my status
        s.get(SHOP + "circle/data", req -> {
            State st = req.state();
            State.Member m = req.member();
            long fen = 0;
            int packets = 0;
            for (State.Order o : circleOrders(st, m)) {
                fen += o.amount;
                packets += packets(o);
            }
            Circle c = circle(st, m);
            return Res.ok(Res.obj("memberNum", AccountRoutes.recommendedMembers(st, m).size(),
                    "amount", State.yuan(fen), "stockNum", packets, "status", c == null ? 0 : c.status));
        });
        // bean/circle/CircleListItem: the orders of my recommended members, newest first
        s.get(SHOP + "circle/listCircleOrder", req -> {
            State st = req.state();
            State.Member m = req.member();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            List<Object> out = new ArrayList<>();
            for (State.Order o : circleOrders(st, m)) {
                State.Member x = st.member(o.memberId);
                out.add(Res.obj("headPortrait", s.img(x.headPortrait), "nickName", x.nickName, "phone", x.phone,
                        "amount", State.yuan(o.amount), "stockNum", packets(o), "date", day.format(new java.util.Date(o.paidTime))));
            }
            return Res.page(out, req.i("pageNo", 1), PAGE_SIZE);
        });
        s.post(SHOP + "circle/create", req -> {
            State st = req.state();
            State.Member m = req.member();
            Circle c = circle(st, m);
            if (c != null && (c.status == 1 || c.status == 2 || c.status == 4)) {
                return Res.fail(300, c.status == 1 ? "您已提交申请，请等待审核" : "您已在先富圈中");
            }
            c = new Circle();
            c.status = 1;
            c.since = st.now();
            circles(st).put(m.id, c);
            return Res.okMsg("申请成功，等待审核", null);
        });
        s.post(SHOP + "circle/dissolve", req -> {
            State st = req.state();
            State.Member m = req.member();
            Circle c = circle(st, m);
            if (c == null || c.status != 2) {
                return Res.fail(300, c != null && c.status == 4 ? "您已提交解散申请，请等待审核" : "您还未加入先富圈");
            }
            c.status = 4;
            c.since = st.now();
            return Res.okMsg("申请成功，等待审核", null);
        });

        // ---- tasks and their drafts ------------------------------------------------------------
        // bean/me/MyTask: the tasks I received (trid = the task's id)
        s.post(M + "task/gpl", req -> {
            State st = req.state();
            State.Member m = req.member();
            List<Object> out = new ArrayList<>();
            for (RestRoutes.Task t : RestRoutes.tasks(st)) {
                if (t.receivedBy.contains(m.id)) {
                    State.Shop shop = st.shop(t.shopId);
                    out.add(Res.obj("trid", String.valueOf(t.id), "shopName", shop.name, "shopAddress", shop.address,
                            "deadline", deadline(st, m.id + "/" + t.id)));
                }
            }
            return Res.page(out, req.i("page", 1), PAGE_SIZE);
        });
        // bean/me/DraftOfTask: title, desc (sent as content) and exp (sent as rdc)
        s.post(M + "task/loadol", req -> {
            State.Member m = req.member();
            RestRoutes.Task t = receivedTask(req, m);
            Map<String, Object> draft = drafts(req.state()).get(m.id + "/" + t.id);
            return Res.ok(draft == null ? Res.obj("title", "", "desc", "", "exp", "") : draft);
        });
        s.post(M + "task/publishol", req -> {
            State.Member m = req.member();
            RestRoutes.Task t = receivedTask(req, m);
            drafts(req.state()).put(m.id + "/" + t.id,
                    Res.obj("title", req.s("title"), "desc", req.s("content"), "exp", req.s("rdc")));
            return Res.okMsg("上传成功", null);
        });
    }

    // ---- earnings ------------------------------------------------------------------------------

    /**
     * An order was paid: the city agents and partners who signed the shop's city, and the promotion
     * manager who recommended its owner, earn their share.
     */
    static void paid(State st, State.Order order) {
        State.Shop shop = st.shop(order.shopId);
        if (shop == null) {
            return;
        }
        for (Signing g : signings(st)) {
            if (g.cityCode.equals(shop.cityCode) && g.start <= order.paidTime && order.paidTime <= g.end) {
                earn(st, st.member(g.memberId), g.role, shop, order.amount * g.rate / 100);
            }
        }
        State.Member owner = owner(st, shop);
        State.Member pm = owner == null ? null : st.member(owner.recommenderId);
        if (pm != null && pm.rsr == 1) {
            int rate = st.config().has("pmRate") ? st.config().get("pmRate").getAsInt() : 2;
            earn(st, pm, PM, shop, order.amount * rate / 100);
        }
    }

    private static void earn(State st, State.Member m, int role, State.Shop shop, long fen) {
        if (m == null || fen <= 0) {
            return;
        }
        Earning e = new Earning();
        e.memberId = m.id;
        e.role = role;
        e.shopId = shop.id;
        e.fen = fen;
        e.time = st.now();
        e.desc = shop.name + "消费分成";
        st.<List<Earning>>bag("earnings", ArrayList::new).add(e);
        st.credit(m, accountRole(role), fen);
    }

    private static int accountRole(int role) {
        return role == AGENT ? State.ROLE_CITY_AGENT : role == PARTNER ? State.ROLE_CITY_PARTNER : State.ROLE_PROMOTION;
    }

    /** The member's earnings of a role, newest first. */
    private static List<Earning> earningsOf(State st, State.Member m, int role) {
        List<Earning> out = new ArrayList<>();
        for (Earning e : st.<List<Earning>>bag("earnings", ArrayList::new)) {
            if (e.memberId == m.id && e.role == role) {
                out.add(0, e);
            }
        }
        return out;
    }

    /** bean/earnings/PMEarnings, CAEarnings, CPEarnings. */
    private static Object earnings(AppServer s, Req req, int role) {
        State st = req.state();
        List<Object> out = new ArrayList<>();
        for (Earning e : earningsOf(st, req.member(), role)) {
            out.add(Res.obj("img", s.img(HomeRoutes.cover(st.shop(e.shopId))), "desc", e.desc,
                    "amount", State.yuanValue(e.fen), "createdTime", e.time));
        }
        return Res.page(out, req.i("page", 1), PAGE_SIZE);
    }

    /**
     * bean/earnings/EarningsChartDataList: the role's withdrawable amount, its signed shops and
     * cities, and what it earned on each of the last 7 days, the last one yesterday.
     */
    private static Map<String, Object> chart(State st, State.Member m, int role) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(State.startOfDay(st.now()));
        day.add(Calendar.DAY_OF_MONTH, -7);
        List<Earning> earnings = earningsOf(st, m, role);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            long from = day.getTimeInMillis();
            day.add(Calendar.DAY_OF_MONTH, 1);
            long fen = 0;
            for (Earning e : earnings) {
                if (e.time >= from && e.time < day.getTimeInMillis()) {
                    fen += e.fen;
                }
            }
            list.add(Res.obj("date", from, "amount", State.yuanValue(fen)));
        }
        int cities = 0;
        for (Signing g : signings(st)) {
            if (g.memberId == m.id && g.role == role) {
                cities++;
            }
        }
        return Res.obj("amount", State.yuan(m.balance(accountRole(role))),
                "signedShopTotal", role == PM ? 0 : signedShopsOf(st, m, role).size(),
                "signedCityTotal", cities, "list", list);
    }

    // ---- signed cities and shops ---------------------------------------------------------------

    /** Signs a city for a member as city agent (1) or city partner (2), for a year from now. */
    public static void sign(State st, State.Member m, int role, String cityCode, int rate) {
        Signing g = new Signing();
        g.memberId = m.id;
        g.role = role;
        g.cityCode = cityCode;
        g.start = st.now();
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(g.start);
        end.add(Calendar.YEAR, 1);
        g.end = end.getTimeInMillis();
        g.rate = rate;
        signings(st).add(g);
        if (role == AGENT) {
            m.agent = 1;
        } else {
            m.agents = 1;
        }
        m.balances.putIfAbsent(accountRole(role), 0L);
    }

    /** The signed cities, seeded from the seed's "signings" on first use. */
    private static List<Signing> signings(State st) {
        return st.bag("signings", () -> {
            List<Signing> list = new ArrayList<>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            for (JsonElement e : st.seedArray("signings")) {
                JsonObject o = e.getAsJsonObject();
                Signing g = new Signing();
                g.memberId = o.get("memberId").getAsLong();
                g.role = o.get("role").getAsInt();
                g.cityCode = State.str(o, "cityCode");
                g.rate = o.get("rate").getAsInt();
                try {
                    g.start = f.parse(State.str(o, "start")).getTime();
                    g.end = f.parse(State.str(o, "end")).getTime();
                } catch (ParseException ex) {
                    throw new IllegalStateException("bad signing date in the seed", ex);
                }
                list.add(g);
            }
            return list;
        });
    }

    private static List<State.Shop> signedShopsOf(State st, State.Member m, int role) {
        List<State.Shop> out = new ArrayList<>();
        for (Signing g : signings(st)) {
            if (g.memberId == m.id && g.role == role) {
                for (State.Shop shop : st.shops.values()) {
                    if (g.cityCode.equals(shop.cityCode)) {
                        out.add(0, shop);
                    }
                }
            }
        }
        return out;
    }

    /** bean/me/CASignedMerchant and CPSignedMerchant, newest first. */
    private static Object signedShops(AppServer s, Req req, int role) {
        List<Object> out = new ArrayList<>();
        for (State.Shop shop : signedShopsOf(req.state(), req.member(), role)) {
            out.add(Res.obj("img", s.img(HomeRoutes.cover(shop)), "shopName", shop.name, "createdTime", shop.createdTime));
        }
        return Res.page(out, req.i("page", 1), PAGE_SIZE);
    }

    /** bean/me/CASignedCity and CPSignedCity; roleId is the role sc/detail takes as agentRoleId. */
    private static Object signedCities(Req req, int role) {
        State st = req.state();
        State.Member m = req.member();
        List<Object> out = new ArrayList<>();
        for (Signing g : signings(st)) {
            if (g.memberId == m.id && g.role == role) {
                out.add(Res.obj("cityId", Long.parseLong(g.cityCode), "roleId", role, "cityName", st.regionName(g.cityCode)));
            }
        }
        return Res.page(out, req.i("page", 1), PAGE_SIZE);
    }

    // ---- recommendations -----------------------------------------------------------------------

    /** The shops whose owner registered with the member's code. */
    static List<State.Shop> recommendedShops(State st, State.Member m) {
        List<State.Shop> out = new ArrayList<>();
        for (State.Shop shop : st.shops.values()) {
            State.Member owner = owner(st, shop);
            if (owner != null && owner.recommenderId == m.id) {
                out.add(shop);
            }
        }
        return out;
    }

    private static State.Member owner(State st, State.Shop shop) {
        State.Member owner = st.member(shop.ownerId);
        if (owner == null) {
            for (State.Member x : st.members.values()) {
                if (x.shopId == shop.id && x.shopRole == 1) {
                    owner = x;
                }
            }
        }
        return owner;
    }

    private static List<Recommendation> recommendations(State st) {
        return st.bag("recommendations", ArrayList::new);
    }

    /** bean/me/RecommendShop of my shops and recommendations, of one audit status (-1 all). */
    private static List<Object> recommendShops(AppServer s, State.Member m, int auditStatus) {
        State st = s.getState();
        List<Object> out = new ArrayList<>();
        for (State.Shop shop : recommendedShops(st, m)) {
            int status = auditStatus(owner(st, shop).merchantStatus);
            if (auditStatus < 0 || status == auditStatus) {
                out.add(Res.obj("id", shop.id, "name", shop.name, "coverImage", s.img(HomeRoutes.cover(shop)),
                        "phone", shop.phone, "auditStatus", status));
            }
        }
        for (Recommendation r : recommendations(st)) {
            if (r.memberId == m.id && (auditStatus < 0 || auditStatus == 1)) {
                out.add(Res.obj("id", r.id, "name", r.name, "coverImage", "", "phone", r.mobile, "auditStatus", 1));
            }
        }
        return out;
    }

    /** bean/me/RecommendShop.auditStatus from the owner's merchant status: 0 unaudited .. 3 not passed. */
    static int auditStatus(String merchantStatus) {
        switch (merchantStatus) {
            case "AUDITING":
                return 1;
            case "AUDIT_PASSED":
                return 2;
            case "AUDIT_NOT_PASSED":
                return 3;
            default:
                return 0;
        }
    }

    // ---- circles -------------------------------------------------------------------------------

    private static Map<Long, Circle> circles(State st) {
        return st.bag("circles", LinkedHashMap::new);
    }

    /** The member's circle, with a review that is due carried out; null when never applied. */
    private static Circle circle(State st, State.Member m) {
        Circle c = circles(st).get(m.id);
        long review = (st.config().has("circleReviewMinutes") ? st.config().get("circleReviewMinutes").getAsLong() : 30)
                * 60 * 1000L;
        if (c != null && (c.status == 1 || c.status == 4) && st.now() - c.since >= review) {
            c.status = c.status == 1 ? 2 : 5;
            c.since = st.now();
        }
        return c;
    }

    /** The paid orders of the members who registered with the member's code, newest first. */
    private static List<State.Order> circleOrders(State st, State.Member m) {
        List<State.Order> out = new ArrayList<>();
        for (State.Member x : AccountRoutes.recommendedMembers(st, m)) {
            out.addAll(st.paidOrdersOf(x.id));
        }
        out.sort((a, b) -> Long.compare(b.paidTime, a.paidTime));
        return out;
    }

    /** Red packets an order brings: one for each whole 10 yuan. */
    private static int packets(State.Order o) {
        return (int) (o.amount / 1000);
    }

    // ---- tasks ---------------------------------------------------------------------------------

    private static RestRoutes.Task receivedTask(Req req, State.Member m) {
        for (RestRoutes.Task t : RestRoutes.tasks(req.state())) {
            if (t.id == req.l("trid", 0) && t.receivedBy.contains(m.id)) {
                return t;
            }
        }
        throw new ApiException(404, "任务不存在");
    }

    private static Map<String, Map<String, Object>> drafts(State st) {
        return st.bag("taskDrafts", LinkedHashMap::new);
    }

    /** A received task is due the seed config's "taskDays" (default 7) after it was first listed. */
    private static long deadline(State st, String key) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(st.<Map<String, Long>>bag("taskListed", LinkedHashMap::new).computeIfAbsent(key, k -> st.now()));
        c.add(Calendar.DAY_OF_MONTH, st.config().has("taskDays") ? st.config().get("taskDays").getAsInt() : 7);
        return c.getTimeInMillis();
    }
}
