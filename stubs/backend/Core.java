// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

/** Endpoints every other group relies on: any image path under /static/ serves a PNG. */
public final class Core {
    public static void register(Backend b) {
        b.route("GET", "/static/*", r -> Response.png(r.path()));
    }
}
