// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Evaluations: judge-create prices a logged-in user's car from the form and keeps it for the user's
 * history, each kept evaluation has a page, and judge_feedback stores a real price given on one.
 *
 * The pricing, all amounts in 万元: the series' guide price from the catalogue, times 0.85 for each
 * year since registration (since manufacture when 未上牌) and 0.97 for each year the car stood
 * between manufacture and registration, times 1 - 0.02 per 万公里 driven (at least 0.4); plus the
 * add-on fee at its type's share (原厂配件 0.6, 原厂精品 0.5, 非原厂 0.3, none 0) aged the same
 * way; less the accident fee; never below 0. Row 2 (个人交易价) is that price at five condition
 * grades (优秀 1.06, 良好 1, 中等 0.94, 一般 0.87, 较差 0.8), row 1 (车商收购价) is row 2 times 0.92,
 * and row 3 (上牌后价格), only for a car not yet registered, is row 2 plus the purchase tax
 * (guide price / 1.17 x 10%).
 */
public final class Evaluations {
    /** One kept evaluation: its user's phone, its fields as the history lists them, and the feedback given on it. */
    public static final class Evaluation {
        public final String user;
        /**
         * All strings: id, create_time (yyyy-MM-dd HH:mm:ss), car_brand, car_models, car_series,
         * manufacture_date, register_date (a date or 未上牌), trip_mile, car_color, car_internal_color,
         * city, extra_type_name, extra_config_fee and incident_fee (as priced, "0" when left empty),
         * reference_price, price_11–15, price_21–25, price_31–35 ("" for a registered car),
         * eval_title and share_url (the evaluation's page).
         */
        public final Map<String, String> fields;
        /** Each: price_real, price_accuracy_reason, purchase_or_not, purchase_or_not_reason, create_time. */
        public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();

        Evaluation(String user, Map<String, String> fields) {
            this.user = user;
            this.fields = fields;
        }
    }

    /** The kept evaluations by id (ids count up from 1). */
    public static final class State {
        public final Map<String, Evaluation> byId = new ConcurrentHashMap<>();

        synchronized Evaluation add(String user, Map<String, String> fields) {
            String id = String.valueOf(byId.size() + 1);
            fields.put("id", id);
            fields.put("share_url", PAGE + id + "/");
            Evaluation e = new Evaluation(user, fields);
            byId.put(id, e);
            return e;
        }

        /** The user's evaluations, newest first. */
        public List<Evaluation> of(String user) {
            List<Evaluation> list = new ArrayList<>();
            for (Evaluation e : byId.values()) if (e.user.equals(user)) list.add(e);
            list.sort(Comparator.comparingInt((Evaluation e) -> Integer.parseInt(e.fields.get("id"))).reversed());
            return list;
        }
    }

    private static final String PAGE = "http://api.appraisal.example/interface/judge_page/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final double[] GRADES = {1.06, 1.0, 0.94, 0.87, 0.8};
    private static final String[] GRADE_NAMES = {"优秀", "良好", "中等", "一般", "较差"};
    private static final String[] ANSWER_KEYS = {"pk", "reference_price", "url_html", "eval_title"};

