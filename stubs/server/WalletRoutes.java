package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Routes of WalletApi and BankCardApi (/m/api/), PayApi's transfers (/pay/api/) and HfcApi
 * (/m/api/hfc/): accounts, banks and bank cards, the trade password, withdrawals, transfers
 * between members, HFC, and the older account pages (member/fraction, member/txr, member/ir).
 *
 * Money moves between the members' accounts in {@link State}; withdrawals, transfers and HFC
 * changes are kept here, in the state's bags. The older single-account pages (card/detail, the
 * card/bind form without roleId, extract/cash without roleId, member/fraction) work on the
 * member account (role 11).
 */
final class WalletRoutes {

    private static final String M = "/m/api/";
    private static final String PAY = "/pay/api/";

    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern CARD_NO = Pattern.compile("\\d{12,19}");
    private static final Pattern ID_CARD_NO = Pattern.compile("\\d{15}|\\d{17}[\\dXx]");
    /** The most one withdrawal may take, in fen (WithdrawImmediatelyActivity: 50000 yuan). */
    private static final long MAX_WITHDRAW = 50000 * 100L;

    /** One withdrawal (extract/record): status 0 and 1 in progress, 2 done, 3 failed, 4 returned. */
    static final class Withdrawal {
        long id;
        long memberId;
        int roleId;
        long fen;
        int status;
        String bankCode;
        long createdTime;
    }

    /** One balance transfer between members (transfer/list). */
    static final class Transfer {
        long id;
        long fromId;
        long toId;
        int roleId;
        long fen;
        String remark;
        long createdTime;
    }

    /** One change of a member's HFC (hfc/list); a transfer also names the other member. */
    static final class HfcChange {
        long memberId;
        long amount;
        String desc;
        /** 0 none, 1 incoming, 2 outgoing transfer. */
        int transferType;
        long otherId;
        long createdTime;
    }

    private WalletRoutes() {
    }

