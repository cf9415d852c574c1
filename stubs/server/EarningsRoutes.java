package server;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes of the earnings screens (WalletApi integral/*, stock/*, order/record, account/balance;
 * MemberApi stock/record; HfcApi hfc/header).
 *
 * Consumption points (积分, Member.integral): a paid order brings State.points, 0.9 a yuan
 * (PayRoutes.pay); other changes (bonus points given or received) are written to the points log
 * with {@link #logIntegral}. The records (integral/record) are the paid orders (type 0) and the
 * log, newest first, filtered by type; type 5 (CreditType.All) or none lists every type.
 *
 * Phantom stock (幻影股): every STOCK_POINTS points that paid orders bring, counted over all the
 * member's paid orders from the first, grant one share, dated with the order that completed it;
 * a share is valid for STOCK_VALID_DAYS days from then.
 */
final class EarningsRoutes {

    private static final String M = "/m/api/";

    /** Points (from paid orders) for one phantom stock share. */
    static final long STOCK_POINTS = 100;
    static final long STOCK_VALID_DAYS = 365;
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** CreditType.Type values of the records. */
    static final int TYPE_ORDER = 0;
    static final int TYPE_BONUS_PAY = 2;
    static final int TYPE_BONUS_RECEIVE = 3;
    static final int TYPE_ALL = 5;

    /** One entry of the points log. */
    static final class IntegralChange {
        long memberId;
        int type;
        long integral;
        String desc;
        String img;
        long createdTime;
    }

    /** Shares granted by one paid order. */
    static final class StockGrant {
        State.Order order;
        long amount;
        /** The points total the order reached, a multiple of STOCK_POINTS. */
        long points;
    }

    private EarningsRoutes() {
    }

    static void register(AppServer s) {
        // bean/earnings/ConsumptionRecord, newest first; the message is the total spent (yuan)
        s.post(M + "order/record", req -> {
            State st = req.state();
            State.Member m = req.member();
            List<Object> out = new ArrayList<>();
            long total = 0;
            for (State.Order order : st.paidOrdersOf(m.id)) {
                State.Shop shop = st.shop(order.shopId);
                String shopName = shop == null ? "" : shop.name;
                total += order.amount;
                out.add(Res.obj(
                        "id", order.id,
                        "orderNo", order.orderNo,
                        "shopId", order.shopId,
                        "shopName", shopName,
                        "desc", "在" + shopName + "消费",
                        "amount", "-" + State.yuan(order.amount),
                        "remark", order.remark == null ? "" : order.remark,
                        "payType", order.payType,
                        "createdTime", order.paidTime));
            }
            java.util.Map<String, Object> page = Res.page(out, req.i("page", 1), 10);
            page.put("message", State.yuan(total));
            return page;
        });

        // bean/earnings/MyCreditMessageBean: the points and those still needed for the next share
        s.post(M + "integral/fraction", req -> {
            State.Member m = req.member();
            long points = orderPoints(req.state(), m);
            return Res.ok(Res.obj("integral", m.integral, "si", STOCK_POINTS - points % STOCK_POINTS));
        });

        // bean/earnings/ConsumptionCreditRecord, newest first, of the type (none or 5: all)
        s.post(M + "integral/record", req -> {
            State st = req.state();
            State.Member m = req.member();
            String type = req.p("type");
            int only = type == null || type.trim().isEmpty() ? TYPE_ALL : parseInt(type.trim());
            List<IntegralChange> all = new ArrayList<>();
            for (State.Order order : st.paidOrdersOf(m.id)) {
                State.Shop shop = st.shop(order.shopId);
                IntegralChange c = new IntegralChange();
                c.type = TYPE_ORDER;
                c.integral = State.points(order.amount);
                c.desc = "在" + (shop == null ? "" : shop.name) + "消费获得积分";
                c.img = shop == null ? "" : s.img(shop.logo != null ? shop.logo : HomeRoutes.cover(shop));
                c.createdTime = order.paidTime;
                all.add(c);
            }
            for (IntegralChange c : integralLog(st)) {
                if (c.memberId == m.id) {
                    all.add(c);
                }
            }
            all.sort((a, b) -> Long.compare(b.createdTime, a.createdTime));
            List<Object> out = new ArrayList<>();
            for (IntegralChange c : all) {
                if (only == TYPE_ALL || c.type == only) {
                    out.add(Res.obj("img", c.img, "desc", c.desc, "integral", c.integral,
                            "createdTime", c.createdTime));
                }
            }
            return Res.page(out, req.i("page", 1), 10);
        });

        // bean/earnings/PhantomStock: the shares granted, newest first
        s.post(M + "stock/ssrecord", req -> {
            State st = req.state();
            List<Object> out = new ArrayList<>();
            for (StockGrant g : grants(st, req.member())) {
                State.Shop shop = st.shop(g.order.shopId);
                out.add(0, Res.obj(
                        "icon", shop == null ? "" : s.img(shop.logo != null ? shop.logo : HomeRoutes.cover(shop)),
                        "desc", "消费积分满" + g.points + "，获得幻影股",
                        "amount", g.amount,
                        "date", g.order.paidTime));
            }
            return Res.page(out, req.i("page", 1), 10);
        });

        // bean/earnings/PhantomStockValidMsg: the shares granted and until when they are valid
        s.get(M + "stock/record", req -> {
            List<Object> out = new ArrayList<>();
            for (StockGrant g : grants(req.state(), req.member())) {
                out.add(0, Res.obj(
                        "description", "消费积分满" + g.points + "获得的幻影股",
                        "amount", g.amount,
                        "createdTime", g.order.paidTime,
                        "expiredTime", g.order.paidTime + STOCK_VALID_DAYS * DAY));
            }
            return Res.page(out, req.i("page", 1), 10);
        });

        // bean/earnings/MyPhantomStockMessageBean: valid shares, today's platform turnover (yuan),
        // the member's own turnover (yuan)
        s.post(M + "stock/txamount", req -> {
            State st = req.state();
            State.Member m = req.member();
            long today = 0;
            long startOfDay = State.startOfDay(st.now());
            for (State.Order o : st.orders.values()) {
                if ("PAID".equals(o.status) && o.paidTime >= startOfDay) {
                    today += o.amount;
                }
            }
            long mine = 0;
            for (State.Order o : st.paidOrdersOf(m.id)) {
                mine += o.amount;
            }
            return Res.ok(Res.obj("stock", stockOf(st, m), "dayAmount", State.yuan(today),
                    "amount", State.yuan(mine)));
        });

        // bean/earnings/MyEarningsData: the entries the member has and the total of the accounts
        s.post(M + "account/balance", req -> {
            State st = req.state();
            State.Member m = req.member();
            long total = 0;
            for (int role : st.rolesOf(m)) {
                total += m.balance(role);
            }
            return Res.ok(Res.obj(
                    "rsr", m.rsr,
                    "sr", st.rolesOf(m).contains(State.ROLE_MERCHANT) ? 1 : 0,
                    "agent", m.agent,
                    "agents", m.agents,
                    "amount", State.yuan(total)));
        });

        // bean/hfc/HFCHeaderMsg: HFC held and all HFC received so far
        s.post(M + "hfc/header", req -> {
            State st = req.state();
            State.Member m = req.member();
            long received = 0;
            for (WalletRoutes.HfcChange c : st.<List<WalletRoutes.HfcChange>>bag("hfcChanges", ArrayList::new)) {
                if (c.memberId == m.id && c.amount > 0) {
                    received += c.amount;
                }
            }
            return Res.ok(Res.obj("amount", WalletRoutes.hfcOf(st, m), "assets", String.valueOf(received)));
        });
    }

    /** Writes a change of the member's points (other than a paid order's) to the points log. */
    static void logIntegral(State st, State.Member m, int type, long integral, String desc) {
        IntegralChange c = new IntegralChange();
        c.memberId = m.id;
        c.type = type;
        c.integral = integral;
        c.desc = desc;
        c.img = st.server().img(m.headPortrait);
        c.createdTime = st.now();
        integralLog(st).add(c);
    }

    /** The phantom stock shares the member holds now (granted, not expired). */
    static long stockOf(State st, State.Member m) {
        long held = 0;
        for (StockGrant g : grants(st, m)) {
            if (g.order.paidTime + STOCK_VALID_DAYS * DAY > st.now()) {
                held += g.amount;
            }
        }
        return held;
    }

    /** The points the member's paid orders brought. */
    private static long orderPoints(State st, State.Member m) {
        long points = 0;
        for (State.Order o : st.paidOrdersOf(m.id)) {
            points += State.points(o.amount);
        }
        return points;
    }

    /** The shares granted, oldest first: one for each STOCK_POINTS the paid orders reach. */
    private static List<StockGrant> grants(State st, State.Member m) {
        List<State.Order> orders = st.paidOrdersOf(m.id);
        orders.sort((a, b) -> Long.compare(a.paidTime, b.paidTime));
        List<StockGrant> out = new ArrayList<>();
        long points = 0;
        for (State.Order o : orders) {
            long before = points / STOCK_POINTS;
            points += State.points(o.amount);
            long shares = points / STOCK_POINTS - before;
            if (shares > 0) {
                StockGrant g = new StockGrant();
                g.order = o;
                g.amount = shares;
                g.points = points / STOCK_POINTS * STOCK_POINTS;
                out.add(g);
            }
        }
        return out;
    }

    private static List<IntegralChange> integralLog(State st) {
        return st.bag("integralLog", ArrayList::new);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
