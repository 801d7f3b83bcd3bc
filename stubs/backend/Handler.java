// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

/** Answers one request on one route. */
public interface Handler {
    Response handle(Request r) throws Exception;
}