    static void register(AppServer s) {
        // bean/earnings/WithdrawAccount: one entry per account role of the member
        s.post(M + "card/abl", req -> {
            State st = req.state();
            State.Member m = req.member();
            List<Object> out = new ArrayList<>();
            for (int role : st.rolesOf(m)) {
                out.add(account(s, m, role));
            }
            return Res.ok(out);
        });
        // the trade (withdraw / pay) password, set once; changing it goes through extract/reset
        s.post(M + "extract/setup", req -> {
            State.Member m = req.member();
            String password = req.s("password");
            if (password.isEmpty()) {
                return Res.fail(300, "请输入交易密码");
            }
            if (m.tradePassword != null) {
                return Res.fail(301, "交易密码已设置");
            }
            m.tradePassword = password;
            return Res.okMsg("交易密码设置成功", "");
        });
        // an SMS code to the member's own phone, for resetting the trade password
        s.post(M + "extract/forget", req -> {
            State.Member m = req.member();
            String phone = req.s("phone").trim();
            if (!phone.equals(m.phone)) {
                return Res.fail(300, "请输入注册时的手机号码");
            }
            req.state().sendSms(phone);
            return Res.okMsg("验证码已发送", null);
        });
        s.post(M + "extract/reset", req -> {
            State.Member m = req.member();
            String phone = req.s("phone").trim();
            if (!phone.equals(m.phone)) {
                return Res.fail(300, "请输入注册时的手机号码");
            }
            if (!req.state().checkSms(phone, req.s("code"))) {
                return Res.fail(301, "验证码错误或已过期");
            }
            if (!req.has("password")) {
                return Res.fail(302, "请输入交易密码");
            }
            m.tradePassword = req.s("password");
            return Res.okMsg("交易密码修改成功", null);
        });

        // bean/withdraw/Bank: the banks a card can be bound at
        s.post(M + "card/sl", req -> {
            req.member();
            List<Object> out = new ArrayList<>();
            int id = 1;
            for (JsonElement e : req.state().seedArray("banks")) {
                JsonObject b = e.getAsJsonObject();
                out.add(Res.obj("id", id++, "code", Long.parseLong(State.str(b, "code")),
                        "bankName", State.str(b, "name"), "img", s.img(State.str(b, "img"))));
            }
            return Res.ok(out);
        });
        // an SMS code to the phone reserved at the bank
        s.post(M + "card/bpv", req -> {
            req.member();
            String phone = req.s("phone").trim();
            if (!PHONE.matcher(phone).matches()) {
                return Res.fail(300, "请输入正确的预留手机号");
            }
            req.state().sendSms(phone);
            return Res.okMsg("验证码已发送", null);
        });
        // binds a card to an account that has none (mainland ID card)
        s.post(M + "card/bindBankCard", req -> {
            State st = req.state();
            State.Member m = req.member();
            int role = req.i("roleId", 0);
            Object refused = checkBind(st, m, role, req.s("bankCode"), req.s("bankCardNo"), req.s("holderName"));
            if (refused != null) {
                return refused;
            }
            if (!ID_CARD_NO.matcher(req.s("idCardNo").trim()).matches()) {
                return Res.fail(300, "身份证号码格式不正确");
            }
            if (!st.checkSms(req.s("phone").trim(), req.s("code"))) {
                return Res.fail(301, "验证码错误或已过期");
            }
            st.bindBankCard(m, role, req.s("bankCode").trim(), req.s("bankCardNo").trim(),
                    req.s("holderName").trim(), req.s("idCardNo").trim());
            // the account of a card bound here is listed (card/abl) from now on
            m.balances.putIfAbsent(role, 0L);
            return Res.okMsg("绑定成功", null);
        });
        // Two callers share this path: the Hong Kong / Macau / Taiwan binding (multipart, with
        // roleId, certType and both sides of the credential), and the older single-card page (a
        // form of holder, card, ID number and the trade password, for the member account).
        s.post(M + "card/bind", req -> {
            State st = req.state();
            State.Member m = req.member();
            if (req.has("roleId")) {
                int role = req.i("roleId", 0);
                Object refused = checkBind(st, m, role, req.s("bankCode"), req.s("bankCardNo"), req.s("holderName"));
                if (refused != null) {
                    return refused;
                }
                int certType = req.i("certType", 0);
                if (certType != 2 && certType != 3) {
                    return Res.fail(300, "请选择持有证件类型");
                }
                if (req.file("idCardPositiveImg") == null || req.file("idCardNegativeImg") == null) {
                    return Res.fail(300, "请上传证件正反面图片");
                }
                State.BankCard card = st.bindBankCard(m, role, req.s("bankCode").trim(), req.s("bankCardNo").trim(),
                        req.s("holderName").trim(), req.s("idCardNo").trim());
                card.certType = certType;
                m.balances.putIfAbsent(role, 0L);
                st.storeUpload(req.file("idCardPositiveImg").data);
                st.storeUpload(req.file("idCardNegativeImg").data);
                return Res.okMsg("绑定成功", null);
            }
            if (!req.has("holderName") || !req.has("bankCardNo") || !req.has("idCardNo") || !req.has("password")) {
                return Res.fail(300, "请填写完整信息");
            }
            if (!CARD_NO.matcher(req.s("bankCardNo").trim()).matches()) {
                return Res.fail(300, "银行卡号格式不正确");
            }
            if (!ID_CARD_NO.matcher(req.s("idCardNo").trim()).matches()) {
                return Res.fail(300, "身份证号码格式不正确");
            }
            // this page sets the trade password along with the first card
            if (m.tradePassword == null) {
                m.tradePassword = req.s("password");
            } else if (!m.tradePassword.equals(req.s("password"))) {
                return Res.fail(303, "交易密码错误");
            }
            st.bindBankCard(m, State.ROLE_MEMBER, "", req.s("bankCardNo").trim(), req.s("holderName").trim(),
                    req.s("idCardNo").trim());
            return Res.okMsg("绑定成功", null);
        });
        // changes the card of an account that has one; the body is ChangeWithdrawCardReqParams as JSON
        s.post(M + "card/update", req -> {
            State st = req.state();
            State.Member m = req.member();
            JsonObject body;
            try {
                body = JsonParser.parseString(req.bodyText()).getAsJsonObject();
            } catch (RuntimeException e) {
                return Res.fail(400, "参数错误");
            }
            int role = parseInt(State.str(body, "roleId"));
            State.BankCard card = role == 0 ? null : st.bankCardOf(m, role);
            if (card == null) {
                return Res.fail(404, "该账户未绑定银行卡");
            }
            String bankCode = nz(State.str(body, "bankCode")).trim();
            String cardNo = nz(State.str(body, "bankCardNo")).trim();
            if (!isBank(st, bankCode)) {
                return Res.fail(300, "请选择开户银行");
            }
            if (!CARD_NO.matcher(cardNo).matches()) {
                return Res.fail(300, "银行卡号格式不正确");
            }
            int certType = parseInt(State.str(body, "certType"));
            String phone = nz(State.str(body, "phone")).trim();
            // a mainland card is confirmed with the code sent to the phone reserved at the bank
            if (certType == 1 && !st.checkSms(phone, State.str(body, "code"))) {
                return Res.fail(301, "验证码错误或已过期");
            }
            st.bindBankCard(m, role, bankCode, cardNo, card.holderName, card.idCardNo);
            card.phone = phone;
            card.certType = certType == 0 ? card.certType : certType;
            return Res.okMsg("变更成功", null);
        });
        // bean/bankaccount/BankCard: the member account's card on the older page (data null: none)
        s.post(M + "card/detail", req -> {
            State.Member m = req.member();
            State.BankCard card = req.state().bankCardOf(m, State.ROLE_MEMBER);
            if (card == null) {
                return Res.ok(null);
            }
            String cardNo = card.cardNo;
            return Res.ok(Res.obj("bankCardNo", "**** **** **** " + cardNo.substring(cardNo.length() - 4),
                    "bankName", card.bankName == null || card.bankName.isEmpty() ? "银行卡" : card.bankName,
                    "holderName", card.holderName));
        });

        // a withdrawal to the card of an account; without roleId (older page) from the member account
        s.post(M + "extract/cash", req -> {
            State st = req.state();
            State.Member m = req.member();
            boolean older = !req.has("roleId");
            int role = older ? State.ROLE_MEMBER : req.i("roleId", 0);
            if (m.tradePassword == null) {
                return Res.fail(302, "请先设置交易密码");
            }
            if (!m.tradePassword.equals(req.s("password"))) {
                return Res.fail(303, "交易密码错误");
            }
            if (!st.rolesOf(m).contains(role) || (!older && role == State.ROLE_MEMBER)) {
                return Res.fail(304, "该账户不可提现");
            }
            State.BankCard card = st.bankCardOf(m, role);
            if (card == null) {
                return Res.fail(306, "请先绑定银行卡");
            }
            long fen = Math.round(req.d("amount", 0) * 100);
            if (fen <= 0) {
                return Res.fail(300, "请输入有效提现数额");
            }
            if (fen > MAX_WITHDRAW) {
                return Res.fail(300, "单笔提现数额不能大于50000");
            }
            if (fen > m.balance(role)) {
                return Res.fail(305, "提现数额不能大于当前余额" + State.yuan(m.balance(role)));
            }
            st.credit(m, role, -fen);
            Withdrawal w = new Withdrawal();
            List<Withdrawal> all = withdrawals(st);
            w.id = all.size() + 1;
            w.memberId = m.id;
            w.roleId = role;
            w.fen = fen;
            w.status = 0;
            w.bankCode = card.bankCode;
            w.createdTime = st.now();
            all.add(w);
            st.addMessage(m.id, 2, "提现申请", "您申请提现" + State.yuan(fen) + "元到" + card.bankName + "，正在处理");
            return Res.okMsg("提现申请已提交", State.yuanValue(m.balance(role)));
        });
        // bean/withdraw/WithdrawRecord, newest first; message = the total withdrawn, in yuan
        s.post(M + "extract/record", req -> {
            State st = req.state();
            State.Member m = req.member();
            String yearMonth = req.s("yearMonth").trim();
            List<Object> out = new ArrayList<>();
            long total = 0;
            for (Withdrawal w : withdrawals(st)) {
                if (w.memberId != m.id || (!yearMonth.isEmpty()
                        && !String.format("%tY-%<tm", new java.util.Date(w.createdTime)).equals(yearMonth))) {
                    continue;
                }
                total += w.fen;
                out.add(0, Res.obj("img", s.img(bankImage(st, w.bankCode)), "status", w.status,
                        "amount", State.yuan(w.fen), "createdTime", w.createdTime));
            }
            Map<String, Object> page = Res.page(out, req.i("page", 1), 10);
            page.put("message", State.yuan(total));
            return page;
        });

        // the older account page: bean/me/StockCreditData (its wire names), money = the member account's balance
        s.post(M + "member/fraction", req -> {
            State st = req.state();
            State.Member m = req.member();
            int recommended = 0;
            int fans = 0;
            for (State.Member x : st.members.values()) {
                if (x.recommenderId == m.id) {
                    recommended++;
                }
                if (x.follows.contains(m.id)) {
                    fans++;
                }
            }
            return Res.ok(Res.obj("stock", 0, "integral", m.integral, "rs", recommended,
                    "follower", fans, "money", State.yuanValue(m.balance(State.ROLE_MEMBER))));
        });
        // bean/me/TRConsumption: the member's paid orders, newest first
        s.post(M + "member/txr", req -> {
            State st = req.state();
            List<Object> out = new ArrayList<>();
            for (State.Order order : st.paidOrdersOf(req.member().id)) {
                State.Shop shop = st.shop(order.shopId);
                out.add(Res.obj("createdTime", order.paidTime, "money", -State.yuanValue(order.amount),
                        "desc", "在" + (shop == null ? "" : shop.name) + "消费"));
            }
            return Res.page(out, req.i("page", 1), 10);
        });
        // bean/me/TRCreditScore: the points each paid order earned (0.9 a yuan), newest first
        s.post(M + "member/ir", req -> {
            State st = req.state();
            List<Object> out = new ArrayList<>();
            for (State.Order order : st.paidOrdersOf(req.member().id)) {
                State.Shop shop = st.shop(order.shopId);
                out.add(Res.obj("createdTime", order.paidTime, "integral", State.points(order.amount),
                        "desc", "在" + (shop == null ? "" : shop.name) + "消费获得积分"));
            }
            return Res.page(out, req.i("page", 1), 10);
        });

        // a balance transfer to another member's member account; amount in fen
        s.post(PAY + "transfer/transfer", req -> {
            State st = req.state();
            State.Member m = req.member();
            State.Member to = st.member(req.l("toMemberId", 0));
            Object refused = checkTransfer(m, to, req);
            if (refused != null) {
                return refused;
            }
            int role = State.roleOfAccountRole(req.i("accountRole", 0));
            if (role == 0 || !st.rolesOf(m).contains(role)) {
                return Res.fail(304, "请选择转出账户");
            }
            long fen = req.l("amount", 0);
            if (fen <= 0) {
                return Res.fail(300, "请输入转账金额");
            }
            if (m.balance(role) < fen) {
                return Res.fail(305, "该帐户余额不足");
            }
            st.credit(m, role, -fen);
            st.credit(to, State.ROLE_MEMBER, fen);
            Transfer t = new Transfer();
            List<Transfer> all = transfers(st);
            t.id = all.size() + 1;
            t.fromId = m.id;
            t.toId = to.id;
            t.roleId = role;
            t.fen = fen;
            t.remark = req.s("remark");
            t.createdTime = st.now();
            all.add(t);
            st.addMessage(to.id, 2, "收款通知", m.nickName + "向您转账" + State.yuan(fen) + "元");
            return Res.okMsg("转账成功", String.valueOf(t.id));
        });
        // bean/transfseraccount/TransferAccountRecord: the member's transfers out (negative) and in
        s.get(PAY + "transfer/list", req -> {
            State st = req.state();
            State.Member m = req.member();
            List<Object> out = new ArrayList<>();
            for (Transfer t : transfers(st)) {
                if (t.fromId != m.id && t.toId != m.id) {
                    continue;
                }
                State.Member other = st.member(t.fromId == m.id ? t.toId : t.fromId);
                out.add(0, Res.obj("headPortrait", s.img(other.headPortrait), "nickName", other.nickName,
                        "phone", other.phone, "amount", State.yuanValue(t.fromId == m.id ? -t.fen : t.fen),
                        "createdTime", t.createdTime));
            }
            return Res.page(out, req.i("page", 1), 10);
        });

        // bean/hfc/HFCMsg: the member's HFC changes, newest first
        s.post(M + "hfc/list", req -> {
            State st = req.state();
            State.Member m = req.member();
            List<Object> out = new ArrayList<>();
            for (HfcChange c : hfcChanges(st)) {
                if (c.memberId == m.id) {
                    out.add(0, Res.obj("desc", c.desc, "amount", c.amount, "createdTime", c.createdTime));
                }
            }
            return Res.page(out, req.i("page", 1), 10);
        });
        // bean/hfc/HFCTrferRecord: type 1 incoming, 2 outgoing HFC transfers, newest first
        s.post(M + "hfc/record", req -> {
            State st = req.state();
            State.Member m = req.member();
            int type = req.i("type", 1);
            List<Object> out = new ArrayList<>();
            for (HfcChange c : hfcChanges(st)) {
                if (c.memberId == m.id && c.transferType == type) {
                    State.Member other = st.member(c.otherId);
                    out.add(0, Res.obj("amount", Math.abs(c.amount), "nickName", other.nickName,
                            "phone", other.phone, "createdTime", c.createdTime));
                }
            }
            return Res.page(out, req.i("page", 1), req.i("size", 10));
        });
        // moves a whole number of HFC to another member; sign = digest of toMemberId followed by amount
        s.post(M + "hfc/transfer", req -> {
            State st = req.state();
            State.Member m = req.member();
            String toId = req.s("toMemberId").trim();
            String amount = req.s("amount").trim();
            State.Member to = st.member(parseInt(toId));
            Object refused = checkTransfer(m, to, req);
            if (refused != null) {
                return refused;
            }
            if (!md5(toId + amount).equals(req.s("sign"))) {
                return Res.fail(400, "签名错误");
            }
            long count;
            try {
                count = Long.parseLong(amount);
            } catch (NumberFormatException e) {
                return Res.fail(300, "请输入整数数量");
            }
            if (count <= 0) {
                return Res.fail(300, "请输入转出数量");
            }
            if (hfcOf(st, m) < count) {
                return Res.fail(305, "HFC数量不足");
            }
            String remark = req.s("remark").trim();
            hfcChange(st, m, -count, remark.isEmpty() ? "转出给" + to.nickName : remark, 2, to.id);
            hfcChange(st, to, count, remark.isEmpty() ? "来自" + m.nickName + "的转入" : remark, 1, m.id);
            return Res.okMsg("转账成功", null);
        });
    }

