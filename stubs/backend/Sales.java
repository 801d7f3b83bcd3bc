// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Selling a car (我要发车): the form's fields and its photos (parts named car_image) become a new listing of the
 * 发车出货 tab, titled brand, model and version, the photos served as they were uploaded.
 */
public final class Sales {
    /** The fields the form must fill, each with the name a refusal gives it. */
    private static final String[][] REQUIRED = {{"car_brand", "品牌"}, {"car_series", "车系"}, {"car_models", "车型"},
            {"manufacture_date", "出厂日期"}, {"register_date", "上牌日期"}, {"with_license", "是否上牌"},
            {"trip_mile", "行驶里程"}, {"car_color", "外观颜色"}, {"car_internal_color", "内饰颜色"},
            {"trade_times", "过户次数"}, {"city_of_car_license", "牌照所在地"}, {"city_of_car", "所在城市"}};

    /** One accepted sale: its listing's id, the fields as sent (car_image aside) and its photos' paths. */
    public record Sale(int id, Map<String, String> fields, List<String> photos) { }

    public static final class State {
        /** The accepted sales, oldest first. */
        public final List<Sale> sales = new CopyOnWriteArrayList<>();
        /** Each uploaded photo by the path it is served at. */
        private final Map<String, Request.Part> photos = new ConcurrentHashMap<>();

        public byte[] photo(String path) {
            Request.Part p = photos.get(path);
            return p == null ? null : p.data;
        }
    }

    public static void register(Backend b) {
        State st = b.store.get(State.class, State::new);
        Listings.State listings = b.store.get(Listings.State.class, Listings.State::new);
        b.route("POST", "/trade/sale_app/", r -> {
            Map<String, String> fields = new LinkedHashMap<>();
            r.params().forEach((k, v) -> fields.put(k, v.trim()));
            fields.remove("car_image");                       // the form also sends its file list's text under this name
            for (String[] f : REQUIRED)
                if (fields.getOrDefault(f[0], "").isEmpty()) return answer("02", "请填写" + f[1]);
            try {
                LocalDate made = LocalDate.parse(fields.get("manufacture_date"));
                if (!fields.get("register_date").equals("未上牌") && LocalDate.parse(fields.get("register_date")).isBefore(made))
                    return answer("03", "上牌日期不能早于出厂日期");
                Double.parseDouble(fields.get("trip_mile"));
                Integer.parseInt(fields.get("trade_times"));
            } catch (DateTimeParseException | NumberFormatException e) {
                return answer("03", "日期、里程或过户次数填写不正确");
            }
            synchronized (st) {
                List<String> paths = new ArrayList<>();
                for (Request.Part p : r.files("car_image")) {
                    String path = "/static/uploads/" + (st.photos.size() + 1);
                    st.photos.put(path, p);
                    paths.add(path);
                }
                Map<String, String> listed = new LinkedHashMap<>(fields);   // titled brand, model and version, as the seeded ones
                listed.put("car_series", fields.get("car_brand") + " " + fields.get("car_models") + " " + fields.get("car_series"));
                st.sales.add(new Sale(listings.add(listed, paths), fields, List.copyOf(paths)));
            }
            return answer("00", "发布成功");
        });
        b.route("GET", "/static/uploads/*", r -> {
            Request.Part p = st.photos.get(r.path());
            return p == null ? Response.notFound() : Response.bytes(p.contentType, p.data);
        });
    }

    private static Response answer(String result, String message) {
        return Response.json(Map.of("result", result, "message", message));
    }
}
