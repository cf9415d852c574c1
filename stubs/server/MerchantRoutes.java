package server;

/**
 * Routes: MerchantApi (/shop/api/): merchant onboarding, status, assistants, QR codes, circles.
 * Here so far: the merchant status the home and me tabs read after login.
 */
final class MerchantRoutes {

    private static final String SHOP = "/shop/api/";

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
    }
}
