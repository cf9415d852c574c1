package server;

/**
 * Routes: promotion manager, city agent and city partner endpoints (agent/*, ca/*, rs/*, rec/*, circle/*).
 */
final class PromotionRoutes {

    private PromotionRoutes() {
    }

    static void register(AppServer s) {
    }
}
