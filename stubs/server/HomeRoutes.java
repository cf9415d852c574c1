package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Routes of HomeApi, CategoryApi, SearchApi, SystemApi and BannerApi (/m/api/), and the home
 * tab's MerchantApi calls on /shop/api/ (banners, the recommended grid and the recommended shop
 * list, the "other" sub-categories).
 */
final class HomeRoutes {

    private static final String M = "/m/api/";
    private static final String SHOP = "/shop/api/";

    private HomeRoutes() {
    }

    static void register(AppServer s) {
        // ---- headlines ---------------------------------------------------------------------
        s.post(M + "gethl", req -> Res.ok(headlines(s)));
        s.post(M + "gethll", req -> Res.ok(headlines(s)));
        s.post(M + "gethld", req -> {
            JsonObject h = headline(req.state(), req.l("id", 0));
            if (h == null) {
                return Res.fail(404, "头条不存在");
            }
            List<Object> items = new ArrayList<>();
            for (String item : State.strings(h, "items")) {
                items.add(Res.obj("content", item));
            }
            return Res.ok(Res.obj(
                    "id", h.get("id").getAsLong(),
                    "title", State.str(h, "title"),
                    "pv", h.get("pv").getAsLong(),
                    "createdTime", startTime(req.state()),
                    "hlds", items));
        });

        // ---- messages ----------------------------------------------------------------------
        s.post(M + "message/unreadCount", req -> {
            State.Member m = req.member();
            int unread = 0;
            for (State.Message msg : req.state().messagesOf(m.id, 0)) {
                if (!msg.read) {
                    unread++;
                }
            }
            return Res.ok(String.valueOf(unread));
        });
        s.post(M + "message/list", req -> {
            State.Member m = req.member();
            List<Object> out = new ArrayList<>();
            for (State.Message msg : req.state().messagesOf(m.id, req.i("type", 0))) {
                out.add(message(msg));
            }
            return Res.page(out, req.i("page", 1), 10);
        });
        s.post(M + "notify/detail", req -> {
            State.Message msg = ownMessage(req);
            msg.read = true;
            return Res.ok(message(msg));
        });
        s.post(M + "message/updateRead", req -> {
            State.Message msg = ownMessage(req);
            msg.read = true;
            return Res.ok(message(msg));
        });

        // ---- shops by region / category ----------------------------------------------------
        s.post(M + "gss", req -> {
            State st = req.state();
            String name = req.s("name").trim();
            String categoryId = req.s("categoryId").trim();
            List<String> excluded = req.all("categoryId!");
            List<State.Shop> found = new ArrayList<>();
            for (State.Shop shop : st.shops.values()) {
                if (!State.inRegion(shop, req.p("regionId"))) {
                    continue;
                }
                if (!name.isEmpty() && !shop.name.contains(name) && !shop.address.contains(name)) {
                    continue;
                }
                if (!categoryId.isEmpty() && !inCategory(shop, categoryId)) {
                    continue;
                }
                boolean skip = false;
                for (String ex : excluded) {
                    skip |= inCategory(shop, ex.trim());
                }
                if (!skip) {
                    found.add(shop);
                }
            }
            return Res.page(shopItems(s, byDistance(found, req.p("lng"), req.p("lat")), req.p("lng"), req.p("lat")),
                    req.i("page", 1), 10);
        });
        s.post(M + "category", req -> Res.ok(categories(s)));

        // ---- search ------------------------------------------------------------------------
        s.post(M + "his", req -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : req.state().seedArray("hotWords")) {
                out.add(searchBean(s, e.getAsJsonObject()));
            }
            return Res.ok(out);
        });
        s.post(M + "s", req -> {
            State st = req.state();
            String wd = req.s("wd").trim();
            List<Object> out = new ArrayList<>();
            if (wd.isEmpty()) {
                return Res.ok(out);
            }
            for (JsonElement e : st.seedArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (State.str(c, "name").contains(wd)) {
                    out.add(Res.obj("title", State.str(c, "name"), "type", 1, "uid", c.get("id").getAsString(), "mobileUrl", ""));
                }
            }
            for (State.Shop shop : st.shops.values()) {
                if (shop.name.contains(wd)) {
                    out.add(Res.obj("title", shop.name, "type", 0, "uid", String.valueOf(shop.id), "mobileUrl", ""));
                }
            }
            return Res.ok(out);
        });
        s.post(M + "fsl", req -> {
            String key = req.s("shopName").trim();
            List<Object> out = new ArrayList<>();
            if (key.isEmpty()) {
                return Res.ok(out);
            }
            for (State.Shop shop : req.state().shops.values()) {
                if (State.inRegion(shop, req.p("regionId")) && shop.name.contains(key)) {
                    out.add(Res.obj("uid", String.valueOf(shop.id), "name", shop.name));
                }
            }
            return Res.ok(out);
        });

        // ---- system ------------------------------------------------------------------------
        s.post(M + "checkVersion", req -> {
            JsonObject v = req.state().seedObject("version");
            if (v.size() == 0) {
                return Res.fail(404, "暂无版本信息");
            }
            String url = State.str(v, "url");
            return Res.ok(Res.obj(
                    "version", State.str(v, "version"),
                    "description", State.str(v, "description"),
                    "url", url == null || url.isEmpty() ? "" : s.img(url),
                    "fu", v.has("fu") ? v.get("fu").getAsInt() : 0,
                    "createdTime", startTime(req.state())));
        });
        s.post(M + "hpa", req -> {
            JsonObject ad = req.state().seedObject("splashAd");
            if (ad.size() == 0) {
                return Res.fail(404, "暂无广告");
            }
            String url = State.str(ad, "url");
            return Res.ok(Res.obj("img", s.img(State.str(ad, "img")), "url", url == null || url.isEmpty() ? "" : s.img(url)));
        });

        // ---- banners -----------------------------------------------------------------------
        // BannerApi (not wired into ServiceFactory): one page holding a MainBanner
        s.post(M + "banner/list", req -> {
            List<Object> page = new ArrayList<>();
            page.add(Res.obj("data", banners(s, req.p("regionId"))));
            return Res.page(page, 1, 10);
        });
        s.get(SHOP + "banner/list", req -> Res.ok(banners(s, req.p("regionId"))));

        // ---- the home tab's shop lists on /shop/api/ ---------------------------------------
        // the recommended grid (bean/main/RecommendShop)
        s.get(SHOP + "merchant/frs", req -> {
            List<Object> out = new ArrayList<>();
            for (State.Shop shop : req.state().shops.values()) {
                if (shop.recommended && State.inRegion(shop, req.p("regionId"))) {
                    out.add(Res.obj("id", shop.id, "name", shop.name, "coverImage", s.img(cover(shop))));
                }
            }
            return Res.ok(out);
        });
        // the recommended shop list (bean/home/MainFragmentRecommendShop), nearest first
        s.post(SHOP + "merchant/listRecommendShop", req -> {
            String category = req.s("bizCategoryId").trim();
            List<State.Shop> found = new ArrayList<>();
            for (State.Shop shop : req.state().shops.values()) {
                if (State.inRegion(shop, req.p("regionId")) && (category.isEmpty() || inCategory(shop, category))) {
                    found.add(shop);
                }
            }
            String lng = req.p("longitude");
            String lat = req.p("latitude");
            return Res.page(shopItems(s, byDistance(found, lng, lat), lng, lat), req.i("pageNo", 1), req.i("pageSize", 10));
        });
        // the nearby map's cards (bean/nearby/NearbyMerchant): the region's shops of the category,
        // nearest to the search point first; distance is measured from the dest point (the user)
        s.get(SHOP + "merchant/listNearbyShop", req -> {
            String category = req.s("bizCategoryId").trim();
            List<State.Shop> found = new ArrayList<>();
            for (State.Shop shop : req.state().shops.values()) {
                if (State.inRegion(shop, req.p("regionId")) && (category.isEmpty() || inCategory(shop, category))) {
                    found.add(shop);
                }
            }
            String destLng = req.p("destLng");
            String destLat = req.p("destLat");
            List<Object> out = new ArrayList<>();
            for (State.Shop shop : byDistance(found, req.p("searchLng"), req.p("searchLat"))) {
                out.add(Res.obj(
                        "id", shop.id,
                        "name", shop.name,
                        "address", shop.address,
                        "coverImage", s.img(cover(shop)),
                        "score", shop.score,
                        "isActivity", runsCampaign(req.state(), shop) ? 1 : 0,
                        "distance", State.distanceTo(shop, destLng, destLat),
                        "bizCategoryId", shop.subCategoryId != 0 ? shop.subCategoryId : shop.categoryId,
                        "bizCategoryName", req.state().categoryName(shop.subCategoryId != 0 ? shop.subCategoryId : shop.categoryId),
                        "lng", shop.lng,
                        "lat", shop.lat));
            }
            return Res.page(out, req.i("pageNo", 1), req.i("pageSize", 10));
        });
        // the sub-categories of 其它 (bean/category/Subcalssification), filtered by name
        s.post(SHOP + "merchant/listOtherBizCatgory", req -> {
            String name = req.s("name").trim();
            List<Object> out = new ArrayList<>();
            for (JsonElement e : req.state().seedArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsLong() != OTHER_CATEGORY || !c.has("children")) {
                    continue;
                }
                for (JsonElement ch : c.getAsJsonArray("children")) {
                    JsonObject sub = ch.getAsJsonObject();
                    if (name.isEmpty() || State.str(sub, "name").contains(name)) {
                        out.add(Res.obj("id", sub.get("id").getAsLong(), "name", State.str(sub, "name")));
                    }
                }
            }
            return Res.ok(out);
        });
    }

    /** The "其它" tile's category id in the seed. */
    static final long OTHER_CATEGORY = 66;

    /** Whether the shop is in the category: its top category or its sub-category. */
    static boolean inCategory(State.Shop shop, String categoryId) {
        try {
            long id = Long.parseLong(categoryId.trim());
            return shop.categoryId == id || shop.subCategoryId == id;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Whether the shop takes part in the seed's pay-and-draw campaign ("turntable" shopIds). */
    static boolean runsCampaign(State st, State.Shop shop) {
        JsonObject t = st.seedObject("turntable");
        if (!t.has("shopIds")) {
            return false;
        }
        for (JsonElement id : t.getAsJsonArray("shopIds")) {
            if (id.getAsLong() == shop.id) {
                return true;
            }
        }
        return false;
    }

    static String cover(State.Shop shop) {
        return shop.images.isEmpty() ? shop.logo : shop.images.get(0);
    }

    /** Nearest first when a point is given, otherwise by id. */
    static List<State.Shop> byDistance(List<State.Shop> shops, String lng, String lat) {
        List<State.Shop> sorted = new ArrayList<>(shops);
        sorted.sort(Comparator.comparingDouble((State.Shop x) -> State.distanceTo(x, lng, lat)).thenComparingLong(x -> x.id));
        return sorted;
    }

    /**
     * One shop in a list: the fields of bean/home/MainFragmentShop, MainFragmentRecommendShop and
     * bean/Shop (dist in metres, 0 without a point; score 0-5).
     */
    static Map<String, Object> shopItem(AppServer s, State.Shop shop, String lng, String lat) {
        State st = s.getState();
        return Res.obj(
                "id", shop.id,
                "name", shop.name,
                "address", shop.address,
                "img", s.img(cover(shop)),
                "score", shop.score,
                "dist", State.distanceTo(shop, lng, lat),
                "bizCategoryId", shop.categoryId,
                "bizCategoryName", st.categoryName(shop.subCategoryId != 0 ? shop.subCategoryId : shop.categoryId),
                "avg", shop.avg,
                "tags", shop.tags,
                "rcdReason", shop.description,
                "lng", shop.lng,
                "lat", shop.lat);
    }

    static List<Object> shopItems(AppServer s, List<State.Shop> shops, String lng, String lat) {
        List<Object> out = new ArrayList<>();
        for (State.Shop shop : shops) {
            out.add(shopItem(s, shop, lng, lat));
        }
        return out;
    }

    /** bean/home/Category: the top categories with their sub-categories. */
    static List<Object> categories(AppServer s) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.getState().seedArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            List<Object> children = new ArrayList<>();
            if (c.has("children")) {
                for (JsonElement ch : c.getAsJsonArray("children")) {
                    JsonObject sub = ch.getAsJsonObject();
                    children.add(Res.obj("id", sub.get("id").getAsLong(), "name", State.str(sub, "name")));
                }
            }
            out.add(Res.obj("id", c.get("id").getAsLong(), "name", State.str(c, "name"),
                    "icon", s.img(State.str(c, "icon")), "children", children));
        }
        return out;
    }

    /** bean/main/MyBanner: the banners of the region (and those of every region), by sort. */
    static List<Object> banners(AppServer s, String regionId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.getState().seedArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            String region = State.str(b, "regionId");
            if (region == null || region.isEmpty() || regionId == null || regionId.isEmpty() || region.equals(regionId.trim())) {
                found.add(b);
            }
        }
        found.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
        List<Object> out = new ArrayList<>();
        for (JsonObject b : found) {
            String url = State.str(b, "url");
            out.add(Res.obj(
                    "id", b.get("id").getAsLong(),
                    "title", State.str(b, "title"),
                    "content", State.str(b, "content"),
                    "coverImg", s.img(State.str(b, "coverImg")),
                    "url", url == null || url.isEmpty() ? "" : s.img(url),
                    "type", b.get("type").getAsInt(),
                    "sort", b.get("sort").getAsInt()));
        }
        return out;
    }

    static JsonObject headline(State st, long id) {
        for (JsonElement e : st.seedArray("headlines")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** bean/home/Headline. */
    static List<Object> headlines(AppServer s) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.getState().seedArray("headlines")) {
            JsonObject h = e.getAsJsonObject();
            String url = State.str(h, "url");
            out.add(Res.obj(
                    "id", h.get("id").getAsLong(),
                    "title", State.str(h, "title"),
                    "content", State.str(h, "content"),
                    "createdTime", startTime(s.getState()),
                    "pv", h.get("pv").getAsLong(),
                    "type", h.get("type").getAsInt(),
                    "url", url == null || url.isEmpty() ? "" : s.img(url)));
        }
        return out;
    }

    /** bean/search/SearchBean. */
    private static Map<String, Object> searchBean(AppServer s, JsonObject o) {
        String url = State.str(o, "mobileUrl");
        return Res.obj("title", State.str(o, "title"), "type", o.get("type").getAsInt(),
                "uid", State.str(o, "uid"), "mobileUrl", url == null || url.isEmpty() ? "" : s.img(url));
    }

    /** bean/home/MyMessage and MyMessageDetail. */
    static Map<String, Object> message(State.Message msg) {
        return Res.obj(
                "id", msg.id,
                "type", msg.type,
                "typeName", msg.type == 2 ? "提醒" : "通知",
                "title", msg.title,
                "content", msg.content,
                "createdTime", msg.createdTime,
                "read", msg.read);
    }

    private static State.Message ownMessage(Req req) {
        State.Member m = req.member();
        State.Message msg = req.state().messages.get(req.l("id", 0));
        if (msg == null || msg.memberId != m.id) {
            throw new ApiException(404, "消息不存在");
        }
        return msg;
    }

    /** Seeded content is dated at the server's start. */
    private static long startTime(State st) {
        return st.bag("startTime", st::now);
    }
}
