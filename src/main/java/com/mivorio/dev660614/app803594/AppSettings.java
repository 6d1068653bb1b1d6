package com.mivorio.dev660614.app803594;

// Singleton created on first access through its holder class.
public final class AppSettings {

    /**
     * Holder defers creation to first access, thread-safe via class loading.
     */
    static final class InstanceHolder {
        public static final AppSettings instance = new AppSettings();
    }

    private AppSettings() {}
}
