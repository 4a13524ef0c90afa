package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stock detail endpoints of the quotes host: meta (quote header), F10 publicity, time-share and
 * five-day trends, day/week/month candles with paging, the five-level order book and one quote.
 * Every symbol that quotes.json lists is served. Every figure is computed from its daily candles:
 * a run of trading days (charts.json) ending at lastDate on the quote's price and previous close,
 * whose earlier closes follow the seed's cycle of daily changes. F10 tables come from charts.json.
 */
public class ChartsApi {

    static final String HOST = "quotes.example";
    /** Minutes of a trading day: 9:30-11:30 and 13:00-15:00, both ends included. */
    static final int DAY_POINTS = 242;
    /** Points per day of the five-day trend (the app gives each day 49 slots). */
    static final int DAY5_POINTS = 49;

    public static class Candle {
        public String date;
        public double open, high, low, close;
        public long volume;

        String line(int digits) {
            return date + " " + fmt(open, digits) + " " + fmt(high, digits) + " " + fmt(low, digits) + " "
                    + fmt(close, digits) + " " + volume;
        }
    }

    public static class Symbol {
        String symbol, name, type;
        long shares;
        double eps;
        int digits;
        JsonObject seed, f10;
        public List<Candle> days = new ArrayList<>();

        public Candle last() {
            return days.get(days.size() - 1);
        }

        public double preClose() {
            return days.get(days.size() - 2).close;
        }
    }

    private final Map<String, Symbol> symbols = new LinkedHashMap<>();
    private final StubServer server;
    private final JsonArray changes;

    public ChartsApi(StubServer server) {
        this.server = server;
        JsonObject seed = StubServer.seed("charts.json").getAsJsonObject();
        List<String> dates = tradingDays(seed.get("lastDate").getAsString(), seed.get("days").getAsInt());
        changes = seed.getAsJsonArray("changes");
        JsonObject f10 = seed.getAsJsonObject("f10");
        for (JsonElement e : StubServer.seed("quotes.json").getAsJsonObject().getAsJsonArray("stocks")) {
            // each symbol enters the cycle of changes at its place in the list
            Symbol s = build(e.getAsJsonObject(), dates, changes, symbols.size());
            s.f10 = f10.has(s.symbol) ? f10.getAsJsonObject(s.symbol) : new JsonObject();
            symbols.put(s.symbol, s);
        }

        server.route("GET", HOST, "v1/symbol/meta/{s}", r -> withSymbol(r, this::meta));
        server.route("GET", HOST, "v1/symbol/publicity/{s}", r -> withSymbol(r, this::publicity));
        // one quote, as the watch list's quotes show it (the candles end on its price)
        server.route("GET", HOST, "v1/quote/{s}", r -> withSymbol(r, s -> Reply.json(server.api(QuotesApi.class).quote(s.symbol))));
        server.route("GET", HOST, "v1/chart/bargain/{s}", r -> withSymbol(r, this::bargain));
        server.route("GET", HOST, "v1/chart/realtime/{s}", r -> withSymbol(r, s -> trend(s, r.param("period"))));
        server.route("GET", HOST, "v1/chart/{brType}/candle/{s}", r -> withSymbol(r, s -> candles(s,
                r.param("period"), r.param("end"), r.param("count") == null ? 60 : Integer.parseInt(r.param("count")))));
    }

    public Symbol symbol(String code) {
        return symbols.get(code);
    }

    private interface SymbolHandler {
        Reply handle(Symbol s) throws Exception;
    }

