package server;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes of the earnings screens (WalletApi integral/*, stock/*, order/record, shop/*, account/*).
 * Here so far: the consumption records (order/record), derived from the member's paid orders.
 */
final class EarningsRoutes {

    private static final String M = "/m/api/";

    private EarningsRoutes() {
    }

    static void register(AppServer s) {
        // bean/earnings/ConsumptionRecord, newest first
        s.post(M + "order/record", req -> {
            State st = req.state();
            State.Member m = req.member();
            List<Object> out = new ArrayList<>();
            for (State.Order order : st.paidOrdersOf(m.id)) {
                State.Shop shop = st.shop(order.shopId);
                String shopName = shop == null ? "" : shop.name;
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
            return Res.page(out, req.i("page", 1), 10);
        });
    }
}
