package server;

/**
 * Routes: the remaining endpoints no other route file serves (DiscoverApi, tasks, follows, ...).
 */
final class RestRoutes {

    private RestRoutes() {
    }

    static void register(AppServer s) {
    }
}
