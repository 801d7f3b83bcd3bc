// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The evaluation history: the session's user's kept evaluations, newest first; none without a session. */
public final class History {
    public static void register(Backend b) {
        Evaluations.State st = b.store.get(Evaluations.State.class, Evaluations.State::new);
        b.route("GET", "/interface/judge_history/", r -> {
            String user = Accounts.user(r);
            List<Map<String, String>> list = new ArrayList<>();
            if (user != null) for (Evaluations.Evaluation e : st.of(user)) list.add(e.fields);
            return Response.json(Map.of("objects_list", Map.of("object_list", list)));
        });
    }
}
