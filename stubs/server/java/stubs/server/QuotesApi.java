package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Market data of the quotes host: quotes of a symbol list, the market overview (indices, boards,
 * rankings), one board, one ranking or board member list, stock search, hot searches and the
 * server time. Every quote is computed from the seed quotes.json (last price, previous close,
 * share count), which the charts area's candles end on, so a stock shows one price on every
 * screen. Board changes and rankings are computed from these quotes.
 * Also registers the news host's per-stock lists (StockNewsApi).
 */
public class QuotesApi {

    static final String HOST = "quotes.example";

    private final JsonObject seed = StubServer.seed("quotes.json").getAsJsonObject();
    private final Map<String, JsonObject> stocks = new LinkedHashMap<>();

    /** How many quotes?symbols= requests were answered (the watch list's refreshes). */
    public volatile int quoteRequests;

    public QuotesApi(StubServer server) {
        for (JsonElement e : seed.getAsJsonArray("stocks")) {
            stocks.put(e.getAsJsonObject().get("symbol").getAsString(), e.getAsJsonObject());
        }
        server.route("GET", HOST, "v1/quotes", r -> {
            quoteRequests++;
            return Reply.json(collection(null, null, null, quotes(split(r.param("symbols")))));
        });
        server.route("GET", HOST, "v1/market", r -> Reply.json(market()));
        server.route("GET", HOST, "v1/board/{id}", r -> {
            Map<String, Object> board = board(r.pathParam("id"));
            return board == null ? notFound("board " + r.pathParam("id")) : Reply.json(board);
        });
        server.route("GET", HOST, "v1/ranking/{id}", r -> {
            Map<String, Object> ranking = ranking(r.pathParam("id"), Integer.MAX_VALUE);
            return ranking == null ? notFound("ranking " + r.pathParam("id")) : Reply.json(ranking);
        });
        server.route("GET", HOST, "v1/search", r -> Reply.json(collection(null, null, null, search(r.param("word"), r.param("filter")))));
        server.route("GET", HOST, "v1/hot_search", r -> Reply.json(collection(null, null, null,
                quotes(strings(seed, "hotSearch").subList(0, 9)))));
        server.route("GET", HOST, "v1/time", r -> {
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("serverTime", now());
            return Reply.json(time);
        });
        new StockNewsApi(server, this);
    }

    // ---------------------------------------------------------------- quotes

    /** The StockQuote JSON of a symbol, or null for an unknown one. */
    public Map<String, Object> quote(String symbol) {
        JsonObject s = stocks.get(symbol);
        if (s == null) {
            return null;
        }
        double price = s.get("price").getAsDouble();
        double preClose = s.get("preClose").getAsDouble();
        int digits = "fund".equals(s.get("kind").getAsString()) ? 3 : 2;
        double percent = (price - preClose) / preClose;
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("serverTime", now());
        q.put("symbol", symbol);
        q.put("name", s.get("name").getAsString());
        q.put("lastPrice", fmt(price, digits));
        q.put("preClose", fmt(preClose, digits));
        q.put("changeValue", signed(price - preClose, digits));
        q.put("changePercent", signed(percent * 100, 2));
        q.put("percent", Math.round(percent * 10000) / 10000.0);
        // one unit for every market value, so the app's sort by the leading number is right; "--" when
        // there is none (indices, funds)
        q.put("marketValue", s.has("shares") ? fmt(price * s.get("shares").getAsLong() / 1e9, 2) + "B" : "--");
        q.put("status", s.has("status") ? s.get("status").getAsString() : price > preClose ? "0" : price < preClose ? "1" : "2");
        q.put("exchange", s.get("exchange").getAsString());
        if (s.has("type")) {
            q.put("type", s.get("type").getAsString());
        }
        return q;
    }

    /** Quotes of the known symbols, in the order asked. */
    public List<Map<String, Object>> quotes(List<String> symbols) {
        List<Map<String, Object>> quotes = new ArrayList<>();
        for (String symbol : symbols) {
            Map<String, Object> q = quote(symbol);
            if (q != null) {
                quotes.add(q);
            }
        }
        return quotes;
    }

