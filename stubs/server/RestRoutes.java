package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes: the remaining endpoints no other route file serves: DiscoverApi (the discover page, its
 * reward tasks, hot shops and experience reports) and MemberApi's member pages (a member's
 * profile, follows, fans and recommended shops; my fans and the members I follow).
 */
final class RestRoutes {

    private static final String M = "/m/api/";
    private static final int PAGE_SIZE = 10;

    /** The discover page's tabs (bean/discover/DiscoverTab): 1 reward tasks, 2 hot shops, 3 experiences. */
    private static final String[][] DISCOVER_TABS = {{"优惠商家", "1"}, {"热门店铺", "2"}, {"消费攻略", "3"}};

    /** A reward task of a shop (seed "tasks"): quota members may receive it; taken by whom. */
    static final class Task {
        long id;
        long shopId;
        String content;
        int quota;
        final Set<Long> receivedBy = new LinkedHashSet<>();
    }

    private RestRoutes() {
    }

    static void register(AppServer s) {
        // ---- DiscoverApi -------------------------------------------------------------------
        s.post(M + "getDiscovery", req -> {
            State st = req.state();
            String regionId = req.s("regionId").trim();
            List<Object> sliders = new ArrayList<>();
            for (State.Shop shop : st.shops.values()) {
                if (shop.recommended && State.inRegion(shop, regionId)) {
                    sliders.add(Res.obj("img", s.img(HomeRoutes.cover(shop)), "content", shop.name,
                            "type", 1, "uuid", String.valueOf(shop.id), "url", ""));
                }
            }
            JsonObject campaign = st.seedObject("campaign");
            if (campaign.size() > 0) {
                sliders.add(Res.obj("img", s.img(State.str(campaign, "img")), "content", State.str(campaign, "title"),
                        "type", 3, "uuid", "", "url", s.img(State.str(campaign, "url"))));
            }
            List<Object> dts = new ArrayList<>();
            for (String[] tab : DISCOVER_TABS) {
                dts.add(Res.obj("name", tab[0], "type", Integer.parseInt(tab[1])));
            }
            return Res.ok(Res.obj("sliders", sliders, "dts", dts));
        });
        s.post(M + "gstl", req -> {
            State st = req.state();
            String regionId = req.s("regionId").trim();
            List<Object> out = new ArrayList<>();
            for (Task t : tasks(st)) {
                State.Shop shop = st.shop(t.shopId);
                if (shop != null && State.inRegion(shop, regionId) && t.receivedBy.size() < t.quota) {
                    out.add(Res.obj("id", t.id, "shopName", shop.name, "content", t.content));
                }
            }
            return Res.page(out, req.i("page", 1), PAGE_SIZE);
        });
        s.post(M + "task/receive", req -> {
            State.Member m = req.member();
            Task task = null;
            for (Task t : tasks(req.state())) {
                if (t.id == req.l("id", 0)) {
                    task = t;
                }
            }
            if (task == null) {
                return Res.fail(404, "任务不存在");
            }
            // tasks are for talents (promotion managers) only
            if (m.rsr != 1) {
                return Res.fail(403, "成为达人后才能领取任务");
            }
            if (task.receivedBy.contains(m.id)) {
                return Res.fail(300, "已领取过该任务");
            }
            if (task.receivedBy.size() >= task.quota) {
                return Res.fail(301, "任务已被领完");
            }
            task.receivedBy.add(m.id);
            return Res.okMsg("领取成功", null);
        });
        s.post(M + "gshl", req -> {
            State st = req.state();
            String regionId = req.s("regionId").trim();
            List<State.Shop> found = new ArrayList<>();
            for (State.Shop shop : st.shops.values()) {
                if (State.inRegion(shop, regionId)) {
                    found.add(shop);
                }
            }
            // the app sends "-1" when it has no location
            String lng = "-1".equals(req.s("lng")) ? null : req.s("lng");
            String lat = "-1".equals(req.s("lat")) ? null : req.s("lat");
            return Res.page(HomeRoutes.shopItems(s, HomeRoutes.byDistance(found, lng, lat), lng, lat),
                    req.i("page", 1), PAGE_SIZE);
        });
        s.post(M + "gtcel", req -> {
            State st = req.state();
            String regionId = req.s("regionId").trim();
            Map<Long, List<ShopRoutes.Review>> byShop = new LinkedHashMap<>();
            for (ShopRoutes.Review r : ShopRoutes.reviews(st)) {
                State.Shop shop = st.shop(r.shopId);
                if (shop != null && State.inRegion(shop, regionId)) {
                    byShop.computeIfAbsent(r.shopId, k -> new ArrayList<>()).add(r);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Long, List<ShopRoutes.Review>> e : byShop.entrySet()) {
                State.Shop shop = st.shop(e.getKey());
                List<String> imgs = new ArrayList<>();
                int likes = 0;
                for (ShopRoutes.Review r : e.getValue()) {
                    likes += r.likedBy.size();
                    for (String img : r.images) {
                        if (imgs.size() < 6) {
                            imgs.add(s.img(img));
                        }
                    }
                }
                out.add(Res.obj("shopId", shop.id, "nickname", shop.name, "avatar", s.img(HomeRoutes.cover(shop)),
                        "score", shop.score, "shareCount", e.getValue().size(), "viewCount", likes, "imgs", imgs));
            }
            return Res.page(out, req.i("page", 1), PAGE_SIZE);
        });

        // ---- MemberApi: member pages, follows and fans -------------------------------------
        s.post(M + "getmemberinfo", req -> {
            State st = req.state();
            State.Member member = st.member(req.l("id", 0));
            if (member == null) {
                return Res.fail(404, "会员不存在");
            }
            return Res.ok(member(s, member, req.memberOrNull()));
        });
        s.post(M + "grsl", req -> {
            State st = req.state();
            State.Member member = st.member(req.l("memberId", 0));
            List<Object> out = new ArrayList<>();
            if (member != null) {
                for (State.Shop shop : st.shops.values()) {
                    State.Member owner = st.member(shop.ownerId);
                    if (owner != null && owner.recommenderId == member.id) {
                        out.add(Res.obj("id", shop.id, "name", shop.name, "coverImage", s.img(HomeRoutes.cover(shop)),
                                "phone", shop.phone, "auditStatus", PromotionRoutes.auditStatus(owner.merchantStatus)));
                    }
                }
            }
            return Res.page(out, req.i("page", 1), PAGE_SIZE);
        });
        // the members a member follows, and a member's fans
        s.post(M + "gmfl", req -> members(s, req, followsOf(req.state(), req.l("memberId", 0)), req.memberOrNull()));
        s.post(M + "gferl", req -> members(s, req, fansOf(req.state(), req.l("memberId", 0)), req.memberOrNull()));
        // my fans, and the members I follow
        s.post(M + "follow/gfl", req -> {
            State.Member me = req.member();
            return members(s, req, fansOf(req.state(), me.id), me);
        });
        s.post(M + "follow/gml", req -> {
            State.Member me = req.member();
            return members(s, req, followsOf(req.state(), me.id), me);
        });
    }

    /** The reward tasks, seeded on first use. */
    static List<Task> tasks(State st) {
        return st.bag("tasks", () -> {
            List<Task> list = new ArrayList<>();
            for (JsonElement e : st.seedArray("tasks")) {
                JsonObject o = e.getAsJsonObject();
                Task t = new Task();
                t.id = o.get("id").getAsLong();
                t.shopId = o.get("shopId").getAsLong();
                t.content = State.str(o, "content");
                t.quota = o.has("quota") ? o.get("quota").getAsInt() : 1;
                list.add(t);
            }
            return list;
        });
    }

    private static List<State.Member> followsOf(State st, long memberId) {
        List<State.Member> out = new ArrayList<>();
        State.Member m = st.member(memberId);
        if (m != null) {
            for (long id : m.follows) {
                if (st.member(id) != null) {
                    out.add(st.member(id));
                }
            }
        }
        return out;
    }

    private static List<State.Member> fansOf(State st, long memberId) {
        List<State.Member> out = new ArrayList<>();
        for (State.Member x : st.members.values()) {
            if (x.follows.contains(memberId)) {
                out.add(x);
            }
        }
        out.sort(Comparator.comparingLong(x -> x.id));
        return out;
    }

    private static Object members(AppServer s, Req req, List<State.Member> list, State.Member viewer) {
        List<Object> out = new ArrayList<>();
        for (State.Member m : list) {
            out.add(member(s, m, viewer));
        }
        return Res.page(out, req.i("page", 1), PAGE_SIZE);
    }

    /** bean/Member: counts of fans, follows and recommended shops; isFollow 1 when the viewer follows it. */
    static Map<String, Object> member(AppServer s, State.Member m, State.Member viewer) {
        State st = s.getState();
        int articles = 0;
        for (ShopRoutes.Review r : ShopRoutes.reviews(st)) {
            if (r.memberId == m.id) {
                articles++;
            }
        }
        return Res.obj(
                "id", m.id,
                "nickName", m.nickName,
                "avatar", s.img(m.headPortrait),
                "createdTime", m.createdTime,
                "follower", fansOf(st, m.id).size(),
                "follow", followsOf(st, m.id).size(),
                "article", articles,
                "rs", AccountRoutes.recommendedShops(st, m),
                "isFollow", viewer != null && viewer.follows.contains(m.id) ? 1 : 0);
    }
}
