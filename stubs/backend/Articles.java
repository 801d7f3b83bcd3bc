// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

import java.util.*;

/** The industry news of the 行业 tab: the article list, and with ?article_id=N that article's page. */
public final class Articles {
    private static final List<Map<String, Object>> ARTICLES = List.of(
            article(3, "五月二手车交易量同比上涨", "2017-06-02", "may_trade.png",
                    "五月全国二手车交易量同比上涨一成，中小城市增长最快。"),
            article(2, "新能源二手车残值怎样估", "2017-05-18", "ev_value.png",
                    "电池衰减是新能源车估价的关键，里程之外还要看电池健康度。"),
            article(1, "限迁政策放开后的车市", "2017-04-26", "no_limit.png",
                    "多地取消二手车限迁，外地车源进入本地市场更方便了。"));

    public static void register(Backend b) {
        Handler h = r -> {
            String id = r.query("article_id");
            if (id == null) return Response.json(Map.of("result", ARTICLES));
            for (Map<String, Object> a : ARTICLES) {
                if (String.valueOf(a.get("article_id")).equals(id)) {
                    return Response.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a.get("title")
                            + "</title></head><body><h1>" + a.get("title") + "</h1><p>" + a.get("released_date")
                            + "</p><img src=\"/static/article_images/" + a.get("imgLink") + "\" width=\"100%\"><p>"
                            + a.get("synopsis") + "</p></body></html>");
                }
            }
            return Response.notFound();
        };
        b.route("GET", "/articles/article_list_mobile/", h);
        b.route("GET", "/articles/article_list_mobile//", h);      // the page path a news row builds
    }

    private static Map<String, Object> article(int id, String title, String date, String img, String synopsis) {
        return Map.of("article_id", id, "title", title, "released_date", date, "imgLink", img, "synopsis", synopsis);
    }
}
