package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes of PayApi (/pay/api/) and OrderApi (/order/api/): orders and payments. The shop's pay
 * info (ShopApi payshop, on /m/api/); the balance payment (hfPay/create_order,
 * hfPay/order_pay_result) checked against the trade password; the WeChat, Alipay and bank-card
 * orders, which stay unpaid (the SDKs here take no money). On /shop/api/: the scanned QR code
 * plate (qrcode/scan), the lucky draw after a payment (activity/campaign, its page and its draw,
 * activity/turntableShare, activity/shareSuccess) and the promotion-manager check (agent/isTalent).
 */
final class PayRoutes {

    private static final String M = "/m/api/";
    private static final String PAY = "/pay/api/";
    private static final String ORDER = "/order/api/";
    private static final String SHOP = "/shop/api/";

    /** 1 WeChat, 2 bank card, 3 Alipay, 4 balance (PayActivity's PAY_TYPE_*). */
    static final int PAY_TYPE_WECHAT = 1;
    static final int PAY_TYPE_BANK = 2;
    static final int PAY_TYPE_ALI = 3;
    static final int PAY_TYPE_BALANCE = 4;

    /** A lucky-draw share of a paid order (activity/turntableShare); done once reported. */
    static final class TurntableShare {
        String id;
        long orderId;
        long memberId;
        boolean done;
    }

    private PayRoutes() {
    }