    static Map<String, Object> account(AppServer s, State.Member m, int role) {
        State.BankCard card = s.getState().bankCardOf(m, role);
        String cardNo = card == null || card.cardNo == null ? "" : card.cardNo;
        return Res.obj(
                "id", card == null ? -1 : card.id,
                "roleId", role,
                "roleName", State.roleName(role),
                "amount", State.yuanValue(m.balance(role)),
                "bankName", card == null ? "" : card.bankName,
                "bankCode", card == null ? "" : card.bankCode,
                "bankCardNo", cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo,
                "img", card == null ? "" : s.img(bankImage(s.getState(), card.bankCode)),
                "unBind", false);
    }

    static String bankImage(State st, String code) {
        for (JsonElement e : st.seedArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (State.str(b, "code").equals(code)) {
                return State.str(b, "img");
            }
        }
        return "bank_" + code;
    }

    /** Why the member can't send to that member with the trade password sent, or null when it can. */
    private static Object checkTransfer(State.Member m, State.Member to, Req req) {
        if (to == null) {
            return Res.fail(404, "收款人不存在");
        }
        if (to.id == m.id) {
            return Res.fail(300, "不能给自己转账");
        }
        if (m.tradePassword == null) {
            return Res.fail(302, "请先设置交易密码");
        }
        if (!m.tradePassword.equals(req.s("password"))) {
            return Res.fail(303, "交易密码错误");
        }
        return null;
    }

