/*
 * Keeps one registry that maps string keys to objects built from the classes listed in f.a. Each
 * class is instantiated once, with its no-argument constructor, when the holder class is first
 * loaded on the first getInstance call; get then looks an instance up by key.
 */
package anet.channel.b;

import anet.channel.util.ALog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is the manager of services.
 * 
 */
public final class g {
    private ConcurrentHashMap<String, a> plugins = new ConcurrentHashMap<String, a>();

    private g() {}

    public static g getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * a holder for singleton.
     * 
     */
    private static final class SingletonHolder {
        static g instance;
        static {
            instance = new g();
            for (Map.Entry<String, Class<? extends a>> entry : f.a.entrySet()) {
                try {
                    a service = entry.getValue().newInstance();
                    instance.plugins.put(entry.getKey(), service);
                } catch (Exception e) {
                    ALog.b("instantiate plugin failed.", null, e, new Object[0]);
                }
            }
        }
    }


    @SuppressWarnings("unchecked")
    public final <T extends a> T get(String key) {
        // The cast is unchecked: asking for the wrong T fails with a ClassCastException only where
        // the caller assigns the result.
        return (T) plugins.get(key);
    }
}
