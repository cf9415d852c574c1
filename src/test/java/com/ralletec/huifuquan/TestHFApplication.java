package com.ralletec.huifuquan;

import server.AppServer;

/**
 * The host's side of the application under Robolectric, which picks this class by name instead of
 * HFApplication: it starts the server replacement, points the app at it, and makes
 * Retrofit post its callbacks to the main looper as it does on a device.
 */
public class TestHFApplication extends HFApplication {

    /** The server replacement that this sandbox's app talks to. */
    public static final AppServer SERVER = AppServer.start(0);

    static {
        System.setProperty("app.api.host", SERVER.getBaseUrl());
        System.setProperty("app.ai.host", SERVER.getBaseUrl());
        // Retrofit picks its Android platform (callbacks on the main looper) only on Dalvik.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @Override
    public void onCreate() {
        // Each test is a new process on a phone: ButterKnife's click debouncing starts enabled,
        // even when the last test ended before its re-enabling post ran, Glide holds no context of
        // the last test, and the event bus has none of the last test's screens registered.
        Ui.allowClicks();
        try {
            java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
            java.lang.reflect.Field manager = com.bumptech.glide.manager.RequestManagerRetriever.class
                    .getDeclaredField("applicationManager");
            manager.setAccessible(true);
            manager.set(com.bumptech.glide.manager.RequestManagerRetriever.get(), null);
            for (String name : new String[] {"handlersByType", "producersByType"}) {
                java.lang.reflect.Field map = com.squareup.otto.Bus.class.getDeclaredField(name);
                map.setAccessible(true);
                ((java.util.Map<?, ?>) map.get(com.ralletec.huifuquan.bus.InstanceHolder.getInstance())).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // ... and the city database's path, which CityDatabase keeps from its first use, is this
        // process's own.
        try {
            java.lang.reflect.Field path =
                    com.ralletec.huifuquan.db.CityDatabase.class.getDeclaredField("DATABASE_PATH");
            path.setAccessible(true);
            path.set(null, getDatabasePath("cities.db").getAbsolutePath());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
