package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The news host's paged lists of one stock (the stock detail's "more"): its news, announcements,
 * research reports and related stocks, from the news area's seed news.json; related stocks are
 * priced by the quotes area. Pages start at 0 and hold NewsApi.PAGE_SIZE items.
 */
public class StockNewsApi {

    private static final String HOST = "news.example";

    private final JsonArray news;
    private final JsonArray announcements;
    private final JsonArray reports;
    private final JsonArray related;

    StockNewsApi(StubServer server, QuotesApi quotes) {
        com.google.gson.JsonObject seed = StubServer.seed("news.json").getAsJsonObject();
        news = seed.getAsJsonArray("news");
        announcements = seed.getAsJsonArray("announcements");
        reports = seed.getAsJsonArray("researchReports");
        related = seed.getAsJsonArray("relatedStocks");
        server.route("GET", HOST, "v1/symbol/news/list/news",
                r -> Reply.json(page(NewsApi.filterBySymbols(news, r.param("symbol")), r)));
        server.route("GET", HOST, "v1/symbol/news/list/notice",
                r -> Reply.json(page(withSymbol(announcements, r.param("symbol")), r)));
        server.route("GET", HOST, "v1/symbol/news/list/research",
                r -> Reply.json(page(withSymbol(reports, r.param("symbol")), r)));
        server.route("GET", HOST, "v1/symbol/news/list/related", r -> {
            JsonArray priced = StubServer.GSON.toJsonTree(quotes.quotes(relatedSymbols(related, r.param("symbol")))).getAsJsonArray();
            return Reply.json(page(priced, r));
        });
    }

    /** The symbols of the stocks related to this one. */
    static List<String> relatedSymbols(JsonArray related, String symbol) {
        List<String> symbols = new ArrayList<>();
        for (JsonElement entry : withSymbol(related, symbol)) {
            for (JsonElement stock : entry.getAsJsonObject().getAsJsonArray("related")) {
                symbols.add(stock.getAsJsonObject().get("symbol").getAsString());
            }
        }
        return symbols;
    }

    private static JsonArray withSymbol(JsonArray items, String symbol) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("symbol").getAsString().equals(symbol)) {
                result.add(item);
            }
        }
        return result;
    }

    private static Map<String, Object> page(JsonArray items, Request r) {
        int page = Integer.parseInt(r.param("page"));
        int size = NewsApi.PAGE_SIZE;
        JsonArray pageItems = new JsonArray();
        for (int i = page * size; i < Math.min(items.size(), (page + 1) * size); i++) {
            pageItems.add(items.get(i));
        }
        Map<String, Object> collection = new LinkedHashMap<>();
        collection.put("serverTime", QuotesApi.now());
        collection.put("isEnd", (page + 1) * size >= items.size());
        collection.put("items", pageItems);
        return collection;
    }
}