    private Reply withSymbol(Request r, SymbolHandler handler) throws Exception {
        Symbol s = symbols.get(r.pathParam("s"));
        if (s == null) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("message", "Unknown symbol " + r.pathParam("s"));
            return Reply.status(404, error);
        }
        return handler.handle(s);
    }

    // ---------------------------------------------------------------- data from the seed

    static List<String> tradingDays(String lastDate, int count) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(lastDate));
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(lastDate);
        }
        List<String> dates = new ArrayList<>();
        while (dates.size() < count) {
            int dow = c.get(Calendar.DAY_OF_WEEK);
            if (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY) {
                dates.add(f.format(c.getTime()));
            }
            c.add(Calendar.DATE, -1);
        }
        Collections.reverse(dates);
        return dates;
    }

    private static Symbol build(JsonObject o, List<String> dates, JsonArray changes, int shift) {
        Symbol s = new Symbol();
        s.seed = o;
        s.symbol = o.get("symbol").getAsString();
        s.name = o.get("name").getAsString();
        s.type = o.get("kind").getAsString();
        s.shares = o.has("shares") ? o.get("shares").getAsLong() : 0;
        s.eps = o.has("eps") ? o.get("eps").getAsDouble() : 0;
        s.digits = "fund".equals(s.type) ? 3 : 2;
        // a stock without a seeded volume turns over a quarter percent of its shares on a quiet day
        long baseVolume = o.has("volume") ? o.get("volume").getAsLong() : s.shares / 400;
        int n = changes.size();
        // closes[i] is the close before day i: the last two are the quote's, the others run back along the cycle
        double[] closes = new double[dates.size() + 1];
        closes[dates.size()] = o.get("price").getAsDouble();
        closes[dates.size() - 1] = o.get("preClose").getAsDouble();
        for (int i = dates.size() - 2; i >= 0; i--) {
            closes[i] = round(closes[i + 1] / (1 + changes.get((i + shift) % n).getAsDouble() / 100), s.digits);
        }
        for (int i = 0; i < dates.size(); i++) {
            double prevClose = closes[i];
            Candle c = new Candle();
            c.date = dates.get(i);
            c.open = round(prevClose * (1 + changes.get((i + shift + 7) % n).getAsDouble() / 1000), s.digits);
            c.close = closes[i + 1];
            double change = (c.close - prevClose) / prevClose * 100;
            c.high = round(Math.max(c.open, c.close) * (1 + Math.abs(changes.get((i + shift + 3) % n).getAsDouble()) / 200), s.digits);
            c.low = round(Math.min(c.open, c.close) * (1 - Math.abs(changes.get((i + shift + 11) % n).getAsDouble()) / 200), s.digits);
            c.volume = (long) (baseVolume * (1 + Math.abs(change) / 3));
            s.days.add(c);
        }
        return s;
    }

    // ---------------------------------------------------------------- quote header

    private Reply meta(Symbol s) {
        Candle day = s.last();
        double preClose = s.preClose();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("serverTime", now());
        m.put("symbol", s.symbol);
        m.put("name", s.name);
        m.put("symbolType", s.type);
        m.put("lastPrice", fmt(day.close, s.digits));
        m.put("status", status(day.close, preClose));
        m.put("indexStatus", "index".equals(s.type) ? "Closed" : "");
        m.put("changeValue", signed(day.close - preClose, s.digits));
        m.put("changePercent", signed((day.close - preClose) / preClose * 100, 2) + "%");
        m.put("todayOpen", fmt(day.open, s.digits));
        m.put("preClose", fmt(preClose, s.digits));
        m.put("dayLow", fmt(day.low, s.digits));
        m.put("dayHigh", fmt(day.high, s.digits));
        m.put("amplitude", fmt((day.high - day.low) / preClose * 100, 2) + "%");
        m.put("turnoverShare", volume(day.volume));
        m.put("turnoverAmount", amount(turnover(s, day)));
        m.put("marketValue", server.api(QuotesApi.class).quote(s.symbol).get("marketValue"));
        if (s.shares > 0) {
            m.put("turnoverRate", fmt((double) day.volume / s.shares * 100, 2) + "%");
            m.put("peRate", fmt(day.close / s.eps, 2));
            m.put("circulatedValue", amount(day.close * s.shares * 0.9));
        }
        if ("fund".equals(s.type)) {
            double netWorth = day.close * 0.98;
            m.put("netWorth", fmt(netWorth, 3));
            m.put("discountRate", fmt((day.close - netWorth) / netWorth * 100, 2) + "%");
        }
        if ("index".equals(s.type)) {
            // breadth of an index: its last 30 closing changes, rising, flat and falling
            int up = 0, flat = 0, down = 0;
            for (int i = s.days.size() - 30; i < s.days.size(); i++) {
                int cmp = Double.compare(s.days.get(i).close, s.days.get(i - 1).close);
                if (cmp > 0) up++; else if (cmp == 0) flat++; else down++;
            }
            m.put("increases", String.valueOf(up * 40));
            m.put("flats", String.valueOf(flat * 40));
            m.put("decrements", String.valueOf(down * 40));
        }
        return Reply.json(m);
    }

    /** The day's turnover; an index trades its members: its seed gives their average share price. */
    private static double turnover(Symbol s, Candle day) {
        return day.volume * (s.seed.has("sharePrice") ? s.seed.get("sharePrice").getAsDouble() : (day.open + day.close) / 2);
    }

    // ---------------------------------------------------------------- F10 publicity

    private Reply publicity(Symbol s) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("serverTime", now());
        // today's money flow: the turnover of the time-share's minutes, in when the price rose (a flat
        // minute keeps the last move's side), large when the minute traded more than the average one
        Candle day = s.last();
        double[] sums = new double[4];
        double last = s.preClose(), total = 0;
        boolean in = true;
        for (String item : dayTrend(day, DAY_POINTS, s.digits)) {
            String[] f = item.split(" ");
            double price = Double.parseDouble(f[1]);
            long volume = Long.parseLong(f[2]);
            in = price == last ? in : price > last;
            last = price;
            sums[(in ? 0 : 1) + (volume > day.volume / DAY_POINTS ? 0 : 2)] += price * volume;
            total += price * volume;
        }
        String[][] parts = {{"Large in", "#E84A4A"}, {"Large out", "#2EB872"}, {"Small in", "#F5A623"}, {"Small out", "#4A90E2"}};
        List<Map<String, Object>> flows = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("name", parts[i][0]);
            f.put("count", amount(turnover(s, day) * sums[i] / total));
            f.put("percent", round(sums[i] / total * 100, 2));
            f.put("color", parts[i][1]);
            flows.add(f);
        }
        // net position change of the last five days: turnover times the day's move, in millions
        List<Map<String, Object>> positions = new ArrayList<>();
        for (int i = s.days.size() - 5; i < s.days.size(); i++) {
            Candle c = s.days.get(i);
            Map<String, Object> pos = new LinkedHashMap<>();
            pos.put("date", c.date.substring(4, 6) + "-" + c.date.substring(6));
            pos.put("change", round(c.volume * (c.close - c.open) / 1000000d, 2));
            positions.add(pos);
        }
        Map<String, Object> fund = new LinkedHashMap<>();
        fund.put("cashFlowList", flows);
        fund.put("positionChange", "index".equals(s.type) ? new ArrayList<>() : positions);
        fund.put("unit", "Unit: million");
        p.put("fund", fund);
        p.put("condition", tables(s.f10, "condition"));
        p.put("finance", tables(s.f10, "finance"));
        p.put("stockholders", tables(s.f10, "stockholders"));
        return Reply.json(p);
    }

    private static List<Map<String, Object>> tables(JsonObject seed, String key) {
        List<Map<String, Object>> tables = new ArrayList<>();
        if (!seed.has(key)) {
            return tables;
        }
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> table = new LinkedHashMap<>();
            table.put("title", t.get("title").getAsString());
            table.put("date", t.get("date").getAsString());
            if (t.has("header")) {
                table.put("header", line(t.getAsJsonArray("header")));
            }
            List<Object> lines = new ArrayList<>();
            for (JsonElement l : t.getAsJsonArray("lines")) {
                lines.add(line(l.getAsJsonArray()));
            }
            table.put("lines", lines);
            tables.add(table);
        }
        return tables;
    }

    private static Map<String, Object> line(JsonArray cells) {
        List<String> items = new ArrayList<>();
        for (JsonElement c : cells) {
            items.add(c.getAsString());
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("items", items);
        line.put("alignLeft", items.size() == 2);
        return line;
    }

    // ---------------------------------------------------------------- charts

    /** Five ask levels upward from the close and five bid levels downward: "price volume". */
    private Reply bargain(Symbol s) {
        Candle day = s.last();
        double tick = Math.pow(10, -s.digits);
        List<String> ask = new ArrayList<>();
        List<String> bid = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ask.add(fmt(day.close + tick * (i + 1), s.digits) + " " + (day.volume / 10000 / (i + 2)));
            bid.add(fmt(day.close - tick * i, s.digits) + " " + (day.volume / 10000 / (i + 3)));
        }
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("serverTime", now());
        b.put("preClose", s.preClose());
        b.put("ask", ask);
        b.put("bid", bid);
        return Reply.json(b);
    }

    /**
     * Time-share of the last day ("day", 242 minutes) or of the last five days ("day5", 49 points
     * a day). Items are "yyyyMMddHHmm price volume averagePrice"; each day's price runs at an even
     * pace from its open to its high, its low and its close, and each point's volume follows the
     * seed's cycle of changes from the day's place in it.
     */
    private Reply trend(Symbol s, String period) {
        boolean five = "day5".equals(period);
        if (!five && !"day".equals(period)) {
            return Reply.status(400, null);
        }
        int dayCount = five ? 5 : 1;
        int first = s.days.size() - dayCount;
        List<String> items = new ArrayList<>();
        for (int d = first; d < s.days.size(); d++) {
            items.addAll(dayTrend(s.days.get(d), five ? DAY5_POINTS : DAY_POINTS, s.digits));
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("serverTime", now());
        t.put("preClose", s.days.get(first - 1).close);
        t.put("period", period);
        t.put("symbol", s.symbol);
        t.put("items", items);
        return Reply.json(t);
    }

    List<String> dayTrend(Candle day, int points, int digits) {
        double[] path = {day.open, day.high, day.low, day.close};
        double length = (day.high - day.open) + (day.high - day.low) + (day.close - day.low);
        List<String> items = new ArrayList<>();
        double amount = 0;
        long volume = 0;
        for (int i = 0; i < points; i++) {
            double at = length * i / (points - 1);
            int seg = 0;
            while (seg < path.length - 2 && at > Math.abs(path[seg + 1] - path[seg])) {
                at -= Math.abs(path[seg + 1] - path[seg]);
                seg++;
            }
            double leg = path[seg + 1] - path[seg];
            double price = round(path[seg] + Math.signum(leg) * Math.min(at, Math.abs(leg)), digits);
            double weight = 1 + changes.get((Integer.parseInt(day.date) + i) % changes.size()).getAsDouble() / 3;
            long perPoint = (long) (day.volume / points * weight);
            volume += perPoint;
            amount += price * perPoint;
            int minute = (int) Math.round((double) i / (points - 1) * (DAY_POINTS - 1));
            items.add(day.date + minuteTime(minute) + " " + fmt(price, digits) + " " + perPoint + " "
                    + fmt(amount / volume, digits));
        }
        return items;
    }

    /** HHmm of the n-th trading minute: 0 is 9:30, 120 is 11:30, 121 is 13:00, 241 is 15:00. */
    static String minuteTime(int n) {
        int minutes = n <= 120 ? 9 * 60 + 30 + n : 13 * 60 + (n - 121);
        return String.format(Locale.US, "%02d%02d", minutes / 60, minutes % 60);
    }

    /**
     * Candles of a period ("day", "week", "month"), the newest count of those dated before end
     * (all when end is absent), oldest first; isEnd when none older is left.
     */
    private Reply candles(Symbol s, String period, String end, int count) {
        List<Candle> all = aggregate(s.days, period);
        if (all == null) {
            return Reply.status(400, null);
        }
        int to = all.size();
        if (end != null) {
            to = 0;
            while (to < all.size() && all.get(to).date.compareTo(end) < 0) {
                to++;
            }
        }
        int from = Math.max(0, to - count);
        List<String> items = new ArrayList<>();
        for (Candle c : all.subList(from, to)) {
            items.add(c.line(s.digits));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("serverTime", now());
        r.put("period", period);
        r.put("symbol", s.symbol);
        r.put("isEnd", from == 0);
        r.put("items", items);
        return Reply.json(r);
    }

    /** Day candles joined by calendar week or month; the joined candle carries its last day's date. */
    static List<Candle> aggregate(List<Candle> days, String period) {
        if ("day".equals(period)) {
            return days;
        }
        if (!"week".equals(period) && !"month".equals(period)) {
            return null;
        }
        List<Candle> out = new ArrayList<>();
        String currentKey = null;
        Candle current = null;
        for (Candle d : days) {
            String key = "month".equals(period) ? d.date.substring(0, 6) : weekKey(d.date);
            if (!key.equals(currentKey)) {
                current = new Candle();
                current.open = d.open;
                current.high = d.high;
                current.low = d.low;
                out.add(current);
                currentKey = key;
            }
            current.date = d.date;
            current.close = d.close;
            current.high = Math.max(current.high, d.high);
            current.low = Math.min(current.low, d.low);
            current.volume += d.volume;
        }
        return out;
    }

    private static String weekKey(String date) {
        Calendar c = Calendar.getInstance(Locale.US);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(4);
        c.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
                Integer.parseInt(date.substring(6)));
        return c.getWeekYear() + "-" + c.get(Calendar.WEEK_OF_YEAR);
    }

    // ---------------------------------------------------------------- formatting

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** StockStatus wire values: "0" up, "1" down, "2" unchanged. */
    private static String status(double close, double preClose) {
        return close > preClose ? "0" : close < preClose ? "1" : "2";
    }

    static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    static String fmt(double v, int digits) {
        return String.format(Locale.US, "%." + digits + "f", v);
    }

    private static String signed(double v, int digits) {
        return (v > 0 ? "+" : "") + fmt(v, digits);
    }

    private static String volume(long shares) {
        return fmt(shares / 1000000d, 2) + "M";
    }

    private static String amount(double value) {
        return value >= 1e9 ? fmt(value / 1e9, 2) + "B" : fmt(value / 1e6, 2) + "M";
    }
}