    static void register(AppServer s) {
        // bean/pay/ShopInfo: what the pay screen shows of the shop (no access header)
        s.post(M + "payshop", req -> {
            State.Shop shop = req.state().shop(req.l("shopId", 0));
            if (shop == null) {
                return Res.fail(404, "商户不存在");
            }
            return Res.ok(Res.obj("id", shop.id, "name", shop.name, "address", shop.address,
                    "img", s.img(shop.logo != null ? shop.logo : HomeRoutes.cover(shop))));
        });

        // bean/order/BalanceOrder: an unpaid order, amount in fen
        s.post(PAY + "hfPay/create_order", req -> {
            State st = req.state();
            State.Member m = req.member();
            if (req.l("memberId", m.id) != m.id) {
                return Res.fail(403, "会员信息不符");
            }
            State.Shop shop = st.shop(req.l("shopId", 0));
            if (shop == null) {
                return Res.fail(404, "商户不存在");
            }
            long fen = fen(req.d("amount", 0));
            if (fen <= 0) {
                return Res.fail(300, "请输入消费金额");
            }
            State.Order order = st.newOrder(m, shop, fen, PAY_TYPE_BALANCE);
            order.remark = req.p("remark");
            order.contactPhone = req.p("contactPhone");
            return Res.ok(balanceOrder(order));
        });

        // pays an order from one of the member's accounts, with the trade password
        s.post(PAY + "hfPay/order_pay_result", req -> {
            State st = req.state();
            State.Member m = req.member();
            State.Order order = st.orders.get(req.l("orderId", 0));
            if (order == null || order.memberId != m.id || req.l("memberId", m.id) != m.id) {
                return Res.fail(404, "订单不存在");
            }
            if (!"UNPAID".equals(order.status)) {
                return Res.fail(301, "订单已支付");
            }
            if (m.tradePassword == null) {
                return Res.fail(302, "请先设置交易密码");
            }
            if (!m.tradePassword.equals(req.p("password"))) {
                return Res.fail(303, "交易密码错误");
            }
            int role = State.roleOfAccountRole(req.i("accountRole", 0));
            if (role == 0 || !st.rolesOf(m).contains(role)) {
                return Res.fail(304, "请选择支付账户");
            }
            if (m.balance(role) < order.amount) {
                return Res.fail(305, "该帐户余额不足");
            }
            pay(st, m, order, role);
            return Res.okMsg("支付成功", order.orderNo);
        });

        // bean/order/WechatOrder: the PayReq fields; the order stays unpaid until WeChat says so
        s.post(PAY + "wx/create_order", req -> {
            State.Order order = newOrder(req, PAY_TYPE_WECHAT);
            State st = req.state();
            String nonce = st.randomHex(16);
            String timestamp = String.valueOf(order.createdTime / 1000);
            String prepayId = "wx" + st.randomHex(14);
            return Res.ok(Res.obj("prepayid", prepayId, "pakage", "Sign=WXPay", "noncestr", nonce,
                    "timestamp", timestamp,
                    "sign", sign("noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + prepayId + "&timestamp=" + timestamp),
                    "out_trade_no", String.valueOf(order.id)));
        });

        // bean/order/AppAliOrder: the signed order string for the Alipay SDK
        s.post(PAY + "alipay/create_order", req -> {
            State.Order order = newOrder(req, PAY_TYPE_ALI);
            State.Shop shop = req.state().shop(order.shopId);
            String content = "out_trade_no=" + order.orderNo + "&subject=" + shop.name
                    + "&total_amount=" + State.yuan(order.amount);
            return Res.ok(Res.obj("orderId", order.id, "body", content + "&sign=" + sign(content)));
        });

        // bean/order/Order: the order a bank-card payment is started with
        s.post(ORDER + "create", req -> {
            State.Order order = newOrder(req, req.i("payType", PAY_TYPE_BANK));
            return Res.ok(Res.obj("id", order.id, "userId", order.memberId, "createTime", order.createdTime));
        });

        // bean/Shop2: the shop a QR code plate is bound to
        s.get(SHOP + "qrcode/scan", req -> {
            Long shopId = qrCodes(req.state()).get(req.s("id").trim());
            if (shopId == null || shopId == 0 || req.state().shop(shopId) == null) {
                return Res.fail(201, "二维码无效,请联系商家");
            }
            return Res.ok(Res.obj("shopId", shopId));
        });

        // bean/NewCampaign: the order's lucky draw, when it opens one (drawOpen)
        s.get(SHOP + "activity/campaign", req -> {
            State.Order order = req.state().orders.get(req.l("transactionId", 0));
            if (order == null) {
                return Res.fail(404, "订单不存在");
            }
            JsonObject t = req.state().seedObject("turntable");
            boolean on = drawOpen(req.state(), t, order);
            return Res.ok(Res.obj("name", on ? State.str(t, "name") : "",
                    "isCampaign", on ? 1 : 0,
                    "activityId", on ? t.get("activityId").getAsLong() : 0,
                    "transactionId", order.id,
                    "turntableId", on ? t.get("id").getAsLong() : 0,
                    "turntableUrl", on ? s.getBaseUrl() + "/campaign/turntable.html?transactionId=" + order.id : ""));
        });

        // the lucky-draw page: the order's prize, drawn by the server, handed to the app's JS bridge
        s.get("/campaign/turntable.html", req -> {
            State.Order order = req.state().orders.get(req.l("transactionId", 0));
            JsonObject t = req.state().seedObject("turntable");
            if (order == null || t.size() == 0) {
                return Res.Raw.text(404, "not found");
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + State.str(t, "name")
                    + "</title></head><body><h3>" + State.str(t, "name") + "</h3><p>消费" + State.yuan(order.amount)
                    + "元</p><button onclick=\"draw()\">抽奖</button> <button onclick=\"share()\">分享得积分</button>"
                    + "<script>var prize=null;function draw(){var x=new XMLHttpRequest();"
                    + "x.open('GET','/campaign/draw?transactionId=" + order.id + "',false);x.send();"
                    + "if(x.status==200){prize=JSON.parse(x.responseText);window.android.showPrize(x.responseText);}}"
                    + "function share(){window.android.shareCampaign(JSON.stringify(prize||{}));}</script></body></html>";
            return new Res.Raw(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        // bean/campaign/Prize: the order's prize, drawn from the seed's prizes once per order, its
        // points credited to the member so that, with the payment's, they make the whole points the
        // app shows (itemType 2: plus itemValue; 3: plus itemValue times the payment's 0.9 a yuan)
        s.get("/campaign/draw", req -> {
            State st = req.state();
            State.Order order = st.orders.get(req.l("transactionId", 0));
            JsonObject t = st.seedObject("turntable");
            if (order == null || t.size() == 0 || !drawOpen(st, t, order)) {
                return Res.Raw.text(404, "not found");
            }
            Map<Long, JsonObject> drawn = st.bag("turntablePrizes", LinkedHashMap::new);
            JsonObject prize = drawn.get(order.id);
            if (prize == null) {
                JsonArray prizes = t.getAsJsonArray("prizes");
                prize = prizes.get(java.util.concurrent.ThreadLocalRandom.current().nextInt(prizes.size())).getAsJsonObject();
                drawn.put(order.id, prize);
                int type = prize.get("itemType").getAsInt();
                double value = prize.has("itemValue") ? prize.get("itemValue").getAsDouble() : 0;
                double paid = State.yuanValue(order.amount) * State.POINTS_A_YUAN;
                double total = type == 2 ? paid + value : type == 3 ? paid + value * paid : paid;
                st.member(order.memberId).integral += (long) total - State.points(order.amount);
            }
            return new Res.Raw(200, "application/json; charset=utf-8",
                    AppServer.GSON.toJson(prize).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        // bean/campaign/ShareMsg: a share of a paid order's lucky draw
        s.get(SHOP + "activity/turntableShare", req -> {
            State.Order order = req.state().orders.get(req.l("transactionId", 0));
            if (order == null || !"PAID".equals(order.status)) {
                return Res.fail(404, "订单不存在");
            }
            State.Member m = req.state().member(order.memberId);
            TurntableShare share = new TurntableShare();
            share.id = req.state().randomHex(8);
            share.orderId = order.id;
            share.memberId = order.memberId;
            shares(req.state()).put(share.id, share);
            return Res.ok(Res.obj("id", share.id, "shareUrl", s.getBaseUrl()
                    + "/campaign/turntable.html?transactionId=" + order.id + "&rcode=" + (m == null ? "" : m.rcode)));
        });

        // the member gets the seed's sharePoints once per share
        s.get(SHOP + "activity/shareSuccess", req -> {
            TurntableShare share = shares(req.state()).get(req.s("shareId"));
            if (share == null) {
                return Res.fail(404, "分享不存在");
            }
            if (share.done) {
                return Res.fail(301, "积分已领取");
            }
            share.done = true;
            State.Member m = req.state().member(share.memberId);
            JsonObject t = req.state().seedObject("turntable");
            long points = t.has("sharePoints") ? t.get("sharePoints").getAsLong() : 0;
            m.integral += points;
            return Res.okMsg("分享成功,积分已到账", String.valueOf(points));
        });

        // 200 for a promotion manager (推广经理), 201 otherwise
        s.post(SHOP + "agent/isTalent", req -> {
            State.Member m = req.member();
            if (m.rsr != 1) {
                return Res.fail(201, "成为推广经理后才能分享");
            }
            return Res.ok();
        });
    }

    /**
     * A paid order of at least the seed's minAmount at a shop of the campaign (the seed's
     * "turntable" shopIds) opens the lucky draw.
     */
    static boolean drawOpen(State st, JsonObject t, State.Order order) {
        State.Shop shop = st.shop(order.shopId);
        return shop != null && HomeRoutes.runsCampaign(st, shop) && "PAID".equals(order.status)
                && order.amount >= Math.round(t.get("minAmount").getAsDouble() * 100);
    }

    /** An unpaid order of the access header's member at the shop, for the amount (sent in fen). */
    static State.Order newOrder(Req req, int payType) {
        State st = req.state();
        State.Member m = req.member();
        State.Shop shop = st.shop(req.l("shopId", 0));
        if (shop == null) {
            throw new ApiException(404, "商户不存在");
        }
        long fen = fen(req.d("amount", 0));
        if (fen <= 0) {
            throw new ApiException(300, "请输入消费金额");
        }
        State.Order order = st.newOrder(m, shop, fen, payType);
        order.remark = req.p("remark");
        order.contactPhone = req.p("contactPhone");
        return order;
    }

    /** Upper-case MD5 hex of the text: the signature of an order this server hands out. */
    static String sign(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * QR code plates: plate id -> the shop it is bound to (0 when unbound), seeded from the seed's
     * "qrcodes". Binding a plate to a shop puts it here.
     */
    static Map<String, Long> qrCodes(State st) {
        return st.bag("qrcodes", () -> {
            Map<String, Long> plates = new LinkedHashMap<>();
            for (JsonElement e : st.seedArray("qrcodes")) {
                JsonObject o = e.getAsJsonObject();
                plates.put(State.str(o, "id"), o.has("shopId") ? o.get("shopId").getAsLong() : 0L);
            }
            return plates;
        });
    }

    static Map<String, TurntableShare> shares(State st) {
        return st.bag("turntableShares", LinkedHashMap::new);
    }

    /** Yuan sent by the app as fen ("1000.0") to whole fen. */
    static long fen(double amount) {
        return Math.round(amount);
    }

    static Map<String, Object> balanceOrder(State.Order order) {
        return Res.obj("orderId", order.id, "orderNo", order.orderNo, "amount", order.amount,
                "shopId", order.shopId, "createTime", order.createdTime);
    }

    /**
     * Marks the order paid from the member's account of the role: the shop owner's merchant
     * account gets the amount, the member gets State.points (0.9 a yuan), and a message.
     */
    static void pay(State st, State.Member m, State.Order order, int role) {
        st.credit(m, role, -order.amount);
        order.accountRole = role;
        order.status = "PAID";
        order.paidTime = st.now();
        State.Shop shop = st.shop(order.shopId);
        State.Member owner = shop == null ? null : st.member(shop.ownerId);
        if (owner == null && shop != null) {
            for (State.Member x : st.members.values()) {
                if (x.shopId == shop.id && x.shopRole == 1) {
                    owner = x;
                }
            }
        }
        if (owner != null) {
            st.credit(owner, State.ROLE_MERCHANT, order.amount);
            st.addMessage(owner.id, 2, "收款通知", "收到" + m.nickName + "支付的" + State.yuan(order.amount) + "元");
        }
        m.integral += State.points(order.amount);
        PromotionRoutes.paid(st, order);
        st.addMessage(m.id, 2, "支付成功", "您在" + (shop == null ? "" : shop.name) + "消费" + State.yuan(order.amount) + "元");
    }
}
