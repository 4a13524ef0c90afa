package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Trade host (https://trade.example/v1/): login with a password, phone binding, assets and
 * positions, orders that change cash and positions, cancel, bank transfers, shareholder accounts.
 * Accounts are seeded from stubs/trade.json; prices are those the quotes host serves (QuotesApi).
 * Every route except login and the bulletin needs the session cookie user="..." set at login, and
 * answers 401 without it.
 */
public class TradeApi {
    private static final String HOST = "trade.example";

    /** Order states as the app reads them (Order.OrderStatus). */
    static final String DECLARED = "2", CANCELED = "6", DEAL = "8";

    static class Holding {
        String symbol;
        long position;
        long frozen;
        double cost;
    }

    static class OrderItem {
        String id;
        String type;
        String symbol;
        String name;
        String orderPrice;
        String businessPrice;
        String entrustPrice;
        String lastPrice;
        String count;
        String dealCount;
        String datetime;
        String status;
        String bsDirection;
        String businessName;
        String entrustType = "0";
        String reportNumber;
        String clearBalance;
        String stockAccount;
        String cancelInfo;
    }

    static class Transfer {
        String no;
        String amount;
        long date;
        String bankNo;
        String bankName;
        String type;
        String status = "2";
    }

    static class Account {
        String account;
        String password;
        String cellphone;
        double cash;
        Map<String, Holding> positions = new LinkedHashMap<>();
        List<String> shStockAccounts = new ArrayList<>();
        List<String> szStockAccounts = new ArrayList<>();
        String shChosen;
        String szChosen;
        JsonObject bank;
        double bankBalance;
        List<OrderItem> orders = new ArrayList<>();
        List<Transfer> transfers = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final Map<String, String[]> smsSessions = new LinkedHashMap<>();
    private String bulletin;
    private String smsCode;
    private final StubServer server;
    private int sequence = 1000;

    public TradeApi(StubServer server) {
        this.server = server;
        reset();

        route(server, "GET", "authorizations", this::login);
        route(server, "PUT", "authorizations", this::changePassword);
        route(server, "DELETE", "authorizations", this::logout);
        route(server, "GET", "binding/request", this::requestCode);
        route(server, "GET", "binding/validation", this::validateCode);
        route(server, "GET", "bulletin/announcement.html", r -> Reply.text(bulletin));
        route(server, "GET", "trade/asset", this::asset);
        route(server, "GET", "trade/position", this::positions);
        route(server, "GET", "trade/position/{s}", this::stockPosition);
        route(server, "GET", "exchange/{s}", this::exchange);
        route(server, "GET", "trade/en_buy/{s}", this::buyable);
        route(server, "POST", "trade/buy/{s}", r -> order(r, true));
        route(server, "POST", "trade/sell/{s}", r -> order(r, false));
        route(server, "GET", "trade/order/list/cancel", r -> orders(r, "cancel"));
        route(server, "GET", "trade/order/list/today", r -> orders(r, "today"));
        route(server, "GET", "trade/order/list/history", r -> orders(r, "history"));
        route(server, "PUT", "trade/order/{id}", this::cancel);
        route(server, "GET", "banks", this::banks);
        route(server, "POST", "bank/transfer", this::transfer);
        route(server, "GET", "bank/history", this::transferHistory);
        route(server, "GET", "stock/account/list", this::shareHolders);
        route(server, "PUT", "stock/account", this::setShareHolders);
    }

    private interface AccountHandler {
        Reply handle(Request request, Account account) throws Exception;
    }

    private void route(StubServer server, String method, String path, StubServer.Handler handler) {
        server.route(method, HOST, "v1/" + path, r -> {
            synchronized (this) {
                return handler.handle(r);
            }
        });
    }

    private void route(StubServer server, String method, String path, AccountHandler handler) {
        route(server, method, path, r -> {
            Account account = sessionAccount(r);
            return account == null ? fail(401, "Please log in again") : handler.handle(r, account);
        });
    }

    // ---- state readable by tests ----

    /** Back to the seed: accounts, cash, positions, orders and transfers; every session ends. */
    public synchronized void reset() {
        JsonObject seed = StubServer.seed("trade.json").getAsJsonObject();
        bulletin = seed.get("bulletin").getAsString();
        smsCode = seed.get("smsCode").getAsString();
        accounts.clear();
        sessions.clear();
        smsSessions.clear();
        for (JsonElement element : seed.getAsJsonArray("accounts")) {
            addAccount(element.getAsJsonObject());
        }
    }

    /** Ends the account's sessions on the server side, as an expired session would. */
    public synchronized void endSessions(String account) {
        sessions.values().removeIf(account::equals);
    }

    public synchronized double cash(String account) {
        return accounts.get(account).cash;
    }

    public synchronized long position(String account, String symbol) {
        Holding holding = accounts.get(account).positions.get(symbol);
        return holding == null ? 0 : holding.position;
    }

    public synchronized String password(String account) {
        return accounts.get(account).password;
    }

    public synchronized String cellphone(String account) {
        return accounts.get(account).cellphone;
    }

    public synchronized boolean loggedIn(String account) {
        return sessions.containsValue(account);
    }

    public synchronized String chosenShareHolders(String account) {
        Account a = accounts.get(account);
        return a.shChosen + "," + a.szChosen;
    }

    public synchronized List<String> orderStates(String account) {
        List<String> states = new ArrayList<>();
        for (OrderItem order : accounts.get(account).orders) {
            states.add(order.id + ":" + order.bsDirection + ":" + order.status);
        }
        return states;
    }

    // ---- login, password, phone binding ----

    private Reply login(Request r) {
        String header = r.header("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return fail(401, "Missing credentials");
        }
        String[] pair = new String(Base64.getDecoder().decode(header.substring(6).trim())).split(":", 2);
        Account account = accounts.get(pair[0]);
        if (account == null || pair.length < 2 || !account.password.equals(pair[1])) {
            return fail(403, "Wrong account or password");
        }
        String token = "\"" + UUID.randomUUID().toString().replace("-", "") + "\"";
        sessions.put(token, account.account);
        boolean bound = account.cellphone != null && !account.cellphone.isEmpty();
        return Reply.status(bound ? 200 : 203, ok("Logged in")).header("Set-Cookie", "user=" + token + "; Path=/");
    }

    private Reply changePassword(Request r, Account account) {
        if (!account.account.equals(r.param("account")) || !account.password.equals(r.param("password"))) {
            return fail(403, "The current password is wrong");
        }
        String newPassword = r.param("newPassword");
        if (newPassword == null || newPassword.isEmpty()) {
            return fail(400, "The new password is empty");
        }
        account.password = newPassword;
        return Reply.json(ok("Password changed"));
    }

    private Reply logout(Request r, Account account) {
        sessions.remove(r.cookie("user"));
        return Reply.json(ok("Logged out"));
    }

    private Reply requestCode(Request r, Account account) {
        String mobile = r.param("mobile");
        if (mobile == null || mobile.length() != 11) {
            return fail(400, "Wrong mobile number");
        }
        String sessionId = "M" + (++sequence);
        smsSessions.put(sessionId, new String[]{account.account, mobile});
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("serverTime", now());
        reply.put("messageSessionID", sessionId);
        return Reply.json(reply);
    }

    private Reply validateCode(Request r, Account account) {
        String[] pending = smsSessions.get(r.param("messageSessionID"));
        if (pending == null || !pending[0].equals(account.account) || !pending[1].equals(r.param("mobile"))
                || !smsCode.equals(r.param("messageVerificationCode"))) {
            return fail(417, "The code does not match");
        }
        smsSessions.remove(r.param("messageSessionID"));
        account.cellphone = pending[1];
        return Reply.json(ok("Phone bound"));
    }

    // ---- assets and positions ----

    private Reply asset(Request r, Account account) {
        double stockValue = 0;
        for (Holding holding : account.positions.values()) {
            stockValue += holding.position * lastPrice(holding.symbol, holding.cost);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("serverTime", now());
        reply.put("availableCashes", money(account.cash));
        reply.put("availableFunds", money(account.cash));
        reply.put("stockValue", money(stockValue));
        reply.put("netLiquidation", money(account.cash + stockValue));
        return Reply.json(reply);
    }

    private Reply positions(Request r, Account account) {
        List<Map<String, Object>> items = new ArrayList<>();
        double profit = 0, cost = 0;
        for (Holding holding : account.positions.values()) {
            if (holding.position == 0) {
                continue;
            }
            Map<String, Object> quote = quote(holding.symbol);
            double last = lastPrice(holding.symbol, holding.cost);
            double itemProfit = (last - holding.cost) * holding.position;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("symbol", holding.symbol);
            item.put("name", quote == null ? holding.symbol : (String) quote.get("name"));
            item.put("status", quote == null ? null : quote.get("status"));
            item.put("tradable", quote != null);
            item.put("inCurrentStockAccount", true);
            item.put("lastPrice", last);
            item.put("cost", holding.cost);
            item.put("position", holding.position);
            item.put("availablePosition", holding.position - holding.frozen);
            item.put("profit", itemProfit);
            item.put("profitPercent", holding.cost == 0 ? 0 : (last - holding.cost) / holding.cost);
            items.add(item);
            profit += itemProfit;
            cost += holding.cost * holding.position;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("serverTime", now());
        reply.put("profit", profit);
        reply.put("profitPercent", cost == 0 ? 0 : profit / cost);
        reply.put("items", items);
        return Reply.json(reply);
    }

    private Reply stockPosition(Request r, Account account) {
        Holding holding = account.positions.get(r.pathParam("s"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("serverTime", now());
        reply.put("position", String.valueOf(holding == null ? 0 : holding.position));
        reply.put("availablePosition", String.valueOf(holding == null ? 0 : holding.position - holding.frozen));
        return Reply.json(reply);
    }

    private Reply exchange(Request r, Account account) {
        Map<String, Object> quote = quote(r.pathParam("s"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("serverTime", now());
        reply.put("symbol", r.pathParam("s"));
        if (quote != null) {
            reply.put("name", quote.get("name"));
            reply.put("exchange", quote.get("exchange"));
            reply.put("type", quote.get("type"));
        }
        return Reply.json(reply);
    }

    private Reply buyable(Request r, Account account) {
        double price = "0".equals(r.param("type")) ? Double.parseDouble(r.param("price"))
                : lastPrice(r.pathParam("s"), 0);
        long amount = price <= 0 ? 0 : (long) (account.cash / price) / 100 * 100;
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("serverTime", now());
        reply.put("enableAmount", amount);
        reply.put("storeUnit", "100");
        reply.put("enbuyAmount", amount);
        reply.put("highAmount", amount);
        return Reply.json(reply);
    }

    // ---- orders ----

    /**
     * A market order, or a limit order that reaches the last price, deals at once at the last
     * price; any other limit order waits as declared, holding its cash (buy) or shares (sell)
     * until it is cancelled.
     */
    private Reply order(Request r, boolean buy) {
        Account account = sessionAccount(r);
        if (account == null) {
            return fail(401, "Please log in again");
        }
        String symbol = r.pathParam("s");
        Map<String, Object> quote = quote(symbol);
        if (quote == null) {
            return fail(400, "Unknown stock " + symbol);
        }
        double price = Double.parseDouble(r.param("price"));
        long count = Long.parseLong(r.param("number"));
        String type = r.param("type");
        double last = lastPrice(symbol, price);
        if (count <= 0 || price <= 0) {
            return fail(400, "Wrong price or quantity");
        }
        boolean deal = !"0".equals(type) || (buy ? price >= last : price <= last);
        double dealPrice = deal ? last : price;
        Holding holding = account.positions.get(symbol);
        if (buy && dealPrice * count > account.cash + 1e-6) {
            return fail(400, "Not enough cash for this order");
        }
        if (!buy && (holding == null || holding.position - holding.frozen < count)) {
            return fail(400, "Not enough shares to sell");
        }
        if (holding == null) {
            holding = new Holding();
            holding.symbol = symbol;
            account.positions.put(symbol, holding);
        }
        OrderItem order = newOrder(account, symbol, (String) quote.get("name"), buy, price, count, type, new Date());
        order.lastPrice = price(last);
        if (deal) {
            settle(account, holding, buy, last, count);
            order.status = DEAL;
            order.dealCount = String.valueOf(count);
            order.businessPrice = price(last);
            order.clearBalance = money(last * count);
        } else if (buy) {
            account.cash -= price * count;
        } else {
            holding.frozen += count;
        }
        account.orders.add(order);
        Map<String, Object> reply = ok(buy ? "Buy order placed" : "Sell order placed");
        reply.put("entrustNo", order.id);
        return Reply.json(reply);
    }

    private static void settle(Account account, Holding holding, boolean buy, double price, long count) {
        if (buy) {
            holding.cost = (holding.cost * holding.position + price * count) / (holding.position + count);
            holding.position += count;
            account.cash -= price * count;
        } else {
            holding.position -= count;
            account.cash += price * count;
        }
    }

    private OrderItem newOrder(Account account, String symbol, String name, boolean buy, double price, long count,
                               String type, Date date) {
        OrderItem order = new OrderItem();
        order.id = String.valueOf(++sequence);
        // the number the exchange gives the order: its day and its entrust number
        order.reportNumber = new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(date) + order.id;
        order.type = type;
        order.symbol = symbol;
        order.name = name;
        order.orderPrice = price(price);
        order.entrustPrice = price(price);
        order.businessPrice = "0";
        order.count = String.valueOf(count);
        order.dealCount = "0";
        order.datetime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(date);
        order.status = DECLARED;
        order.bsDirection = buy ? "1" : "2";
        order.businessName = buy ? "Buy" : "Sell";
        order.clearBalance = "0.00";
        order.stockAccount = symbol.startsWith("6") ? account.shChosen : account.szChosen;
        return order;
    }

    private Reply orders(Request r, String list) {
        Account account = sessionAccount(r);
        if (account == null) {
            return fail(401, "Please log in again");
        }
        String today = day(new Date());
        List<OrderItem> items = new ArrayList<>();
        boolean firstPage = r.param("page") == null || "0".equals(r.param("page"));
        for (OrderItem order : account.orders) {
            String day = order.datetime.substring(0, 8);
            if ("cancel".equals(list) ? day.equals(today) && DECLARED.equals(order.status)
                    : "today".equals(list) ? day.equals(today)
                    : firstPage && day.compareTo(r.param("start")) >= 0 && day.compareTo(r.param("end")) <= 0) {
                items.add(order);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("serverTime", now());
        reply.put("isEnd", true);
        reply.put("items", items);
        return Reply.json(reply);
    }

    private Reply cancel(Request r, Account account) {
        for (OrderItem order : account.orders) {
            if (order.id.equals(r.pathParam("id"))) {
                if (!DECLARED.equals(order.status)) {
                    return fail(400, "This order can no longer be cancelled");
                }
                long count = Long.parseLong(order.count);
                if ("1".equals(order.bsDirection)) {
                    account.cash += Double.parseDouble(order.orderPrice) * count;
                } else {
                    account.positions.get(order.symbol).frozen -= count;
                }
                order.status = CANCELED;
                Map<String, Object> reply = ok("Order cancelled");
                reply.put("entrustNo", order.id);
                return Reply.json(reply);
            }
        }
        return fail(404, "No such order");
    }

    // ---- bank transfers ----

    private Reply banks(Request r, Account account) {
        Map<String, Object> bank = new LinkedHashMap<>();
        for (String key : new String[]{"bankName", "bankNo", "bankAccount", "requirePassword"}) {
            bank.put(key, account.bank.get(key));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("serverTime", now());
        reply.put("items", java.util.Collections.singletonList(bank));
        return Reply.json(reply);
    }

    /** Direction 1 is bank to securities, 2 securities to bank (TransferCollection.Direction). */
    private Reply transfer(Request r, Account account) {
        int direction = Integer.parseInt(r.param("direction"));
        double amount = Double.parseDouble(r.param("amount"));
        if (!account.bank.get("bankNo").getAsString().equals(r.param("bankNo"))) {
            return fail(400, "Unknown bank");
        }
        if (amount <= 0) {
            return fail(400, "Wrong amount");
        }
        if (direction == 1) {
            if (account.bank.get("requirePassword").getAsBoolean()
                    && !account.bank.get("password").getAsString().equals(r.param("password"))) {
                return fail(403, "Wrong bank password");
            }
            if (amount > account.bankBalance) {
                return fail(400, "Not enough money in the bank account");
            }
            account.bankBalance -= amount;
            account.cash += amount;
        } else if (direction == 2) {
            if (!account.password.equals(r.param("password"))) {
                return fail(403, "Wrong fund password");
            }
            if (amount > account.cash) {
                return fail(400, "Not enough cash to transfer");
            }
            account.cash -= amount;
            account.bankBalance += amount;
        } else {
            return fail(400, "Wrong direction");
        }
        Transfer transfer = addTransfer(account, direction, amount, new Date());
        Map<String, Object> reply = ok("Transfer done");
        reply.put("entrustNo", transfer.no);
        return Reply.json(reply);
    }

    private Transfer addTransfer(Account account, int direction, double amount, Date date) {
        Transfer transfer = new Transfer();
        transfer.no = "T" + (++sequence);
        transfer.amount = money(amount);
        transfer.date = date.getTime() / 1000;
        transfer.bankNo = account.bank.get("bankNo").getAsString();
        transfer.bankName = account.bank.get("bankName").getAsString();
        transfer.type = direction == 1 ? "Bank to securities" : "Securities to bank";
        account.transfers.add(transfer);
        return transfer;
    }

    private Reply transferHistory(Request r, Account account) {
        List<Transfer> items = new ArrayList<>();
        if (r.param("page") == null || "0".equals(r.param("page"))) {
            for (Transfer transfer : account.transfers) {
                String day = day(new Date(transfer.date * 1000));
                if (day.compareTo(r.param("start")) >= 0 && day.compareTo(r.param("end")) <= 0
                        && (r.param("bankNo") == null || r.param("bankNo").isEmpty() || r.param("bankNo").equals(transfer.bankNo))) {
                    items.add(transfer);
                }
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("serverTime", now());
        reply.put("items", items);
        return Reply.json(reply);
    }

    // ---- shareholder accounts ----

    private Reply shareHolders(Request r, Account account) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("serverTime", now());
        reply.put("shStockAccounts", account.shStockAccounts);
        reply.put("szStockAccounts", account.szStockAccounts);
        reply.put("shStockAccountChosen", account.shChosen);
        reply.put("szStockAccountChosen", account.szChosen);
        return Reply.json(reply);
    }

    private Reply setShareHolders(Request r, Account account) {
        String sh = r.param("shStockAccount");
        String sz = r.param("szStockAccount");
        if ((sh != null && !sh.isEmpty() && !account.shStockAccounts.contains(sh))
                || (sz != null && !sz.isEmpty() && !account.szStockAccounts.contains(sz))) {
            return fail(400, "Unknown shareholder account");
        }
        if (sh != null && !sh.isEmpty()) {
            account.shChosen = sh;
        }
        if (sz != null && !sz.isEmpty()) {
            account.szChosen = sz;
        }
        return Reply.json(ok("Shareholder account changed"));
    }

    // ---- helpers ----

    private void addAccount(JsonObject seed) {
        Account account = new Account();
        account.account = seed.get("account").getAsString();
        account.password = seed.get("password").getAsString();
        account.cellphone = seed.get("cellphone").getAsString();
        account.cash = seed.get("cash").getAsDouble();
        for (JsonElement element : seed.getAsJsonArray("positions")) {
            JsonObject p = element.getAsJsonObject();
            Holding holding = new Holding();
            holding.symbol = p.get("symbol").getAsString();
            holding.position = p.get("position").getAsLong();
            holding.cost = p.get("cost").getAsDouble();
            account.positions.put(holding.symbol, holding);
        }
        for (JsonElement element : seed.getAsJsonArray("shStockAccounts")) {
            account.shStockAccounts.add(element.getAsString());
        }
        for (JsonElement element : seed.getAsJsonArray("szStockAccounts")) {
            account.szStockAccounts.add(element.getAsString());
        }
        account.shChosen = account.shStockAccounts.get(0);
        account.szChosen = account.szStockAccounts.get(0);
        account.bank = seed.getAsJsonObject("bank");
        account.bankBalance = account.bank.get("balance").getAsDouble();
        for (JsonElement element : seed.getAsJsonArray("pastOrders")) {
            JsonObject o = element.getAsJsonObject();
            String symbol = o.get("symbol").getAsString();
            Map<String, Object> quote = quote(symbol);
            double price = o.get("price").getAsDouble();
            long count = o.get("count").getAsLong();
            OrderItem order = newOrder(account, symbol, quote == null ? symbol : (String) quote.get("name"),
                    "1".equals(o.get("bsDirection").getAsString()), price, count, "0", daysAgo(o.get("daysAgo").getAsInt()));
            order.status = DEAL;
            order.dealCount = String.valueOf(count);
            order.businessPrice = price(price);
            order.clearBalance = money(price * count);
            account.orders.add(order);
        }
        for (JsonElement element : seed.getAsJsonArray("pastTransfers")) {
            JsonObject t = element.getAsJsonObject();
            addTransfer(account, t.get("direction").getAsInt(), t.get("amount").getAsDouble(),
                    daysAgo(t.get("daysAgo").getAsInt()));
        }
        accounts.put(account.account, account);
    }

    private Account sessionAccount(Request r) {
        String token = r.cookie("user");
        return token == null ? null : accounts.get(sessions.get(token));
    }

    /** The quote of a symbol as the quotes host serves it, or null for an unknown one. */
    private Map<String, Object> quote(String symbol) {
        return server.api(QuotesApi.class).quote(symbol);
    }

    private double lastPrice(String symbol, double fallback) {
        Map<String, Object> quote = quote(symbol);
        return quote == null ? fallback : Double.parseDouble((String) quote.get("lastPrice"));
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("serverTime", now());
        reply.put("isSuccess", true);
        reply.put("message", message);
        reply.put("status", true);
        return reply;
    }

    private static Reply fail(int status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("serverTime", now());
        reply.put("isSuccess", false);
        reply.put("message", message);
        reply.put("code", status);
        return Reply.status(status, reply);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Date daysAgo(int days) {
        return new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000);
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date);
    }

    private static String money(double value) {
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    private static String price(double value) {
        return String.format(Locale.ENGLISH, "%.3f", value);
    }
}
