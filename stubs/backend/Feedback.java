// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Users' reports: the real price a car sold for, and a model the catalogue lacks. */
public final class Feedback {
    /** One report as the form sent it; price is null for a new model. */
    public record Report(String brand, String model, String series, Double price) { }

    /** The reports received, in order. */
    public static final class State {
        public final List<Report> realPrices = new CopyOnWriteArrayList<>();
        public final List<Report> newModels = new CopyOnWriteArrayList<>();
    }

    public static void register(Backend b) {
        State st = b.store.get(State.class, State::new);
        b.route("POST", "/interface/user_real_price_feedback/", r -> {
            String price = p(r, "real_price");
            if (!price.matches("\\d+(\\.\\d+)?")) return answer("01", "请输入正确的成交价");
            st.realPrices.add(new Report(p(r, "car_brand"), p(r, "car_models"), p(r, "car_series"),
                    Double.valueOf(price)));
            return answer("00", "反馈成功，谢谢您的参与");
        });
        b.route("POST", "/interface/new_car_feedback/", r -> {
            Report report = new Report(p(r, "car_brand"), p(r, "car_models"), p(r, "car_series"), null);
            if (report.brand().isEmpty() && report.model().isEmpty() && report.series().isEmpty())
                return answer("01", "请填写车型信息");
            st.newModels.add(report);
            return answer("00", "反馈成功，谢谢您的参与");
        });
    }

    private static String p(Request r, String name) {
        String v = r.param(name);
        return v == null ? "" : v.trim();
    }

    private static Response answer(String result, String message) {
        return Response.json(Map.of("result", result, "message", message));
    }
}
