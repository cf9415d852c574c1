package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Routes of UserApi (registration, login, tokens, passwords, third-party login, follows,
 * collections, campaigns) and the profile part of MemberApi, under /m/api/.
 */
final class AccountRoutes {

    private static final String M = "/m/api/";
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /** A new SMS code for the same phone only after this long (code 504). */
    private static final long SMS_INTERVAL = 60 * 1000L;

    private AccountRoutes() {
    }

    /** A third-party account (platform + uid) and the member it is bound to (0 until bound). */
    private static final class SnsAccount {
        int platform;
        String uid;
        String nickName;
        int sex;
        String iconUrl;
        long memberId;
        /** The temporary access the binding screens send until a member is bound. */
        String tempAccess;
    }


    static void register(AppServer s) {
        // ---- registration, login, tokens -----------------------------------------------------
        s.post(M + "regpsend_smssb", req -> {
            String phone = req.s("phone").trim();
            if (!PHONE.matcher(phone).matches()) {
                return Res.fail(301, "请输入正确的手机号码");
            }
            if (req.state().memberByPhone(phone) != null) {
                return Res.fail(302, "该用户已被注册");
            }
            return sendSms(req, phone);
        });
        s.get(M + "regphonecheck.do", req -> Res.ok(req.state().memberByPhone(req.s("phone")) != null));
        s.post(M + "register", req -> {
            State st = req.state();
            String phone = req.s("phone").trim();
            String password = req.s("password");
            if (phone.isEmpty() || password.isEmpty() || !req.has("code")) {
                return Res.fail(300, "信息不全");
            }
            if (!PHONE.matcher(phone).matches()) {
                return Res.fail(301, "手机号码或验证码有误");
            }
            if (st.memberByPhone(phone) != null) {
                return Res.fail(302, "该用户已被注册");
            }
            if (!st.checkSms(phone, req.p("code"))) {
                return Res.fail(301, "手机号码或验证码有误");
            }
            State.Member m = st.newMember(phone, password);
            State.Member recommender = st.memberByRcode(req.p("qrcode"));
            if (recommender != null) {
                m.recommenderId = recommender.id;
            }
            st.addMessage(m.id, 1, "欢迎加入", "注册成功，欢迎使用！");
            st.logIn(m);
            return Res.ok(user(s, m));
        });
        s.post(M + "login", req -> {
            String phone = req.s("phone").trim();
            String password = req.s("password");
            if (phone.isEmpty() || password.isEmpty()) {
                return Res.fail(300, "信息不全");
            }
            State.Member m = req.state().memberByPhone(phone);
            if (m == null || m.password == null || !m.password.equals(password)) {
                return Res.fail(1000, "您输入的手机号码或密码错误");
            }
            req.state().logIn(m);
            return Res.ok(user(s, m));
        });
        // BaseActivity.refreshToken: a fresh access from the long-lived token
        s.post(M + "getAccess", req -> {
            State.Member m = req.state().memberByToken(req.p("token"));
            if (m == null) {
                return Res.fail(407, "登录已过期，请重新登录");
            }
            return Res.ok(req.state().renewAccess(m));
        });
        s.post(M + "member/logout", req -> {
            State.Member m = req.member();
            req.state().logOut(m);
            return Res.okMsg("已退出登录", null);
        });

        // ---- passwords ---------------------------------------------------------------------
        s.post(M + "forgetspv", req -> {
            String phone = req.s("phone").trim();
            if (req.state().memberByPhone(phone) == null) {
                return Res.fail(301, "该手机号码未注册");
            }
            return sendSms(req, phone);
        });
        s.post(M + "prpwd", req -> {
            State st = req.state();
            String phone = req.s("phone").trim();
            State.Member m = st.memberByPhone(phone);
            if (m == null) {
                return Res.fail(301, "该手机号码未注册");
            }
            if (!req.has("newpwd") || !req.s("newpwd").equals(req.s("cfmpwd"))) {
                return Res.fail(300, "两次输入的密码不一致");
            }
            if (!st.checkSms(phone, req.p("code"))) {
                return Res.fail(301, "验证码有误");
            }
            m.password = req.p("newpwd");
            st.logOut(m);
            return Res.okMsg("密码修改成功", null);
        });
        s.post(M + "member/updatepwd", req -> {
            State.Member m = req.member();
            if (!req.has("oldpwd") || !req.has("newpwd")) {
                return Res.fail(300, "信息不全");
            }
            if (!req.s("oldpwd").equals(m.password)) {
                return Res.fail(1000, "原密码错误");
            }
            if (!req.s("newpwd").equals(req.s("cfmpwd"))) {
                return Res.fail(300, "两次输入的密码不一致");
            }
            m.password = req.p("newpwd");
            req.state().logOut(m);
            return Res.okMsg("密码修改成功", null);
        });

        // ---- third-party login -------------------------------------------------------------
        s.post(M + "sns/login", req -> {
            State st = req.state();
            String uid = req.s("uid");
            if (uid.isEmpty()) {
                return Res.fail(300, "信息不全");
            }
            int platform = req.i("platform", 0);
            SnsAccount a = sns(st, platform, uid);
            if (a == null) {
                a = new SnsAccount();
                a.platform = platform;
                a.uid = uid;
                snsAccounts(st).add(a);
            }
            a.nickName = req.p("nickName");
            a.sex = req.i("sex", 0);
            a.iconUrl = req.p("iconUrl");
            State.Member m = a.memberId == 0 ? null : st.member(a.memberId);
            if (m == null) {
                // not bound to a phone yet: the message carries the temporary access
                a.tempAccess = st.randomHex(24);
                return Res.fail(1010, a.tempAccess);
            }
            st.logIn(m);
            return Res.ok(user(s, m));
        });
        s.post(M + "sns/bss", req -> {
            if (snsByTemp(req.state(), req.header("access")) == null) {
                return Res.fail(407, "登录已过期，请重新登录");
            }
            String phone = req.s("phone").trim();
            if (!PHONE.matcher(phone).matches()) {
                return Res.fail(301, "请输入正确的手机号码");
            }
            return sendSms(req, phone);
        });
        s.post(M + "sns/apb", req -> {
            State st = req.state();
            SnsAccount a = snsByTemp(st, req.header("access"));
            if (a == null) {
                return Res.fail(407, "登录已过期，请重新登录");
            }
            String phone = req.s("phone").trim();
            String code = req.s("code");
            State.Member m = st.memberByPhone(phone);
            if ("1".equals(req.p("check"))) {
                // bind the mobile: an existing member is bound at once, a new one needs a password
                if (!code.equals(st.lastSmsCode(phone))) {
                    return Res.fail(301, "手机号码或验证码有误");
                }
                if (m == null) {
                    return Res.fail(300, "password");
                }
                st.checkSms(phone, code);
            } else {
                if (!req.has("password")) {
                    return Res.fail(300, "信息不全");
                }
                if (!st.checkSms(phone, code)) {
                    return Res.fail(301, "手机号码或验证码有误");
                }
                if (m == null) {
                    m = st.newMember(phone, req.p("password"));
                    if (a.nickName != null && !a.nickName.isEmpty()) {
                        m.nickName = a.nickName;
                    }
                    m.sex = a.sex;
                    m.headPortrait = a.iconUrl;
                } else {
                    m.password = req.p("password");
                }
            }
            a.memberId = m.id;
            a.tempAccess = null;
            st.logIn(m);
            return Res.ok(user(s, m));
        });
        s.post(M + "sns/setpwd", req -> {
            State st = req.state();
            SnsAccount a = null;
            for (SnsAccount x : snsAccounts(st)) {
                if (x.uid.equals(req.s("uid"))) {
                    a = x;
                }
            }
            State.Member m = a == null || a.memberId == 0 ? null : st.member(a.memberId);
            if (m == null || !req.has("password")) {
                return Res.fail(300, "信息不全");
            }
            m.password = req.p("password");
            return Res.ok();
        });

        // ---- follows and collections -------------------------------------------------------
        s.post(M + "follow/member", req -> {
            State.Member m = req.member();
            long id = req.l("followId", 0);
            if (req.state().member(id) == null || id == m.id) {
                return Res.fail(404, "会员不存在");
            }
            m.follows.add(id);
            return Res.okMsg("关注成功", null);
        });
        s.post(M + "follow/unmember", req -> {
            State.Member m = req.member();
            m.follows.remove(req.l("followId", 0));
            return Res.okMsg("已取消关注", null);
        });
        s.post(M + "collect/shop", req -> {
            State.Member m = req.member();
            long id = req.l("shopId", 0);
            if (req.state().shop(id) == null) {
                return Res.fail(404, "商户不存在");
            }
            m.collectedShops.add(id);
            return Res.okMsg("收藏成功", null);
        });
        s.post(M + "collect/unshop", req -> {
            State.Member m = req.member();
            m.collectedShops.remove(req.l("shopId", 0));
            return Res.okMsg("已取消收藏", null);
        });

        // ---- campaigns ---------------------------------------------------------------------
        s.post(M + "campaign/getmc", req -> {
            State.Member m = req.member();
            JsonObject c = req.state().seedObject("campaign");
            if (c.size() == 0) {
                return Res.fail(404, "暂无活动");
            }
            String url = s.img(State.str(c, "url"));
            return Res.ok(Res.obj(
                    "title", State.str(c, "title"),
                    "content", State.str(c, "content"),
                    "img", s.img(State.str(c, "img")),
                    "url", url + (url.contains("?") ? "&" : "?") + "rcode=" + m.rcode));
        });
        s.post(M + "campaign", req -> {
            req.member();
            List<Object> out = new ArrayList<>();
            for (JsonElement e : req.state().seedArray("campaigns")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("shareUrl", s.img(State.str(c, "shareUrl")));
                out.add(c);
            }
            return Res.ok(out);
        });

        // ---- MemberApi: profile ------------------------------------------------------------
        s.post(M + "member/personal", req -> Res.ok(personal(s, req.member())));
        s.post(M + "member/refresh", req -> Res.ok(mePage(s, req.member())));
        s.post(M + "member/updatepersonal", req -> {
            State.Member m = req.member();
            if (req.p("nickName") != null) {
                String nick = req.s("nickName").trim();
                if (nick.isEmpty()) {
                    return Res.fail(300, "昵称不能为空");
                }
                if (nick.length() > 20) {
                    return Res.fail(300, "昵称不能超过20个字");
                }
                m.nickName = nick;
            }
            if (req.p("sex") != null) {
                int sex = req.i("sex", -1);
                if (sex != 0 && sex != 1) {
                    return Res.fail(300, "性别有误");
                }
                m.sex = sex;
            }
            if (req.p("birthday") != null) {
                try {
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
                    f.setLenient(false);
                    m.birthday = f.parse(req.s("birthday").trim()).getTime();
                } catch (ParseException e) {
                    return Res.fail(300, "生日格式有误");
                }
            }
            if (req.p("hobbyIds") != null) {
                Set<Long> ids = new LinkedHashSet<>();
                // "3,7," ; none picked comes as "" or as a pair of quote characters
                for (String id : req.s("hobbyIds").split(",")) {
                    if (id.trim().matches("\\d+") && hobby(req.state(), Long.parseLong(id.trim())) != null) {
                        ids.add(Long.parseLong(id.trim()));
                    }
                }
                StringBuilder sb = new StringBuilder();
                for (Long id : ids) {
                    sb.append(id).append(',');
                }
                m.hobbyIds = sb.toString();
            }
            return Res.okMsg("修改成功", null);
        });
        s.post(M + "member/changehp", req -> {
            State.Member m = req.member();
            Req.Part file = req.file("file");
            if (file == null && !req.files().isEmpty()) {
                file = req.files().get(0);
            }
            if (file == null || file.data.length == 0) {
                return Res.fail(300, "请选择头像");
            }
            m.headPortrait = req.state().storeUpload(file.data);
            return Res.ok(m.headPortrait);
        });
        s.post(M + "getHobbyList", req -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : req.state().seedArray("hobbies")) {
                out.add(e);
            }
            return Res.ok(out);
        });
        s.post(M + "feedback", req -> {
            State.Member m = req.member();
            String content = req.s("content").trim();
            if (content.isEmpty()) {
                return Res.fail(300, "反馈内容不能为空");
            }
            req.state().<List<String>>bag("feedback", ArrayList::new).add(m.id + ": " + content);
            System.out.println("[feedback] " + m.phone + " " + content);
            return Res.okMsg("提交成功", null);
        });
        s.post(M + "member/bindphoneaut", req -> {
            req.member();
            String phone = req.s("phone").trim();
            if (!PHONE.matcher(phone).matches()) {
                return Res.fail(301, "请输入正确的手机号码");
            }
            if (req.state().memberByPhone(phone) != null) {
                return Res.fail(302, "该手机号码已被绑定");
            }
            return sendSms(req, phone);
        });
        s.post(M + "member/bindphone", req -> {
            State st = req.state();
            State.Member m = req.member();
            String phone = req.s("phone").trim();
            if (!PHONE.matcher(phone).matches()) {
                return Res.fail(301, "请输入正确的手机号码");
            }
            State.Member other = st.memberByPhone(phone);
            if (other != null && other != m) {
                return Res.fail(302, "该手机号码已被绑定");
            }
            if (!st.checkSms(phone, req.p("code"))) {
                return Res.fail(301, "验证码有误");
            }
            if (req.has("password")) {
                m.password = req.p("password");
            }
            m.phone = phone;
            return Res.okMsg("绑定成功", null);
        });
        s.post(M + "member/bindmailaut", req -> {
            State.Member m = req.member();
            String email = req.s("email").trim();
            if (!EMAIL.matcher(email).matches()) {
                return Res.fail(300, "请输入正确的邮箱");
            }
            m.email = email;
            return Res.okMsg("绑定成功", null);
        });
        s.post(M + "member/qrcodev2", req -> {
            State.Member m = req.member();
            return Res.ok(Res.obj(
                    "qrcode", ImageRoutes.qrUrl(s, inviteUrl(s, m)),
                    "recMembers", String.valueOf(recommendedMembers(req.state(), m).size()),
                    "recShops", String.valueOf(recommendedShops(req.state(), m))));
        });
        s.post(M + "member/qrcode", req -> Res.ok(ImageRoutes.qrUrl(s, inviteUrl(s, req.member()))));
        s.post(M + "member/rcode", req -> Res.ok(req.member().rcode));
        // the recommender a new member names by phone at registration (no access header)
        s.post(M + "getPersonal", req -> {
            State.Member m = req.state().memberByPhone(req.s("phone").trim());
            if (m == null) {
                return Res.fail(404, "推荐人不存在");
            }
            return Res.ok(Res.obj("rcord", m.rcode, "nickName", m.nickName, "phone", m.phone));
        });
        s.get(M + "getMemberByPhone", req -> {
            State.Member m = req.state().memberByPhone(req.s("phone").trim());
            if (m == null) {
                return Res.fail(404, "没有结果");
            }
            return Res.ok(Res.obj("id", m.id, "nn", m.nickName, "hp", s.img(m.headPortrait), "phone", m.phone));
        });
    }


    private static Object sendSms(Req req, String phone) {
        State st = req.state();
        Map<String, Long> lastSms = st.bag("lastSms", java.util.HashMap::new);
        Long last = lastSms.get(phone);
        if (last != null && st.now() - last < SMS_INTERVAL) {
            return Res.fail(504, "获取验证码过于频繁");
        }
        lastSms.put(phone, st.now());
        st.sendSms(phone);
        return Res.okMsg("验证码已发送", null);
    }

    private static List<SnsAccount> snsAccounts(State st) {
        return st.bag("sns", ArrayList::new);
    }

    private static SnsAccount sns(State st, int platform, String uid) {
        for (SnsAccount a : snsAccounts(st)) {
            if (a.platform == platform && a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    private static SnsAccount snsByTemp(State st, String access) {
        if (access == null || access.isEmpty()) {
            return null;
        }
        for (SnsAccount a : snsAccounts(st)) {
            if (access.equals(a.tempAccess)) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject hobby(State st, long id) {
        for (JsonElement e : st.seedArray("hobbies")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The link in a member's invite QR code; it ends in rcode=<code>. */
    static String inviteUrl(AppServer s, State.Member m) {
        return s.getBaseUrl() + "/share/register.html?rcode=" + m.rcode;
    }

    static List<State.Member> recommendedMembers(State st, State.Member m) {
        List<State.Member> out = new ArrayList<>();
        for (State.Member x : st.members.values()) {
            if (x.recommenderId == m.id) {
                out.add(x);
            }
        }
        return out;
    }

    static int recommendedShops(State st, State.Member m) {
        int n = 0;
        for (State.Shop shop : st.shops.values()) {
            State.Member owner = st.member(shop.ownerId);
            if (owner != null && owner.recommenderId == m.id) {
                n++;
            }
        }
        return n;
    }

    /** bean/User (and User3): what login and registration return. */
    static Map<String, Object> user(AppServer s, State.Member m) {
        return Res.obj(
                "userId", m.id,
                "access", m.access,
                "token", m.token,
                "nickName", m.nickName,
                "headPortrait", s.img(m.headPortrait),
                "rcode", m.rcode,
                "phone", m.phone);
    }

    /** bean/me/Personal. */
    static Map<String, Object> personal(AppServer s, State.Member m) {
        List<Object> hobbies = new ArrayList<>();
        for (String id : m.hobbyIds.split(",")) {
            if (!id.trim().isEmpty()) {
                JsonObject h = hobby(s.getState(), Long.parseLong(id.trim()));
                if (h != null) {
                    hobbies.add(h);
                }
            }
        }
        return Res.obj(
                "nickName", m.nickName,
                "headPortrait", s.img(m.headPortrait),
                "phone", m.phone,
                "email", m.email,
                "sex", m.sex,
                "birthday", m.birthday,
                "hobby", hobbies,
                "qrCode", ImageRoutes.qrUrl(s, inviteUrl(s, m)),
                "rcode", m.rcode);
    }

    /** bean/me/MePageBean: the "me" page summary. */
    static Map<String, Object> mePage(AppServer s, State.Member m) {
        State st = s.getState();
        long total = 0;
        for (long fen : m.balances.values()) {
            total += fen;
        }
        List<List<String>> roles = new ArrayList<>();
        List<String> member = new ArrayList<>();
        member.add("1");
        member.add("会员");
        roles.add(member);
        if (m.shopId != 0 && "AUDIT_PASSED".equals(m.merchantStatus)) {
            List<String> merchant = new ArrayList<>();
            merchant.add("2");
            merchant.add(m.shopRole == 1 ? "商家" : "店员");
            roles.add(merchant);
        }
        int followers = 0;
        for (State.Member x : st.members.values()) {
            if (x.follows.contains(m.id)) {
                followers++;
            }
        }
        return Res.obj(
                "nn", m.nickName,
                "hp", s.img(m.headPortrait),
                "sex", m.sex,
                "amount", State.yuan(total),
                "stock", EarningsRoutes.stockOf(st, m),
                "integral", m.integral,
                "ru", recommendedMembers(st, m).size(),
                "rs", recommendedShops(st, m),
                "follower", followers,
                "tasks", 0,
                "rfr", 0,
                "tr", 0,
                "agent", m.agent,
                "agents", m.agents,
                "rsr", m.rsr,
                "isPwd", m.tradePassword == null ? 0 : 1,
                "roles", roles);
    }
}
