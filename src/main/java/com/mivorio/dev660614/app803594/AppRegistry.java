package com.mivorio.dev660614.app803594;

// Singleton created on first access through its holder class.
public final class AppRegistry {

    /**
     * JVM class loading makes instance creation lazy and thread-safe without locking.
     */
    static final class InstanceHolder {
        public static final AppRegistry instance = new AppRegistry();
    }

    private AppRegistry() {}
}
