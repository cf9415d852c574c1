package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes: ShopApi, shop detail (gsd), reviews (DiscoverApi getceplist, cep/*), collections list, bonus points, nearby shops.
 * Here: the shop detail page (gsd) and its prize row (MerchantApi merchant/getShopActivity), the
 * reviews of a shop (getceplist), liking (cep/like, cep/unlike) and publishing them (cep/publish,
 * multipart with the photos as "imgs" files), bonus points to a reviewer (member/bonuspoints) and
 * the list of collected shops (collect/gsl). Reviews are kept in the state's bag "reviews", seeded
 * from the seed's "reviews"; shop campaigns come from the seed's "shopCampaigns".
 */
final class ShopRoutes {

    private static final String M = "/m/api/";
    private static final String SHOP = "/shop/api/";

    /** A member's review of a shop. */
    static final class Review {
        long id;
        long shopId;
        long memberId;
        String content;
        /** Image names this server serves, or absolute URLs of uploads. */
        List<String> images = new ArrayList<>();
        /** 0-5, or -1 when none was given. */
        double score = -1;
        String regionId;
        long createdTime;
        final Set<Long> likedBy = new LinkedHashSet<>();
    }

    private ShopRoutes() {
    }

    static void register(AppServer s) {
        // bean/ShopDetail; the access header is optional (isCollect / isFollow need it)
        s.post(M + "gsd", req -> {
            State st = req.state();
            State.Shop shop = st.shop(req.l("id", 0));
            if (shop == null) {
                return Res.fail(404, "商户不存在");
            }
            return Res.ok(detail(s, shop, req.memberOrNull(), req.s("lng"), req.s("lat")));
        });
        // bean/campaign/ShopCampaignMsg: isActivity 1 with the campaign's name, or 0
        s.get(SHOP + "merchant/getShopActivity", req -> {
            String name = campaignOf(req.state(), req.l("id", 0));
            return Res.ok(Res.obj("isActivity", name == null ? 0 : 1, "activityName", name == null ? "" : name));
        });

        // ---- reviews -----------------------------------------------------------------------
        // bean/discover/ConsumptionExperience, newest first; size defaults to 10
        s.post(M + "getceplist", req -> {
            State.Member viewer = req.memberOrNull();
            long shopId = req.l("shopId", 0);
            List<Object> out = new ArrayList<>();
            List<Review> all = reviews(req.state());
            for (int i = all.size() - 1; i >= 0; i--) {
                Review r = all.get(i);
                if (shopId == 0 || r.shopId == shopId) {
                    out.add(experience(s, r, viewer));
                }
            }
            return Res.page(out, req.i("page", 1), req.i("size", 10));
        });
        s.post(M + "cep/like", req -> {
            State.Member m = req.member();
            Review r = review(req);
            if (!r.likedBy.add(m.id)) {
                return Res.fail(300, "您已经赞过了");
            }
            return Res.okMsg("点赞成功", null);
        });
        s.post(M + "cep/unlike", req -> {
            State.Member m = req.member();
            Review r = review(req);
            if (!r.likedBy.remove(m.id)) {
                return Res.fail(300, "您还没有赞过");
            }
            return Res.okMsg("已取消点赞", null);
        });
        s.post(M + "cep/publish", req -> {
            State.Member m = req.member();
            State st = req.state();
            State.Shop shop = st.shop(req.l("shopId", 0));
            if (shop == null) {
                return Res.fail(404, "商户不存在");
            }
            String content = req.need("content");
            List<Req.Part> files = req.filesWithPrefix("imgs");
            if (files.isEmpty()) {
                return Res.fail(400, "请上传图片");
            }
            Review r = new Review();
            r.id = nextReviewId(st);
            r.shopId = shop.id;
            r.memberId = m.id;
            r.content = content;
            r.score = req.d("score", -1);
            r.regionId = req.s("regionId");
            r.createdTime = st.now();
            for (Req.Part file : files) {
                r.images.add(st.storeUpload(file.data));
            }
            reviews(st).add(r);
            return Res.okMsg("发布成功", null);
        });

        // ---- bonus points to a reviewer ----------------------------------------------------
        s.post(M + "member/bonuspoints", req -> {
            State.Member m = req.member();
            int integral = req.i("integral", 0);
            State.Member to = req.state().member(req.l("memberId", 0));
            if (integral <= 0) {
                return Res.fail(300, "打赏数量必须大于0");
            }
            if (to == null) {
                return Res.fail(404, "会员不存在");
            }
            if (to.id == m.id) {
                return Res.fail(300, "不能打赏自己");
            }
            if (m.integral < integral) {
                return Res.fail(300, "您的积分不足");
            }
            m.integral -= integral;
            to.integral += integral;
            EarningsRoutes.logIntegral(req.state(), m, EarningsRoutes.TYPE_BONUS_PAY, -integral, "打赏给" + to.nickName);
            EarningsRoutes.logIntegral(req.state(), to, EarningsRoutes.TYPE_BONUS_RECEIVE, integral, "来自" + m.nickName + "的打赏");
            return Res.okMsg("打赏成功", null);
        });

        // ---- my collected shops (bean/Shop), the latest collected first --------------------
        s.post(M + "collect/gsl", req -> {
            State.Member m = req.member();
            List<Long> ids = new ArrayList<>(m.collectedShops);
            List<Object> out = new ArrayList<>();
            for (int i = ids.size() - 1; i >= 0; i--) {
                State.Shop shop = req.state().shop(ids.get(i));
                if (shop != null) {
                    out.add(HomeRoutes.shopItem(s, shop, null, null));
                }
            }
            return Res.page(out, req.i("page", 1), 10);
        });
    }

    /** The reviews in the order they were written, seeded on first use. */
    static List<Review> reviews(State st) {
        return st.bag("reviews", () -> {
            List<Review> list = new ArrayList<>();
            for (JsonElement e : st.seedArray("reviews")) {
                JsonObject o = e.getAsJsonObject();
                Review r = new Review();
                r.id = o.get("id").getAsLong();
                r.shopId = o.get("shopId").getAsLong();
                r.memberId = o.get("memberId").getAsLong();
                r.content = State.str(o, "content");
                r.images = State.strings(o, "images");
                r.score = o.has("score") ? o.get("score").getAsDouble() : -1;
                r.createdTime = st.now() - (o.has("daysAgo") ? o.get("daysAgo").getAsLong() : 0) * 24 * 60 * 60 * 1000L;
                if (o.has("likedBy")) {
                    for (JsonElement id : o.getAsJsonArray("likedBy")) {
                        r.likedBy.add(id.getAsLong());
                    }
                }
                list.add(r);
            }
            return list;
        });
    }

    private static long nextReviewId(State st) {
        long max = 0;
        for (Review r : reviews(st)) {
            max = Math.max(max, r.id);
        }
        return max + 1;
    }

    private static Review review(Req req) {
        long id = req.l("id", 0);
        for (Review r : reviews(req.state())) {
            if (r.id == id) {
                return r;
            }
        }
        throw new ApiException(404, "点评不存在");
    }

    private static String campaignOf(State st, long shopId) {
        for (JsonElement e : st.seedArray("shopCampaigns")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("shopId").getAsLong() == shopId) {
                return State.str(o, "activityName");
            }
        }
        return null;
    }

    /** The members who follow the member. */
    private static int followers(State st, long memberId) {
        int n = 0;
        for (State.Member other : st.members.values()) {
            if (other.follows.contains(memberId)) {
                n++;
            }
        }
        return n;
    }

    static Map<String, Object> experience(AppServer s, Review r, State.Member viewer) {
        State st = s.getState();
        State.Member author = st.member(r.memberId);
        List<String> imgs = new ArrayList<>();
        for (String img : r.images) {
            imgs.add(s.img(img));
        }
        return Res.obj(
                "id", r.id,
                "memberId", r.memberId,
                "nickname", author == null ? "" : author.nickName,
                "avatar", author == null ? "" : s.img(author.headPortrait),
                "createdTime", r.createdTime,
                "content", r.content,
                "imgs", imgs,
                "isLike", viewer != null && r.likedBy.contains(viewer.id) ? 1 : 0,
                "likeCount", r.likedBy.size(),
                "isFollow", viewer != null && viewer.follows.contains(r.memberId) ? 1 : 0,
                "follower", followers(st, r.memberId));
    }

    /** The shop's owner: the member named by ownerId, or the member whose own shop it is. */
    private static State.Member owner(State st, State.Shop shop) {
        if (shop.ownerId != 0 && st.member(shop.ownerId) != null) {
            return st.member(shop.ownerId);
        }
        for (State.Member m : st.members.values()) {
            if (m.shopId == shop.id && m.shopRole == 1) {
                return m;
            }
        }
        return null;
    }

    static Map<String, Object> detail(AppServer s, State.Shop shop, State.Member viewer, String lng, String lat) {
        State st = s.getState();
        List<Object> sliders = new ArrayList<>();
        for (String img : shop.images) {
            sliders.add(Res.obj("img", s.img(img)));
        }
        String description = shop.description == null ? "" : shop.description;
        String contentUrl = shop.contentUrl == null ? "" : s.img(shop.contentUrl);
        Map<String, Object> member = null;
        State.Member owner = owner(st, shop);
        if (owner != null) {
            int written = 0;
            for (Review r : reviews(st)) {
                if (r.memberId == owner.id) {
                    written++;
                }
            }
            member = Res.obj(
                    "id", owner.id,
                    "nickName", owner.nickName,
                    "avatar", s.img(owner.headPortrait),
                    "level", 1 + written,
                    "isFollow", viewer != null && viewer.follows.contains(owner.id) ? 1 : 0);
        }
        return Res.obj(
                "id", shop.id,
                "name", shop.name,
                "img", s.img(HomeRoutes.cover(shop)),
                "address", shop.address,
                "businessHours", shop.openTime,
                "dist", String.valueOf((long) State.distanceTo(shop, lng, lat)),
                "score", shop.score,
                "callPhone", shop.phone,
                "isCollect", viewer != null && viewer.collectedShops.contains(shop.id) ? 1 : 0,
                "cityId", shop.cityCode,
                "bizCategoryId", String.valueOf(shop.categoryId),
                "descTitle", description.isEmpty() ? "" : shop.name,
                "descSubtitle", String.join(" · ", shop.tags),
                "description", description,
                "desc", description,
                "rcdReason", description,
                "contentUrl", contentUrl,
                "acurl", contentUrl,
                "lng", shop.lng,
                "lat", shop.lat,
                "sliders", sliders,
                "member", member);
    }
}
