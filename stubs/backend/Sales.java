// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

public final class Sales {
    public static void register(Backend b) { }
}