    public static void register(Backend b) {
        State st = b.store.get(State.class, State::new);
        b.route("POST", "/interface/judge-create/", r -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("result", "00");
            answer.put("message", "");
            for (String key : ANSWER_KEYS) answer.put(key, "");
            for (int row = 1; row <= 3; row++) for (int g = 1; g <= 5; g++) answer.put("price_" + row + g, "");
            String user = Accounts.user(r);
            if (user == null) return fail(answer, "01", "请先登录后再估价");
            Map<String, String> f = new LinkedHashMap<>();
            for (String key : new String[] {"car_brand", "car_models", "car_series", "manufacture_date", "register_date",
                    "trip_mile", "car_color", "car_internal_color", "city", "extra_type_name"}) f.put(key, p(r, key));
            Double guide = Catalogue.guidePrice(f.get("car_brand"), f.get("car_models"), f.get("car_series"));
            if (guide == null) return fail(answer, "02", "车型库中没有该车系的指导价，暂不能估价");
            LocalDate made, registered;
            double mile, extra, incident;
            try {
                made = LocalDate.parse(f.get("manufacture_date"));
                registered = f.get("register_date").equals("未上牌") ? null : LocalDate.parse(f.get("register_date"));
                mile = amount(f.get("trip_mile"), false);
                extra = amount(p(r, "extra_config_fee"), true);
                incident = amount(p(r, "incident_fee"), true);
            } catch (DateTimeParseException | NumberFormatException e) {
                return fail(answer, "03", "日期、里程或费用填写不正确");
            }
            if (registered != null && registered.isBefore(made)) return fail(answer, "03", "上牌日期不能早于出厂日期");
            f.put("extra_config_fee", money(extra));
            f.put("incident_fee", money(incident));
            f.put("reference_price", money(guide));
            double[][] rows = price(guide, made, registered, mile, extra, f.get("extra_type_name"), incident, LocalDate.now());
            for (int row = 0; row < 3; row++)
                for (int g = 0; g < 5; g++) f.put("price_" + (row + 1) + (g + 1), rows[row] == null ? "" : money(rows[row][g]));
            f.put("create_time", LocalDateTime.now().format(TIME));
            f.put("eval_title", f.get("car_brand") + f.get("car_models") + " " + f.get("car_series") + " 二手车估价"
                    + f.get("price_22") + "万元");
            Evaluation e = st.add(user, f);
            for (String key : f.keySet()) if (answer.containsKey(key)) answer.put(key, f.get(key));
            answer.put("pk", e.fields.get("id"));
            answer.put("url_html", e.fields.get("share_url"));
            answer.put("message", "估价成功");
            return Response.json(answer);
        });
        b.route("GET", "/interface/judge_page/*", r -> {
            Evaluation e = st.byId.get(r.path().replaceAll("^/interface/judge_page/|/$", ""));
            return e == null ? Response.notFound() : Response.html(page(e.fields));
        });
        b.route("POST", "/interface/judge_feedback/", r -> {
            Evaluation e = st.byId.get(p(r, "parameter_and_result_id"));
            if (e == null) return Response.json(Map.of("result", "02", "message", "没有该估价记录"));
            if (p(r, "price_real").isEmpty()) return Response.json(Map.of("result", "03", "message", "实际采购价不能为空"));
            Map<String, String> fb = new LinkedHashMap<>();
            for (String key : new String[] {"price_real", "price_accuracy_reason", "purchase_or_not", "purchase_or_not_reason"})
                fb.put(key, p(r, key));
            fb.put("create_time", LocalDateTime.now().format(TIME));
            e.feedback.add(fb);
            return Response.json(Map.of("result", "00", "message", "提交成功"));
        });
    }

    /**
     * The three rows of five grades (see the class comment); row 3 is null for a registered car.
     * registered is null when the car is not yet registered.
     */
    static double[][] price(double guide, LocalDate made, LocalDate registered, double mile, double extraFee,
            String extraType, double incidentFee, LocalDate today) {
        double years = Math.max(0, ChronoUnit.DAYS.between(registered != null ? registered : made, today) / 365.0);
        double stood = registered != null ? ChronoUnit.DAYS.between(made, registered) / 365.0 : 0;
        double age = Math.pow(0.85, years) * Math.pow(0.97, stood);
        double share = "0".equals(extraType) ? 0.6 : "1".equals(extraType) ? 0.5 : "2".equals(extraType) ? 0.3 : 0;
        double base = Math.max(0, guide * age * Math.max(0.4, 1 - 0.02 * mile) + extraFee * share * age - incidentFee);
        double tax = guide / 1.17 * 0.10;
        double[][] rows = new double[3][5];
        for (int g = 0; g < 5; g++) {
            rows[1][g] = base * GRADES[g];
            rows[0][g] = rows[1][g] * 0.92;
            rows[2][g] = rows[1][g] + tax;
        }
        if (registered != null) rows[2] = null;
        return rows;
    }

    private static String page(Map<String, String> f) {
        StringBuilder s = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(f.get("eval_title"))).append("</title></head><body><h1>").append(esc(f.get("eval_title")))
                .append("</h1><p>指导价 ").append(f.get("reference_price")).append("万元 · 出厂 ")
                .append(esc(f.get("manufacture_date"))).append(" · 上牌 ").append(esc(f.get("register_date")))
                .append(" · ").append(esc(f.get("trip_mile"))).append("万公里 · ").append(esc(f.get("car_color")))
                .append("/").append(esc(f.get("car_internal_color"))).append(" · ").append(esc(f.get("city")))
                .append("</p><table border=\"1\"><tr><th></th>");
        for (String g : GRADE_NAMES) s.append("<th>").append(g).append("</th>");
        String[] rows = {"车商收购价", "个人交易价", "上牌后价格"};
        for (int row = 0; row < 3; row++) {
            if (f.get("price_" + (row + 1) + "1").isEmpty()) continue;
            s.append("</tr><tr><th>").append(rows[row]).append("</th>");
            for (int g = 1; g <= 5; g++) s.append("<td>").append(f.get("price_" + (row + 1) + g)).append("万</td>");
        }
        return s.append("</tr></table></body></html>").toString();
    }

    private static Response fail(Map<String, Object> answer, String result, String message) {
        answer.put("result", result);
        answer.put("message", message);
        return Response.json(answer);
    }

    /** A non-negative amount; empty counts as 0 where allowed. */
    private static double amount(String s, boolean emptyIsZero) {
        if (s.isEmpty() && emptyIsZero) return 0;
        double v = Double.parseDouble(s);
        if (!(v >= 0) || Double.isInfinite(v)) throw new NumberFormatException(s);
        return v;
    }

    private static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    private static String p(Request r, String name) {
        String v = r.param(name);
        return v == null ? "" : v.trim();
    }
}