    /** Why a new card can't go to the account of the role, or null when it can. */
    private static Object checkBind(State st, State.Member m, int role, String bankCode, String cardNo, String holder) {
        // the bank-card screen offers every member the promotion account to bind
        if (role == State.ROLE_MEMBER || role != State.ROLE_PROMOTION && !st.rolesOf(m).contains(role)) {
            return Res.fail(304, "该账户不能绑定银行卡");
        }
        if (st.bankCardOf(m, role) != null) {
            return Res.fail(301, "该账户已绑定银行卡");
        }
        if (m.tradePassword == null) {
            return Res.fail(302, "请先设置交易密码");
        }
        if (holder.trim().isEmpty()) {
            return Res.fail(300, "请输入持卡人姓名");
        }
        if (!isBank(st, bankCode.trim())) {
            return Res.fail(300, "请选择开户银行");
        }
        if (!CARD_NO.matcher(cardNo.trim()).matches()) {
            return Res.fail(300, "银行卡号格式不正确");
        }
        return null;
    }

    private static boolean isBank(State st, String code) {
        for (JsonElement e : st.seedArray("banks")) {
            if (State.str(e.getAsJsonObject(), "code").equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static List<Withdrawal> withdrawals(State st) {
        return st.bag("withdrawals", ArrayList::new);
    }

    private static List<Transfer> transfers(State st) {
        return st.bag("transfers", ArrayList::new);
    }

    private static List<HfcChange> hfcChanges(State st) {
        return st.bag("hfcChanges", ArrayList::new);
    }

    /** HFC held per member id, first taken from the seed members' "hfc". */
    private static Map<Long, Long> hfc(State st) {
        return st.bag("hfc", () -> {
            Map<Long, Long> held = new LinkedHashMap<>();
            for (JsonElement e : st.seedArray("members")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("hfc")) {
                    held.put(o.get("id").getAsLong(), o.get("hfc").getAsLong());
                }
            }
            return held;
        });
    }

    static long hfcOf(State st, State.Member m) {
        Long v = hfc(st).get(m.id);
        return v == null ? 0 : v;
    }

    private static void hfcChange(State st, State.Member m, long amount, String desc, int transferType, long otherId) {
        hfc(st).put(m.id, hfcOf(st, m) + amount);
        HfcChange c = new HfcChange();
        c.memberId = m.id;
        c.amount = amount;
        c.desc = desc;
        c.transferType = transferType;
        c.otherId = otherId;
        c.createdTime = st.now();
        hfcChanges(st).add(c);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Lowercase hex MD5 of the UTF-8 text, the digest the app sends. */
    private static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
