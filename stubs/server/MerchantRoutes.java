package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes: MerchantApi (/shop/api/): merchant onboarding (shop info, ID card, licence), status,
 * the shop's collection QR code, assistants, QR code plates, the merchant account (balance,
 * withdrawal, trade records, bank card); and the shop's earnings of WalletApi (/m/api/shop/*).
 *
 * An application is kept per member until it is audited: the shop info (merchant/saveMerchant)
 * and the certificates (merchant/saveCert); once all of them are in, the member's status is
 * AUDITING. {@link #audit} passes it (the shop is created, the member owns it) or turns it down.
 */
public final class MerchantRoutes {

    private static final String SHOP = "/shop/api/";
    private static final String M = "/m/api/";
    /** A shop owner may have this many assistants at most. */
    static final int MAX_ASSISTANTS = 5;

    /** A member's merchant application. */
    public static final class Application {
        public long cityId;
        public String name;
        public String address;
        public long bizCategoryId;
        public String contactPhone;
        public String openTime;
        public double lng;
        public double lat;
        public String coverImage;
        public List<String> envImgs = new ArrayList<>();
        public List<String> featureImgs = new ArrayList<>();
        public String frontImage;
        public String backImage;
        public String licenseImage;

        boolean complete() {
            return name != null && frontImage != null && backImage != null && licenseImage != null;
        }
    }

    private MerchantRoutes() {
    }

    static void register(AppServer s) {
        // bean/merchant/MerchantStatus: UNAUDITED, AUDITING, AUDIT_PASSED or AUDIT_NOT_PASSED
        s.post(SHOP + "merchant/getStatus", req -> {
            State.Member m = req.member();
            State.Shop shop = req.state().shop(m.shopId);
            return Res.ok(Res.obj(
                    "status", m.merchantStatus,
                    "auditMessage", m.auditMessage == null ? "" : m.auditMessage,
                    "role", m.shopRole,
                    "shopId", m.shopId,
                    "merchantName", shop == null ? "" : shop.name));
        });

        // bean/merchant/ShopArea: provinces (no parentId), a province's cities, a city's districts;
        // a district has none
        s.post(SHOP + "region/finList", req -> {
            State st = req.state();
            String parent = req.s("parentId").trim();
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.seedArray("regions")) {
                JsonObject r = e.getAsJsonObject();
                if (!(parent.isEmpty() ? "0" : parent).equals(State.str(r, "parent"))) {
                    continue;
                }
                int level = r.get("level").getAsInt();
                out.add(Res.obj("id", Long.parseLong(State.str(r, "code")), "name", State.str(r, "name"),
                        "level", level, "provice", level == 1, "city", level == 2, "district", level == 3));
            }
            return Res.ok(out);
        });

        // bean/merchant/MerchantCategory: the top categories (no bizId), or one's sub-categories
        s.post(SHOP + "merchant/findCategoryList", req -> {
            String bizId = req.s("bizId").trim();
            List<Object> out = new ArrayList<>();
            for (JsonElement e : req.state().seedArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (bizId.isEmpty()) {
                    out.add(Res.obj("id", c.get("id").getAsString(), "name", State.str(c, "name")));
                } else if (bizId.equals(c.get("id").getAsString()) && c.has("children")) {
                    for (JsonElement ch : c.getAsJsonArray("children")) {
                        JsonObject o = ch.getAsJsonObject();
                        out.add(Res.obj("id", o.get("id").getAsString(), "name", State.str(o, "name")));
                    }
                }
            }
            return Res.ok(out);
        });

        // bean/merchant/MerchantMsg: the shop info of the member's application, or of the shop
        // the member owns; no data when there is neither
        s.post(SHOP + "shop/getShopInfo", req -> {
            State st = req.state();
            State.Member m = req.member();
            Application a = applications(st).get(m.id);
            if (a == null) {
                State.Shop shop = st.shop(m.shopId);
                return Res.ok(shop == null || m.shopRole != 1 ? null : shopMsg(st, shop));
            }
            return Res.ok(Res.obj(
                    "name", a.name,
                    "bizCategoryId", a.bizCategoryId,
                    "bizCategoryName", st.categoryName(a.bizCategoryId),
                    "cityId", a.cityId,
                    "cityName", cityName(st, String.valueOf(a.cityId)),
                    "regionName", regionPath(st, String.valueOf(a.cityId)),
                    "address", a.address,
                    "contactPhone", a.contactPhone,
                    "openTime", a.openTime,
                    "lat", a.lat,
                    "lng", a.lng,
                    "coverImage", a.coverImage,
                    "envImgs", a.envImgs,
                    "featureImgs", a.featureImgs));
        });

        // the shop info of an application: a district (cityId), a sub-category, the map point,
        // one facade image (logoFile), at least two environment images, feature images optional
        s.post(SHOP + "merchant/saveMerchant", req -> {
            State st = req.state();
            State.Member m = req.member();
            if ("AUDIT_PASSED".equals(m.merchantStatus) || "AUDITING".equals(m.merchantStatus)) {
                return Res.fail(201, "AUDITING".equals(m.merchantStatus) ? "商户资料正在审核中" : "您已是商户");
            }
            String cityId = req.need("cityId");
            if (regionPath(st, cityId).isEmpty()) {
                return Res.fail(300, "请选择商户所在城市");
            }
            long categoryId = req.l("bizCategoryId", 0);
            if (st.categoryName(categoryId).isEmpty()) {
                return Res.fail(300, "请选择商户类型");
            }
            String phone = req.need("contactPhone");
            if (!phone.matches("1\\d{10}")) {
                return Res.fail(300, "请输入正确的手机号码");
            }
            Req.Part logo = req.file("logoFile");
            List<Req.Part> envs = req.filesWithPrefix("envFiles");
            if (logo == null || logo.data.length == 0) {
                return Res.fail(300, "请选择一张店铺门头照");
            }
            if (envs.size() < 2) {
                return Res.fail(300, "请至少选择2张店铺环境照");
            }
            Application a = applications(st).computeIfAbsent(m.id, k -> new Application());
            a.cityId = Long.parseLong(cityId);
            a.name = req.need("name");
            a.address = req.need("address");
            a.bizCategoryId = categoryId;
            a.contactPhone = phone;
            a.openTime = req.need("openTime");
            a.lng = req.d("lng", 0);
            a.lat = req.d("lat", 0);
            a.coverImage = st.storeUpload(logo.data);
            a.envImgs.clear();
            for (Req.Part p : envs) {
                a.envImgs.add(st.storeUpload(p.data));
            }
            a.featureImgs.clear();
            for (Req.Part p : req.filesWithPrefix("featureFiles")) {
                a.featureImgs.add(st.storeUpload(p.data));
            }
            submitIfComplete(m, a);
            return Res.okMsg("商户资料已保存", null);
        });

        // the certificates of an application: ID card front and back, or the business licence
        s.post(SHOP + "merchant/saveCert", req -> {
            State st = req.state();
            State.Member m = req.member();
            Application a = applications(st).get(m.id);
            if (a == null) {
                return Res.fail(300, "请先完善商户资料");
            }
            Req.Part front = req.file("frontImage");
            Req.Part back = req.file("backImage");
            Req.Part license = req.file("licenseImage");
            if (front == null && back == null && license == null) {
                return Res.fail(300, "请选择证件图片");
            }
            if ((front == null) != (back == null)) {
                return Res.fail(300, front == null ? "请选择身份证正面图片" : "请选择身份证反面图片");
            }
            if (front != null) {
                a.frontImage = st.storeUpload(front.data);
                a.backImage = st.storeUpload(back.data);
            }
            if (license != null) {
                a.licenseImage = st.storeUpload(license.data);
            }
            submitIfComplete(m, a);
            return Res.okMsg("证件已上传", null);
        });

        // bean/merchant/MerchantCertificateMsg
        s.post(SHOP + "shop/getCertInfo", req -> {
            Application a = applications(req.state()).get(req.member().id);
            return Res.ok(a == null ? null : Res.obj(
                    "certificateFrontImageUrl", a.frontImage,
                    "certificateBackImageUrl", a.backImage,
                    "businessLicenseImageUrl", a.licenseImage));
        });

        // bean/merchant/MerchantQrCode: a QR code image of the shop's pay link
        s.post(SHOP + "merchant/pay_qrcode", req -> {
            State.Shop shop = myShop(req);
            return Res.ok(Res.obj("url", ImageRoutes.qrUrl(s, payUrl(s, shop))));
        });

        // bean/merchant/MerchantMember: the owner's assistants
        s.post(SHOP + "merchant/findShopAssistantList", req -> {
            State st = req.state();
            State.Shop shop = ownShop(req);
            List<Object> out = new ArrayList<>();
            for (State.Member x : assistants(st, shop.id)) {
                out.add(Res.obj("memberId", String.valueOf(x.id), "img", s.img(x.headPortrait),
                        "nickName", x.nickName, "phone", x.phone));
            }
            return Res.ok(out);
        });

        // the owner adds the member whose referral code was scanned as an assistant
        s.post(SHOP + "merchant/addShopAssistant", req -> {
            State st = req.state();
            State.Shop shop = ownShop(req);
            State.Member x = st.memberByRcode(req.s("rcode"));
            if (x == null) {
                return Res.fail(301, "该用户不存在");
            }
            if (x.shopId == shop.id) {
                return Res.fail(302, "该用户已是本店店员");
            }
            if (x.shopId != 0 || "AUDITING".equals(x.merchantStatus)) {
                return Res.fail(303, "该用户已绑定其他门店");
            }
            if (assistants(st, shop.id).size() >= MAX_ASSISTANTS) {
                return Res.fail(304, "添加店员不能超过" + MAX_ASSISTANTS + "个");
            }
            x.shopId = shop.id;
            x.shopRole = 2;
            x.merchantStatus = "AUDIT_PASSED";
            st.addMessage(x.id, 1, "店员绑定", "您已成为" + shop.name + "的店员");
            return Res.okMsg("添加成功", null);
        });

        // the owner releases an assistant, or an assistant leaves (memberId = own id)
        s.post(SHOP + "merchant/relieveShopAssistantList", req -> {
            State st = req.state();
            State.Member m = req.member();
            State.Member x = st.member(req.l("memberId", 0));
            boolean self = x != null && x.id == m.id && m.shopRole == 2;
            boolean owner = x != null && m.shopRole == 1 && "AUDIT_PASSED".equals(m.merchantStatus)
                    && x.shopId == m.shopId && x.shopRole == 2;
            if (!self && !owner) {
                return Res.fail(301, "该店员不存在");
            }
            State.Shop shop = st.shop(x.shopId);
            x.shopId = 0;
            x.shopRole = 0;
            x.merchantStatus = "UNAUDITED";
            x.auditMessage = null;
            st.addMessage(x.id, 1, "店员解绑", "您已不是" + (shop == null ? "" : shop.name) + "的店员");
            return Res.okMsg("解绑关系成功", null);
        });

        // binds a QR code plate (its id) to the shop of the member
        s.post(SHOP + "qrcode/merchantBind", req -> {
            State.Shop shop = myShop(req);
            Map<String, Long> plates = PayRoutes.qrCodes(req.state());
            String id = req.s("id").trim();
            Long bound = plates.get(id);
            if (bound == null) {
                return Res.fail(201, "二维码无效");
            }
            if (bound == shop.id) {
                return Res.fail(202, "该二维码已绑定本店");
            }
            if (bound != 0) {
                return Res.fail(203, "该二维码已被其他商家绑定");
            }
            plates.put(id, shop.id);
            return Res.okMsg("绑定成功", null);
        });

        // the merchant account's balance, yuan text
        s.post(SHOP + "merchant/get_balance", req -> {
            State.Member m = req.member();
            ownShop(req);
            return Res.ok(State.yuan(m.balance(State.ROLE_MERCHANT)));
        });

        // bean/merchant/MerchantTradingRecord: the shop's paid orders, newest first
        s.post(SHOP + "merchant/trade_list", req -> {
            State st = req.state();
            State.Shop shop = myShop(req);
            List<Object> out = new ArrayList<>();
            for (State.Order o : takings(st, shop)) {
                State.Member payer = st.member(o.memberId);
                out.add(Res.obj("payTime", o.paidTime, "amount", State.yuanValue(o.amount),
                        "consumerNickname", payer == null ? "" : payer.nickName));
            }
            return Res.page(out, req.i("page", 1), 10);
        });

        // an SMS code to the phone (merchant bank card, merchant withdraw password)
        s.post(SHOP + "merchant/send_bind_code", req -> {
            req.member();
            String phone = req.s("mobile").trim();
            if (!phone.matches("1\\d{10}")) {
                return Res.fail(300, "请输入正确的手机号码");
            }
            req.state().sendSms(phone);
            return Res.okMsg("验证码已发送", null);
        });

        // a new withdraw password, with an SMS code sent to the member's own phone
        s.post(SHOP + "merchant/reset_withdraw_pwd", req -> {
            State st = req.state();
            State.Member m = req.member();
            String phone = req.s("mobile").trim();
            if (!phone.equals(m.phone)) {
                return Res.fail(301, "请输入本人注册手机号码");
            }
            if (!st.checkSms(phone, req.s("verifyCode"))) {
                return Res.fail(302, "验证码错误");
            }
            String password = req.need("password");
            if (!password.equals(req.s("pwd"))) {
                return Res.fail(303, "两次输入的密码不一致");
            }
            m.tradePassword = password;
            return Res.okMsg("修改成功", null);
        });

        // a withdrawal from the merchant account to its bank card
        s.post(SHOP + "merchant/withdraw", req -> {
            State st = req.state();
            State.Member m = req.member();
            ownShop(req);
            if (m.tradePassword == null || !m.tradePassword.equals(req.s("password"))) {
                return Res.fail(303, "交易密码错误");
            }
            State.BankCard card = st.bankCardOf(m, State.ROLE_MERCHANT);
            if (card == null) {
                return Res.fail(306, "请先绑定银行卡");
            }
            long fen = Math.round(req.d("amount", 0) * 100);
            if (fen <= 0) {
                return Res.fail(300, "请输入有效提现数额");
            }
            if (fen > m.balance(State.ROLE_MERCHANT)) {
                return Res.fail(305, "提现数额不能大于当前余额");
            }
            st.credit(m, State.ROLE_MERCHANT, -fen);
            List<WalletRoutes.Withdrawal> all = st.bag("withdrawals", ArrayList::new);
            WalletRoutes.Withdrawal w = new WalletRoutes.Withdrawal();
            w.id = all.size() + 1;
            w.memberId = m.id;
            w.roleId = State.ROLE_MERCHANT;
            w.fen = fen;
            w.bankCode = card.bankCode;
            w.createdTime = st.now();
            all.add(w);
            st.addMessage(m.id, 2, "提现申请", "您申请提现" + State.yuan(fen) + "元到" + card.bankName + "，正在处理");
            return Res.okMsg("提现申请已提交", null);
        });

        // the bank card of the merchant account: personal (cardType 1; a mainland ID card, certType
        // 1, with an SMS code) or corporate (cardType 2, bank licence image); sets the withdraw
        // password when there is none
        s.post(SHOP + "merchant/bindBankCard", req -> {
            State st = req.state();
            State.Member m = req.member();
            ownShop(req);
            int cardType = req.i("cardType", 1);
            String cardNo = req.need("cardNo");
            if (cardType == 2) {
                Req.Part licence = req.file("bankLicenceImage");
                if (licence == null || licence.data.length == 0) {
                    return Res.fail(300, "请选择开户许可证图片");
                }
                st.storeUpload(licence.data);
            } else if (req.i("certType", 1) == 1 && !st.checkSms(req.s("mobile").trim(), req.s("verifyCode"))) {
                return Res.fail(302, "验证码错误");
            }
            String password = req.s("withdrawPwd");
            if (m.tradePassword == null) {
                m.tradePassword = password;
            } else if (!m.tradePassword.equals(password)) {
                return Res.fail(303, "交易密码错误");
            }
            String bankCode = req.s("bankCode");
            State.BankCard card = st.bindBankCard(m, State.ROLE_MERCHANT, bankCode, cardNo,
                    req.need("cardholder"), req.s("cardholderIdNo"));
            if (bankCode.isEmpty()) {
                // a corporate account names its bank as text
                card.bankName = req.s("cardholderIdNo");
            }
            card.phone = req.s("mobile");
            card.certType = req.i("certType", 1);
            return Res.okMsg("绑定成功", null);
        });

        // bean/earnings/EarningsChartDataList: the shop's takings of each of the last 7 days
        // (the last one is yesterday) and the total of all its takings (amount)
        s.post(M + "shop/wt", req -> {
            State st = req.state();
            State.Shop shop = myShop(req);
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(State.startOfDay(st.now()));
            day.add(Calendar.DAY_OF_MONTH, -7);
            List<State.Order> orders = takings(st, shop);
            long total = 0;
            for (State.Order o : orders) {
                total += o.amount;
            }
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                long from = day.getTimeInMillis();
                day.add(Calendar.DAY_OF_MONTH, 1);
                long to = day.getTimeInMillis();
                long fen = 0;
                for (State.Order o : orders) {
                    if (o.paidTime >= from && o.paidTime < to) {
                        fen += o.amount;
                    }
                }
                list.add(Res.obj("date", from, "amount", State.yuanValue(fen)));
            }
            return Res.ok(Res.obj("amount", State.yuan(total), "list", list));
        });

        // bean/earnings/ShopEarnings: the shop's takings, newest first
        s.post(M + "shop/sr", req -> {
            State st = req.state();
            State.Shop shop = myShop(req);
            List<Object> out = new ArrayList<>();
            for (State.Order o : takings(st, shop)) {
                State.Member payer = st.member(o.memberId);
                String name = payer == null ? "" : payer.nickName;
                out.add(Res.obj(
                        "img", payer == null ? "" : s.img(payer.headPortrait),
                        "desc", "收款来自" + name,
                        "amount", State.yuanValue(o.amount),
                        "createdTime", o.paidTime,
                        "remark", o.remark == null ? "" : o.remark,
                        "contactPhone", o.contactPhone == null ? "" : o.contactPhone));
            }
            return Res.page(out, req.i("page", 1), 10);
        });
    }

    /**
     * Audits a member's complete application: passed, the shop is created from it and the member
     * owns it; not passed, the member sees the message and may apply again.
     */
    public static void audit(State st, State.Member m, boolean passed, String message) {
        Application a = applications(st).get(m.id);
        if (a == null || !"AUDITING".equals(m.merchantStatus)) {
            throw new IllegalStateException("no application to audit for member " + m.id);
        }
        m.auditMessage = message;
        if (!passed) {
            m.merchantStatus = "AUDIT_NOT_PASSED";
            return;
        }
        State.Shop shop = new State.Shop();
        shop.id = st.newShopId();
        shop.name = a.name;
        shop.address = a.address;
        String code = String.valueOf(a.cityId);
        shop.areaCode = code;
        shop.cityCode = code.endsWith("00") ? code : code.substring(0, 4) + "00";
        shop.subCategoryId = a.bizCategoryId;
        shop.categoryId = parentCategory(st, a.bizCategoryId);
        shop.lng = a.lng;
        shop.lat = a.lat;
        shop.phone = a.contactPhone;
        shop.openTime = a.openTime;
        shop.logo = a.coverImage;
        shop.images.add(a.coverImage);
        shop.images.addAll(a.envImgs);
        shop.images.addAll(a.featureImgs);
        shop.ownerId = m.id;
        shop.createdTime = st.now();
        st.shops.put(shop.id, shop);
        m.shopId = shop.id;
        m.shopRole = 1;
        m.merchantStatus = "AUDIT_PASSED";
        applications(st).remove(m.id);
        if (!m.balances.containsKey(State.ROLE_MERCHANT)) {
            m.balances.put(State.ROLE_MERCHANT, 0L);
        }
    }

    /** A new QR code plate, bound to no shop (tests, demos); returns its id. */
    public static String newPlate(State st) {
        Map<String, Long> plates = PayRoutes.qrCodes(st);
        String id;
        int n = plates.size();
        do {
            id = String.format("QR%04d", ++n);
        } while (plates.containsKey(id));
        plates.put(id, 0L);
        return id;
    }

    private static void submitIfComplete(State.Member m, Application a) {
        if (a.complete()) {
            m.merchantStatus = "AUDITING";
            m.auditMessage = null;
        }
    }

    static Map<Long, Application> applications(State st) {
        return st.bag("merchantApplications", LinkedHashMap::new);
    }

    /** The member's application, a new empty one when there is none (tests fill it in). */
    public static Application applicationOf(State st, State.Member m) {
        return applications(st).computeIfAbsent(m.id, k -> new Application());
    }

    /** The shop the member owns or assists in; code 201 when the member has none. */
    private static State.Shop myShop(Req req) {
        State.Member m = req.member();
        State.Shop shop = req.state().shop(m.shopId);
        if (shop == null || !"AUDIT_PASSED".equals(m.merchantStatus)) {
            throw new ApiException(201, "您还不是商户");
        }
        return shop;
    }

    /** The shop the member owns; code 201 for an assistant or a member without a shop. */
    private static State.Shop ownShop(Req req) {
        State.Shop shop = myShop(req);
        if (req.member().shopRole != 1) {
            throw new ApiException(201, "只有店长可以操作");
        }
        return shop;
    }

    /** The shop's paid orders, the latest paid first. */
    private static List<State.Order> takings(State st, State.Shop shop) {
        List<State.Order> out = st.paidOrdersOfShop(shop.id);
        out.sort((x, y) -> Long.compare(y.paidTime, x.paidTime));
        return out;
    }

    private static List<State.Member> assistants(State st, long shopId) {
        List<State.Member> out = new ArrayList<>();
        for (State.Member x : st.members.values()) {
            if (x.shopId == shopId && x.shopRole == 2) {
                out.add(x);
            }
        }
        return out;
    }

    /** The pay link of a shop: a code with shopId= opens the pay screen when scanned. */
    static String payUrl(AppServer s, State.Shop shop) {
        return s.getBaseUrl() + "/pay.html?shopId=" + shop.id;
    }

    private static Map<String, Object> shopMsg(State st, State.Shop shop) {
        List<String> images = shop.images;
        return Res.obj(
                "name", shop.name,
                "bizCategoryId", shop.subCategoryId,
                "bizCategoryName", st.categoryName(shop.subCategoryId),
                "cityId", shop.areaCode == null ? 0L : Long.parseLong(shop.areaCode),
                "cityName", cityName(st, shop.areaCode),
                "regionName", regionPath(st, shop.areaCode),
                "address", shop.address,
                "contactPhone", shop.phone,
                "openTime", shop.openTime,
                "lat", shop.lat,
                "lng", shop.lng,
                "coverImage", st.server().img(shop.logo),
                "envImgs", images.size() > 1 ? imgs(st, images.subList(1, images.size())) : new ArrayList<>(),
                "featureImgs", new ArrayList<>());
    }

    private static List<String> imgs(State st, List<String> names) {
        List<String> out = new ArrayList<>();
        for (String n : names) {
            out.add(st.server().img(n));
        }
        return out;
    }

    private static JsonObject region(State st, String code) {
        for (JsonElement e : st.seedArray("regions")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Province, city and district names of a region joined, e.g. "广东省深圳市福田区"; "" if unknown. */
    static String regionPath(State st, String code) {
        StringBuilder sb = new StringBuilder();
        JsonObject r = region(st, code);
        while (r != null) {
            sb.insert(0, State.str(r, "name"));
            r = region(st, State.str(r, "parent"));
        }
        return sb.toString();
    }

    /** The city name of a region: itself when it is a city, its parent when it is a district. */
    static String cityName(State st, String code) {
        JsonObject r = region(st, code);
        if (r == null) {
            return "";
        }
        if (r.get("level").getAsInt() == 3) {
            r = region(st, State.str(r, "parent"));
        }
        return r == null ? "" : State.str(r, "name");
    }

    private static long parentCategory(State st, long id) {
        for (JsonElement e : st.seedArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsLong() == id) {
                return id;
            }
            if (c.has("children")) {
                for (JsonElement ch : c.getAsJsonArray("children")) {
                    if (ch.getAsJsonObject().get("id").getAsLong() == id) {
                        return c.get("id").getAsLong();
                    }
                }
            }
        }
        return 0;
    }
}