    static Map<String, Object> collection(String id, String name, String sortName, List<Map<String, Object>> items) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("serverTime", now());
        c.put("id", id);
        c.put("name", name);
        c.put("isEnd", true);
        c.put("sortName", sortName);
        c.put("descId", id);
        c.put("items", items);
        return c;
    }

    // ---------------------------------------------------------------- market, boards, rankings

    private Map<String, Object> market() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("serverTime", now());
        m.put("indexes", quotes(strings(seed, "indexes")));
        List<Map<String, Object>> boards = new ArrayList<>();
        for (JsonElement b : seed.getAsJsonArray("boards")) {
            boards.add(board(b.getAsJsonObject().get("id").getAsString()));
        }
        m.put("boards", boards);
        List<Map<String, Object>> rankings = new ArrayList<>();
        for (JsonElement r : seed.getAsJsonArray("rankings")) {
            rankings.add(ranking(r.getAsJsonObject().get("id").getAsString(), seed.get("marketRankingSize").getAsInt()));
        }
        m.put("rankings", rankings);
        return m;
    }

    /** A board group: its items with the mean change of their members and the member that rose most. */
    private Map<String, Object> board(String id) {
        JsonObject group = find("boards", id);
        if (group == null) {
            return null;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            List<Map<String, Object>> members = byPercent(quotes(strings(item, "members")), true);
            double sum = 0;
            for (Map<String, Object> q : members) {
                sum += (Double) q.get("percent");
            }
            double change = Math.round(sum / members.size() * 10000) / 10000.0;
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("id", item.get("id").getAsString());
            b.put("name", item.get("name").getAsString());
            b.put("changePercent", change);
            b.put("hotStock", members.get(0));
            b.put("status", change > 0 ? "0" : change < 0 ? "1" : "2");
            items.add(b);
        }
        Map<String, Object> board = new LinkedHashMap<>();
        board.put("serverTime", now());
        board.put("id", id);
        board.put("name", group.get("name").getAsString());
        board.put("titleName", group.get("titleName").getAsString());
        board.put("items", items);
        return board;
    }

    /**
     * A ranking of all trading stocks (suspended ones left out), or the members of a board item
     * (ranked by change, highest first); at most {@code limit} quotes.
     */
    private Map<String, Object> ranking(String id, int limit) {
        JsonObject ranking = find("rankings", id);
        List<Map<String, Object>> quotes;
        String name;
        String sortName;
        if (ranking != null) {
            List<String> symbols = new ArrayList<>();
            for (Map.Entry<String, JsonObject> s : stocks.entrySet()) {
                if (!"index".equals(s.getValue().get("kind").getAsString()) && !s.getValue().has("status")) {
                    symbols.add(s.getKey());
                }
            }
            quotes = byPercent(quotes(symbols), ranking.get("descending").getAsBoolean());
            name = ranking.get("name").getAsString();
            sortName = ranking.get("sortName").getAsString();
        } else {
            JsonObject item = boardItem(id);
            if (item == null) {
                return null;
            }
            quotes = byPercent(quotes(strings(item, "members")), true);
            name = item.get("name").getAsString();
            sortName = "Change rate";
        }
        return collection(id, name, sortName, quotes.subList(0, Math.min(limit, quotes.size())));
    }

    private static List<Map<String, Object>> byPercent(List<Map<String, Object>> quotes, boolean descending) {
        Comparator<Map<String, Object>> c = Comparator.comparingDouble(q -> (Double) q.get("percent"));
        Collections.sort(quotes, descending ? c.reversed() : c);
        return quotes;
    }

    // ---------------------------------------------------------------- search

    /**
     * Symbols that start with the word (with or without the exchange suffix) and names that contain
     * it, ignoring case. The filter "stock" (the trade screen's stock picker) keeps only what can be
     * traded: indices are left out.
     */
    private List<Map<String, Object>> search(String word, String filter) {
        List<String> found = new ArrayList<>();
        String w = word == null ? "" : word.trim().toLowerCase(Locale.US);
        if (!w.isEmpty()) {
            for (Map.Entry<String, JsonObject> s : stocks.entrySet()) {
                boolean index = "index".equals(s.getValue().get("kind").getAsString());
                if ("stock".equals(filter) && index) {
                    continue;
                }
                if (s.getKey().toLowerCase(Locale.US).startsWith(w)
                        || s.getValue().get("name").getAsString().toLowerCase(Locale.US).contains(w)) {
                    found.add(s.getKey());
                }
            }
        }
        return quotes(found);
    }

    // ---------------------------------------------------------------- seed helpers

    private JsonObject find(String list, String id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject boardItem(String id) {
        for (JsonElement group : seed.getAsJsonArray("boards")) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("items")) {
                if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static List<String> strings(JsonObject o, String name) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(name)) {
            list.add(e.getAsString());
        }
        return list;
    }

    private static List<String> split(String symbols) {
        List<String> list = new ArrayList<>();
        if (symbols != null) {
            for (String s : symbols.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    static Reply notFound(String what) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", "Unknown " + what);
        return Reply.status(404, error);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String fmt(double v, int digits) {
        return String.format(Locale.US, "%." + digits + "f", v);
    }

    private static String signed(double v, int digits) {
        return (v > 0 ? "+" : "") + fmt(v, digits);
    }
}
