// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Want-to-buy requests: the cities one may ask in, and the requests sent, kept as their fields. */
public final class WantedBuy {
    /** Every field the form sends; each must be filled. */
    private static final List<String> FIELDS = List.of("car_brand", "car_models", "year_type", "color_list",
            "price_type", "valid_line", "gearbox_type", "wanted_tel", "area_list", "remarks");
    private static final List<String> CITIES = List.of("北京", "上海", "广州", "深圳", "杭州", "成都", "武汉");

    /** The accepted requests, oldest first, each as the fields it was sent with. */
    public static final class State {
        public final List<Map<String, String>> wanted = new CopyOnWriteArrayList<>();
    }

    public static void register(Backend b) {
        State st = b.store.get(State.class, State::new);
        b.route("GET", "/interface/wanted-buy/area-list", r -> {
            List<Map<String, String>> cities = new ArrayList<>();
            for (String c : CITIES) cities.add(Map.of("name", c));
            return Response.json(Map.of("area_list", cities));
        });
        b.route("POST", "/interface/wanted-buy/submit-wanted", r -> {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String f : FIELDS) {
                String v = r.param(f) == null ? "" : r.param(f).trim();
                if (v.isEmpty()) return Response.json(Map.of("result", "02", "message", "请填写完整：" + f));
                fields.put(f, v);
            }
            if (!fields.get("wanted_tel").matches("1\\d{10}"))
                return Response.json(Map.of("result", "03", "message", "手机号格式不正确"));
            st.wanted.add(fields);
            return Response.json(Map.of("result", "00", "message", "求购信息发布成功"));
        });
    }
}
