// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/** Shared state of the backend: the sessions, and one state object per endpoint group, found by its class. */
public final class Store {
    /** Session id (cookie "sessionid") to that client's session values. */
    public final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> parts = new ConcurrentHashMap<>();

    /** The state of the given type, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type, Supplier<T> make) {
        return (T) parts.computeIfAbsent(type, t -> make.get());
    }
}
