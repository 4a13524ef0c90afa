package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * News host (lists, articles, the stock detail's news section, its related stocks priced by the
 * quotes area) from the seed file news.json, and
 * the quotes host's version check, which answers from the settings below and serves the package.
 */
public class NewsApi {
    static final int PAGE_SIZE = 3;

    private final StubServer server;
    private final JsonObject seed = StubServer.seed("news.json").getAsJsonObject();

    // Version-check settings (tests may change them): the release the server offers.
    public volatile String latestName = "1.0.0";
    public volatile int latestCode = 1;
    public volatile boolean forceUpdate;
    public volatile String changeLog = "Faster quotes and bug fixes.";
    /** The package the download URL serves. */
    public volatile byte[] packageBytes = "hk.com.evdavan.stock release package".getBytes(StandardCharsets.UTF_8);
    /** The MD5 the server announces; null announces the MD5 of packageBytes. */
    public volatile String md5;
    /** How many version checks were answered. */
    public volatile int versionChecks;

    public NewsApi(StubServer server) {
        this.server = server;
        server.route("GET", "news.example", "v1/news", req -> Reply.json(page(filterBySymbols(array("news"), req.param("symbols")), req)));
        server.route("GET", "news.example", "v1/news/{id}", req -> item(req.pathParam("id"), "news", "announcements"));
        server.route("GET", "news.example", "v1/citic_news", req -> Reply.json(page(citicNews(Boolean.parseBoolean(req.param("privileged"))), req)));
        server.route("GET", "news.example", "v1/citic_news/{id}", req -> item(req.pathParam("id"), "citicNews"));
        server.route("GET", "news.example", "v1/symbol/news/{symbol}", req -> Reply.json(stockDetailNews(req.pathParam("symbol"))));
        server.route("GET", "quotes.example", "v1/version", req -> Reply.json(versionInfo(Integer.parseInt(req.param("currentCode")))));
        server.route("GET", "download.example", "stock.apk", req -> Reply.bytes(packageBytes, "application/vnd.android.package-archive"));
    }

    public String getDownloadUrl() {
        return server.getBaseUrl() + "download.example/stock.apk";
    }

    private JsonArray array(String name) {
        return seed.getAsJsonArray(name);
    }

    /** Items related to any of the comma-separated symbols; all items when no symbols are given. */
    static JsonArray filterBySymbols(JsonArray items, String symbols) {
        if (symbols == null) {
            return items;
        }
        List<String> wanted = Arrays.asList(symbols.split(","));
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            for (JsonElement stock : item.getAsJsonObject().getAsJsonArray("relatedStocks")) {
                if (wanted.contains(stock.getAsJsonObject().get("symbol").getAsString())) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }

    /** Privileged lists hold only the privileged items; the full list holds all. */
    private JsonArray citicNews(boolean privileged) {
        JsonArray result = new JsonArray();
        for (JsonElement item : array("citicNews")) {
            if (!privileged || item.getAsJsonObject().get("privileged").getAsBoolean()) {
                result.add(item);
            }
        }
        return result;
    }

    /** One NewsCollection page (page numbers start at 0). */
    private static Map<String, Object> page(JsonArray items, Request req) {
        int page = Integer.parseInt(req.param("page"));
        JsonArray pageItems = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(items.size(), (page + 1) * PAGE_SIZE); i++) {
            pageItems.add(items.get(i));
        }
        Map<String, Object> collection = new LinkedHashMap<>();
        collection.put("serverTime", System.currentTimeMillis() / 1000);
        collection.put("isEnd", (page + 1) * PAGE_SIZE >= items.size());
        collection.put("items", pageItems);
        return collection;
    }

    private Reply item(String id, String... lists) {
        for (String list : lists) {
            for (JsonElement item : array(list)) {
                if (id.equals(item.getAsJsonObject().get("id").getAsString())) {
                    return Reply.json(item);
                }
            }
        }
        return Reply.status(404, null);
    }

    private Map<String, Object> stockDetailNews(String symbol) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("serverTime", System.currentTimeMillis() / 1000);
        detail.put("news", filterBySymbols(array("news"), symbol));
        detail.put("announcement", withSymbol(array("announcements"), symbol));
        detail.put("researchReport", withSymbol(array("researchReports"), symbol));
        detail.put("relatedStocks", server.api(QuotesApi.class).quotes(StockNewsApi.relatedSymbols(array("relatedStocks"), symbol)));
        return detail;
    }

    private static JsonArray withSymbol(JsonArray items, String symbol) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            if (symbol.equals(item.getAsJsonObject().get("symbol").getAsString())) {
                result.add(item);
            }
        }
        return result;
    }

    private Map<String, Object> versionInfo(int currentCode) throws Exception {
        versionChecks++;
        byte[] bytes = packageBytes;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("hasUpdate", latestCode > currentCode);
        info.put("forceUpdate", forceUpdate);
        info.put("clientSize", String.valueOf(bytes.length));
        info.put("versionCode", String.valueOf(latestCode));
        info.put("versionName", latestName);
        info.put("changeLog", changeLog);
        info.put("md5", md5 != null ? md5 : md5(bytes));
        info.put("downloadUrl", getDownloadUrl());
        return info;
    }

    static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
