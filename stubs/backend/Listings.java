// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

import java.util.*;

/** The cars for sale: the list the 发车出货 tab shows, newest first, and one car's page. */
public final class Listings {
    public static void register(Backend b) {
        State s = b.store.get(State.class, State::new);
        b.route("GET", "/trade/sale_app/", r -> Response.json(Map.of("results", s.newestFirst())));
        b.route("GET", "/interface/car_info/*", r -> {
            String id = r.path().substring("/interface/car_info/".length()).replace("/", "");
            Map<String, Object> car = id.matches("\\d{1,9}") ? s.find(Integer.parseInt(id)) : null;
            return car == null ? Response.notFound() : Response.html(page(car));
        });
    }

    private static final String[][] SHOWN = {{"manufacture_date", "出厂日期"}, {"register_date", "上牌日期"},
            {"trip_mile", "行驶里程（万公里）"}, {"trade_times", "过户次数"}, {"car_color", "外观颜色"},
            {"car_internal_color", "内饰颜色"}, {"city_of_car", "所在城市"}};

    private static String page(Map<String, Object> car) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(car.get("car_series"))).append("</title></head><body><h1>").append(esc(car.get("car_series")))
                .append("</h1>");
        for (Object img : (List<?>) car.get("car_image")) h.append("<img src=\"").append(esc(img)).append("\" width=\"100%\">");
        h.append("<table>");
        for (String[] f : SHOWN) h.append("<tr><th>").append(f[1]).append("</th><td>").append(esc(car.get(f[0]))).append("</td></tr>");
        return h.append("</table></body></html>").toString();
    }

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The listings held, oldest first; the sell-a-car endpoint adds the ones users post. */
    public static final class State {
        private final List<Map<String, Object>> cars = new ArrayList<>();

        public State() {
            add(Map.of("car_series", "大众 朗逸 2015款 1.6L 自动舒适版", "manufacture_date", "2015-03", "trip_mile", "3.5",
                    "trade_times", "1", "register_date", "2015-06", "car_color", "白色", "car_internal_color", "黑色",
                    "city_of_car", "上海"), List.of("/static/car_images/1_front.png", "/static/car_images/1_side.png"));
            add(Map.of("car_series", "丰田 卡罗拉 2014款 1.6L 自动GL", "manufacture_date", "2014-01", "trip_mile", "6.2",
                    "trade_times", "2", "register_date", "2014-04", "car_color", "银色", "car_internal_color", "米色",
                    "city_of_car", "杭州"), List.of());
            add(Map.of("car_series", "本田 雅阁 2016款 2.0L 舒适版", "manufacture_date", "2016-08", "trip_mile", "2.1",
                    "trade_times", "0", "register_date", "2016-10", "car_color", "黑色", "car_internal_color", "灰色",
                    "city_of_car", "南京"), List.of("/static/car_images/3_front.png"));
        }

        /**
         * Adds a listing: fields as the sale form posts them (car_series, manufacture_date, trip_mile, trade_times,
         * register_date, car_color, car_internal_color, city_of_car, …; a missing one shows as ""), images the paths
         * under /static/ it is served at. Returns the new listing's id.
         */
        public synchronized int add(Map<String, String> fields, List<String> images) {
            Map<String, Object> car = new LinkedHashMap<>(fields);
            for (String[] f : SHOWN) car.putIfAbsent(f[0], "");
            car.putIfAbsent("car_series", "");
            car.put("id", cars.size() + 1);
            car.put("car_image", List.copyOf(images));
            cars.add(car);
            return cars.size();
        }

        synchronized List<Map<String, Object>> newestFirst() {
            List<Map<String, Object>> l = new ArrayList<>(cars);
            Collections.reverse(l);
            return l;
        }

        synchronized Map<String, Object> find(int id) {
            return id >= 1 && id <= cars.size() ? cars.get(id - 1) : null;
        }
    }
}
