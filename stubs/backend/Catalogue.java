// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The car catalogue (brand → model → series, each series with its guide price in 万元, or none when
 * it can't be priced), the brand pickers' lists and the limit check built on it, and the evaluation
 * tab's banner and the colour list. All of it is fixed data.
 */
public final class Catalogue {
    private static final Map<String, Map<String, Map<String, Double>>> BRANDS = ordered(
            brand("奥迪",
                    model("A4L",
                            series("2015款 35 TFSI 自动标准型", 30.88),
                            series("2016款 45 TFSI quattro 个性运动型", 45.58)),
                    model("Q5",
                            series("2015款 40 TFSI 进取型", 40.18),
                            series("2016款 40 TFSI 技术型", 44.28))),
            brand("宝马",
                    model("3系",
                            series("2015款 320Li 时尚型", 33.96),
                            series("2016款 328Li xDrive M运动型", 45.86)),
                    model("X1",
                            series("2015款 sDrive18i 时尚型", 28.60))),
            brand("大众",
                    model("朗逸",
                            series("2015款 1.6L 自动舒适版", 13.39),
                            series("2008款 2.0L 手动品雅版", null)),
                    model("帕萨特",
                            series("2015款 1.8TSI DSG 尊荣版", 23.39))),
            brand("丰田",
                    model("卡罗拉",
                            series("2014款 1.6L CVT GL-i", 13.28),
                            series("2016款 1.2T CVT GL-i 真皮版", 15.98))));

    /** The add-on types the pricing counts, handed back with a priceable series. */
    private static final String EXTRA_TYPE_NAMES = "原厂配件加配,原厂精品加配,非原厂加配";

    private static final List<String> BANNER = List.of(
            "http://www.carmarket.example/static/banner/1.png",
            "http://www.carmarket.example/static/banner/2.png",
            "http://www.carmarket.example/static/banner/3.png");

    /** Exterior and interior colours, each with its icon under /static/colors/ (any query gives the whole list). */
    private static final List<String> OUTER = List.of("黑色", "白色", "银灰色", "红色", "蓝色", "香槟色");
    private static final List<String> INNER = List.of("黑色", "米色", "棕色", "灰色");
    private static final String COLORS_UPDATED = "2016-05-17-13-26-00";

    public static void register(Backend b) {
        b.route("GET", "/interface/color_list/", r -> Response.json(Map.of("last_update_time", COLORS_UPDATED,
                "outer", colors("outer", OUTER), "inner", colors("inner", INNER))));
        b.route("GET", "/basic_info/carvendor/", r -> {
            String type = r.query("type");
            List<String> names = new ArrayList<>(type == null ? modelsOf(r.query("brand")).keySet()
                    : seriesOf(r.query("brand"), type).keySet());
            return Response.json(Map.of("result", names));
        });
        b.route("GET", "/interface/judge-car-limit/", r -> {
            String brand = r.query("car_brand"), model = r.query("car_models"), series = r.query("car_series");
            Double price = guidePrice(brand, model, series);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("result", price != null ? "00" : "02");
            answer.put("message", price != null ? "该车型可以估价"
                    : seriesOf(brand, model).containsKey(series) ? "该车系暂无指导价，暂不能估价" : "车型库中没有该车系，暂不能估价");
            answer.put("kwargs", Map.of("flag_judge", price != null ? "1" : "0",
                    "arr_extra_type_name", price != null ? EXTRA_TYPE_NAMES : ""));
            return Response.json(answer);
        });
        b.route("GET", "/interface/title_pic_list", r -> Response.json(Map.of("result", "00", "pic_path_list", BANNER)));
    }

    private static List<Map<String, String>> colors(String side, List<String> names) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            list.add(Map.of("name", names.get(i), "pic_url", "/static/colors/" + side + "-" + i + ".png"));
        }
        return list;
    }

    /** The series' guide price in 万元; null when the catalogue has no such series or no price for it. */
    public static Double guidePrice(String brand, String model, String series) {
        return seriesOf(brand, model).get(series);
    }

    private static Map<String, Map<String, Double>> modelsOf(String brand) {
        return BRANDS.getOrDefault(brand, Collections.emptyMap());
    }

    private static Map<String, Double> seriesOf(String brand, String model) {
        return modelsOf(brand).getOrDefault(model, Collections.emptyMap());
    }

    @SafeVarargs
    private static Map.Entry<String, Map<String, Map<String, Double>>> brand(String name,
            Map.Entry<String, Map<String, Double>>... models) {
        return Map.entry(name, ordered(models));
    }

    @SafeVarargs
    private static Map.Entry<String, Map<String, Double>> model(String name, Map.Entry<String, Double>... series) {
        return Map.entry(name, ordered(series));
    }

    /** A series and its guide price; Map.entry refuses null, so this entry is made by hand. */
    private static Map.Entry<String, Double> series(String name, Double price) {
        return new AbstractMap.SimpleImmutableEntry<>(name, price);
    }

    @SafeVarargs
    private static <V> Map<String, V> ordered(Map.Entry<String, V>... entries) {
        Map<String, V> m = new LinkedHashMap<>();
        for (Map.Entry<String, V> e : entries) m.put(e.getKey(), e.getValue());
        return Collections.unmodifiableMap(m);
    }
}
