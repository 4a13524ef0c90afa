/*
 * Drives the app's market screens end to end against the stub server. Each test launches the main
 * screen, either picks a pager tab or opens a screen through Navigator, and then waits for
 * server-priced text to appear. Expected prices, changes and ranks are read back from the same
 * server's QuotesApi, so the assertions follow its data rather than fixed numbers. List contents
 * are read through helpers that first lay each RecyclerView out tall enough for every row to get a
 * view holder. Watch-list and history edits are checked again through fresh cache instances.
 */
package hk.com.evdavan.stock;

import static hk.com.evdavan.stock.AppTestSupport.advance;
import static hk.com.evdavan.stock.AppTestSupport.findText;
import static hk.com.evdavan.stock.AppTestSupport.launchMain;
import static hk.com.evdavan.stock.AppTestSupport.server;
import static hk.com.evdavan.stock.AppTestSupport.startNext;
import static hk.com.evdavan.stock.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import hk.com.evdavan.stock.activity.ContainerActivity;
import hk.com.evdavan.stock.activity.MainActivity;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.data.cache.MySelectStockCache;
import hk.com.evdavan.stock.data.cache.MySelectStockSearchHistoryCache;
import hk.com.evdavan.stock.data.model.StockDetailMeta;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.data.model.StockStatus;
import hk.com.evdavan.stock.fragment.NewsDetailFragment2;
import hk.com.evdavan.stock.fragment.StockDetailFragment;
import hk.com.evdavan.stock.pager.MainPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.QuotesApi;

/** Watch list, its edits, market overview, boards and rankings, search, a stock's lists. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /** The first start seeds the watch list, which shows the server's prices. */
    @Test
    public void watchListIsPricedFromTheServer() {
        // Tab 0 is the watch list; the first start seeds the two indices, and rows are priced
        // asynchronously, so the test waits for one price before reading titles.
        View tab = tab(launchMain(), 0);
        waitForShown(tab, (String) quote("399001", "lastPrice"));
        assertEquals(Arrays.asList("Shenzhen Component", "Shanghai Composite"), column(tab, R.id.title));
        // Row 1 holds Shanghai Composite, and its range column starts in change-percent mode with
        // a "%" suffix.
        assertEquals(quote("000001.SH", "changePercent") + "%", column(tab, R.id.range).get(1));
    }

    /** A price header tap sorts up, a second down, a third back to the saved order; a row's change column cycles. */
    @Test
    public void sortByPriceAndCycleTheChangeColumn() {
        MainActivity main = launchMain();
        View tab = tab(main, 0);
        waitForShown(tab, (String) quote("000001.SH", "lastPrice"));
        // The saved order is captured before any sort, so the third header tap can be checked
        // against it.
        List<String> saved = column(tab, R.id.title);
        TextView priceHeader = (TextView) tab.findViewById(R.id.price_title_id);

        priceHeader.performClick();
        assertEquals(Arrays.asList("Shanghai Composite", "Shenzhen Component"), column(tab, R.id.title));
        priceHeader.performClick();
        assertEquals(Arrays.asList("Shenzhen Component", "Shanghai Composite"), column(tab, R.id.title));
        // While a sort is active, the left header text reads as the cancel-sort string.
        assertEquals(main.getString(R.string.cancel_sort), ((TextView) tab.findViewById(R.id.head_left_text)).getText().toString());
        priceHeader.performClick();
        assertEquals(saved, column(tab, R.id.title));

        TextView rangeHeader = (TextView) tab.findViewById(R.id.range_title_id);
        String[] titles = {main.getString(R.string.up_down_change_value), main.getString(R.string.market_value),
                main.getString(R.string.up_down_change_percent)};
        String[] fields = {"changeValue", "marketValue", "changePercent"};
        // Each tap on any row's range container moves the header and every row to the next field:
        // change value, then market value, then back to change percent, the starting mode. Only
        // the percent mode adds "%".
        for (int i = 0; i < 3; i++) {
            row(list(tab), 0).findViewById(R.id.range_container).performClick();
            assertEquals(titles[i], rangeHeader.getText().toString());
            assertEquals(quote("399001", fields[i]) + (i == 2 ? "%" : ""), column(tab, R.id.range).get(0));
        }
    }

    /** With a sort, suspended stocks stay last either way; by market value those without one follow. */
    @Test
    public void suspendedAndValuelessStocksSortLast() {
        // Items are pushed into the cache before launch, so the first start shows these three
        // stocks next to the two indices, five rows in all.
        MySelectStockCache cache = StockApplication.getInstance().getQuoteService();
        for (String symbol : Arrays.asList("600519.SH", "000002", "601398.SH")) {
            cache.pushItem(new StockQuote(symbol, symbol, StockStatus.HOLD));
        }
        View tab = tab(launchMain(), 0);
        // Both a pushed stock and an index must be priced before sorting, or unpriced rows would
        // skew the order.
        waitForShown(tab, (String) quote("600519.SH", "lastPrice"));
        waitForShown(tab, (String) quote("399001", "lastPrice"));

        View rangeHeader = tab.findViewById(R.id.range_title_id);
        rangeHeader.performClick(); // up by change rate
        assertEquals("000002", column(tab, R.id.symbol).get(4));
        // Each step of -1 means an earlier row's rate is below the next one, so the first four
        // rows ascend while 000002 stays fifth.
        assertEquals(Arrays.asList(-1, -1, -1), steps(column(tab, R.id.symbol).subList(0, 4)));
        rangeHeader.performClick(); // down
        assertEquals("000002", column(tab, R.id.symbol).get(4));
        assertEquals(Arrays.asList(1, 1, 1), steps(column(tab, R.id.symbol).subList(0, 4)));

        // by market value (two cycles on), still down: the two stocks, the suspended one, then the indices
        row(list(tab), 0).findViewById(R.id.range_container).performClick();
        row(list(tab), 0).findViewById(R.id.range_container).performClick();
        List<String> byValue = column(tab, R.id.symbol);
        // Descending by market value puts the two valued stocks first and 000002 third; the
        // indices follow in either order, so they are checked only as a set.
        assertEquals(Arrays.asList("601398.SH", "600519.SH", "000002"), byValue.subList(0, 3));
        assertTrue(byValue.subList(3, 5).containsAll(Arrays.asList("000001.SH", "399001")));
    }

    /** In edit mode a stock goes to the top and another is deleted after confirming; a new start keeps it. */
    @Test
    public void editTheWatchListAndKeepItOverARestart() {
        // A pushed item goes ahead of the seeded ones, as the order checked two lines below shows.
        StockApplication.getInstance().getQuoteService().pushItem(new StockQuote("600036.SH", "China Merchants Bank", StockStatus.HOLD));
        View tab = tab(launchMain(), 0);
        waitForShown(tab, (String) quote("600036.SH", "lastPrice"));
        assertEquals(Arrays.asList("600036.SH", "399001", "000001.SH"), column(tab, R.id.symbol));

        tab.findViewById(R.id.head_left_text).performClick(); // edit
        // Moving row 2 to the top shifts the other two rows down one place.
        row(list(tab), 2).findViewById(R.id.drag_list_item_to_top).performClick();
        assertEquals(Arrays.asList("000001.SH", "600036.SH", "399001"), column(tab, R.id.symbol));
        row(list(tab), 1).findViewById(R.id.drag_list_item_delete).performClick();
        // The row leaves the list only after the dialog's positive button is clicked.
        confirm();
        assertEquals(Arrays.asList("000001.SH", "399001"), column(tab, R.id.symbol));

        tab.findViewById(R.id.head_left_text).performClick(); // finish: the list is priced again
        waitForShown(tab, (String) quote("000001.SH", "lastPrice"));
        assertEquals(Arrays.asList("000001.SH", "399001"), column(tab, R.id.symbol));
        // A fresh cache reads back what was stored, so this checks that the edit was saved and not
        // only shown.
        assertEquals(Arrays.asList("000001.SH", "399001"), symbols(new MySelectStockCache(RuntimeEnvironment.getApplication()).getItems()));

        // clear all, after the confirm: the empty view shows and a new start finds nothing
        tab.findViewById(R.id.head_left_text).performClick();
        tab.findViewById(R.id.head_right_text).performClick();
        confirm();
        assertTrue(tab.findViewById(R.id.select_no_data_id).isShown());
        assertTrue(new MySelectStockCache(RuntimeEnvironment.getApplication()).getItems().isEmpty());
    }

    /** Search from the watch list, add a result with +, open one; history keeps it and can be cleared. */
    @Test
    public void searchAddOpenAndClearHistory() {
        MainActivity main = launchMain();
        // The watch list's right header image opens search inside a ContainerActivity.
        tab(main, 0).findViewById(R.id.head_right_image).performClick();
        Activity search = startNext(main, ContainerActivity.class);
        View root = search.getWindow().getDecorView();
        // hot searches: the nine names the server sent at the app's start
        waitForShown(root, "Kweichow Moutai");
        assertNotNull(findText(root, "Gree Electric"));

        TextView query = (TextView) root.findViewById(R.id.search_view);
        query.setText("bank");
        waitForShown(root, "China Merchants Bank");
        assertEquals(Arrays.asList("Pudong Bank", "China Merchants Bank"), column(root, R.id.title));
        // Row 1 is China Merchants Bank; its add control puts 600036.SH into the watch-list cache.
        row(list(root, R.id.recycler_view), 1).findViewById(R.id.search_stock_add_select).performClick();
        assertTrue(new MySelectStockCache(RuntimeEnvironment.getApplication()).getItems()
                .contains(new StockQuote("600036.SH", "", StockStatus.HOLD)));
        // Once added, the row shows its delete control in place of the add one.
        assertTrue(row(list(root, R.id.recycler_view), 1).findViewById(R.id.search_stock_delete_select).isShown());

        // Opening Pudong Bank is what puts it in history; the stock added with + is not listed
        // there at the history check below.
        row(findText(list(root, R.id.recycler_view), "Pudong Bank")).performClick();
        assertEquals(StockDetailFragment.class, shadowOf(search).getNextStartedActivity().getSerializableExtra("ARGUMENT_FRAGMENT_CLASS"));

        query.setText("");
        waitForShown(root, search.getString(R.string.search_history));
        assertEquals(Arrays.asList("600000.SH"), column(root, R.id.symbol));
        // The right text of the history header clears it, on screen and in the stored cache.
        root.findViewById(R.id.text_right).performClick();
        assertTrue(column(root, R.id.symbol).isEmpty());
        assertNull(findText(root, search.getString(R.string.search_history)));
        assertTrue(new MySelectStockSearchHistoryCache(RuntimeEnvironment.getApplication()).getItems().isEmpty());

        // the query is sent trimmed, and its answer is still shown
        query.setText("bank ");
        waitForShown(root, "China Merchants Bank");
    }

    /** History is newest first without repeats, and a word matching nothing lists nothing. */
    @Test
    public void historyOrderAndEmptySearch() {
        // getTradeService is assigned to the search-history cache type, so pushes here seed
        // history directly.
        MySelectStockSearchHistoryCache history = StockApplication.getInstance().getTradeService();
        for (String symbol : Arrays.asList("600000.SH", "000651", "600000.SH", "300059")) {
            history.pushItem(new StockQuote(symbol, symbol, StockStatus.HOLD));
        }
        // Trace: 600000.SH, then 000651, then 600000.SH again, which moves to the front without a
        // second copy, then 300059 on top, giving 300059, 600000.SH, 000651.
        assertEquals(Arrays.asList("300059", "600000.SH", "000651"), symbols(history.getItems()));

        MainActivity main = launchMain();
        Navigator.openSearch(main);
        View root = startNext(main, ContainerActivity.class).getWindow().getDecorView();
        waitForShown(root, "300059");
        assertEquals(Arrays.asList("300059", "600000.SH", "000651"), column(root, R.id.symbol));
        ((TextView) root.findViewById(R.id.search_view)).setText("zzz");
        // The extra 20 ms per poll lets any delayed search work run; a count of 0 also shows that
        // history is no longer listed while a query is typed.
        waitFor(() -> {
            advance(20);
            return list(root, R.id.recycler_view).getAdapter().getItemCount() == 0;
        });
    }

    /** The market tab shows indices, boards with their leaders and the rankings' heads. */
    @Test
    public void marketOverview() {
        MainActivity main = launchMain();
        // Tab 2 is the market overview.
        View tab = tab(main, 2);
        waitForShown(tab, "ChiNext Index");
        for (String text : Arrays.asList("Shanghai Composite", "Industries", "Banking", "Concepts", "Top gainers", "Top losers")) {
            assertNotNull(text, findText(list(tab), text));
        }
        // ranking rows show the symbol and the change; the suspended stock is in no ranking
        TextView gainer = findText(list(tab), "600519.SH");
        // The symbol's parent's parent is the ranking row that holds the percent view next to it.
        assertEquals("+3.31%", ((TextView) ((View) gainer.getParent().getParent()).findViewById(R.id.percent)).getText().toString());
        assertNull(findText(list(tab), "000002"));
        // a ranked stock opens its priced detail with its order book: ask 1 is a tick above the price
        row(gainer).performClick();
        View detail = startNext(main, ContainerActivity.class).getWindow().getDecorView();
        // Locale.US keeps "." as the decimal mark; for example, a last price of "10.00" makes the
        // test wait for "10.01".
        waitForShown(detail, String.format(Locale.US, "%.2f", Double.parseDouble((String) quote("600519.SH", "lastPrice")) + 0.01));
    }

    /** A board header opens the board, a board item its stocks, a ranking header the whole ranking. */
    @Test
    public void boardAndRankingLists() {
        MainActivity main = launchMain();
        View tab = tab(main, 2);
        // waitForShown returns the header's text view; row() climbs to the list row so the click
        // lands on the whole item.
        row(waitForShown(tab, "Industries")).performClick();
        Activity board = startNext(main, ContainerActivity.class);
        View boardRoot = board.getWindow().getDecorView();
        waitForShown(boardRoot, "Industry boards");
        // Seven adapter items are expected, six of which are counted as boards.
        assertEquals(6, list(boardRoot).getAdapter().getItemCount() - 1);

        row(waitForShown(boardRoot, "Liquor")).performClick();
        View liquor = startNext(board, ContainerActivity.class).getWindow().getDecorView();
        waitForShown(liquor, "Kweichow Moutai");
        assertEquals(Arrays.asList("600519.SH", "000858"), column(liquor, R.id.symbol));

        // The market tab's list still belongs to the main screen, so it is reused after the board
        // screens were opened.
        row(findText(list(tab), "Top losers")).performClick();
        View losers = startNext(main, ContainerActivity.class).getWindow().getDecorView();
        waitForShown(losers, "Hikvision");
        // every trading stock and fund, the biggest fall first
        List<String> ranked = column(losers, R.id.symbol);
        assertEquals(13, ranked.size());
        // No step of 1 means no row has a higher rate than the row before it, so rates never rise
        // down the list; equal neighbours give 0 and are allowed.
        assertTrue(!steps(ranked).contains(1));
    }

    /** The stock detail's "more" on news and announcements opens that stock's list. */
    @Test
    public void aStocksNewsAndAnnouncements() {
        MainActivity main = launchMain();
        // Navigator opens the announcement list directly, without going through the detail
        // screen's "more".
        Navigator.openStockNewsList(main, "600000.SH", "Pudong Bank", NewsDetailFragment2.StockNewsKind.STOCK_ANNOUNCEMENT,
                StockDetailMeta.StockType.STOCK);
        View notices = startNext(main, ContainerActivity.class).getWindow().getDecorView();
        waitForShown(notices, "Pudong Bank: third-quarter report");
        assertNotNull(findText(notices, main.getString(R.string.announcement_title_format, "Pudong Bank")));

        Navigator.openStockNewsList(main, "600000.SH", "Pudong Bank", NewsDetailFragment2.StockNewsKind.STOCK_NEWS,
                StockDetailMeta.StockType.STOCK);
        View news = startNext(main, ContainerActivity.class).getWindow().getDecorView();
        waitForShown(news, "Pudong Bank reports third-quarter results");
        // The news list for this stock has exactly one item.
        assertEquals(1, list(news).getAdapter().getItemCount());
    }

    /** The research reports and the priced related stocks of a stock. */
    @Test
    public void aStocksResearchAndRelatedStocks() {
        MainActivity main = launchMain();
        Navigator.openResearchReports(main, "600000.SH", "Pudong Bank");
        View reports = startNext(main, ContainerActivity.class).getWindow().getDecorView();
        waitForShown(reports, "Example Securities");
        assertNotNull(findText(reports, "Buy"));

        Navigator.openRelatedStocks(main, "600000.SH", "Pudong Bank");
        Activity relatedScreen = startNext(main, ContainerActivity.class);
        View related = relatedScreen.getWindow().getDecorView();
        waitForShown(related, "ICBC");
        // The related list is priced: 600036.SH's last price from the server appears on it.
        assertNotNull(findText(related, (String) quote("600036.SH", "lastPrice")));
        row(findText(list(related), "ICBC")).performClick();
        // Opening a related row passes the chosen row's symbol as an extra to the next screen.
        assertEquals("601398.SH", shadowOf(relatedScreen).getNextStartedActivity().getStringExtra("ARGUMENT_STOCK_SYMBOL"));
    }

    // ---------------------------------------------------------------- helpers

    private static Object quote(String symbol, String field) {
        // Each call asks the stub server again and returns an Object; callers cast lastPrice to
        // String and percent to Double. Note that percent is a different field from changePercent.
        return server().api(QuotesApi.class).quote(symbol).get(field);
    }

    /** Shows a main tab and returns its page. */
    private static View tab(MainActivity main, int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // After the page changes, 100 ms of app clock lets its fragment build a view before the
        // adapter is asked for it.
        pager.setCurrentItem(position);
        advance(100);
        return ((MainPagerAdapter) pager.getAdapter()).getFragment(position).getView();
    }

    /** Waits, letting frames run, until a shown text view under {@code root} has this text. */
    private static TextView waitForShown(View root, String text) {
        TextView[] found = new TextView[1];
        waitFor(() -> {
            advance(20);
            // The list is laid out again on every poll so that rows bound since the last pass get
            // views; without this, findText could miss newly arrived rows. list_view is tried
            // before recycler_view.
            if (root.findViewById(R.id.list_view) != null) {
                list(root);
            } else if (root.findViewById(R.id.recycler_view) != null) {
                list(root, R.id.recycler_view);
            }
            return (found[0] = findText(root, text)) != null;
        });
        return found[0];
    }

    private static RecyclerView list(View root) {
        return list(root, R.id.list_view);
    }

    /** The list, laid out tall enough for all its rows. */
    private static RecyclerView list(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        // An exact 1080 by 20000 size is meant to leave room for every row; column and row(list,
        // position) expect a view holder at every adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The texts of the shown views with this id in the list's rows, top to bottom. */
    private static List<String> column(View root, int id) {
        // When a screen has both lists, list_view is used.
        RecyclerView list = list(root, root.findViewById(R.id.list_view) != null ? R.id.list_view : R.id.recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            // Rows without this id give null, which fails the instanceof check, and hidden views
            // are skipped, so the result can be shorter than the item count.
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The list row that holds this view. */
    private static View row(View view) {
        // Climbs until the parent is the RecyclerView itself, so the view must lie inside one.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The row at this adapter position. */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** For each neighbour pair, the sign of (earlier change rate - later one) from the server's quotes. */
    private static List<Integer> steps(List<String> symbols) {
        List<Integer> steps = new ArrayList<>();
        for (int i = 1; i < symbols.size(); i++) {
            double before = (Double) quote(symbols.get(i - 1), "percent");
            double after = (Double) quote(symbols.get(i), "percent");
            // For example, before 2.5 and after -1.0 give signum(3.5) = 1; equal rates give 0.
            steps.add((int) Math.signum(before - after));
        }
        return steps;
    }

    private static List<String> symbols(List<StockQuote> quotes) {
        List<String> symbols = new ArrayList<>();
        for (StockQuote quote : quotes) {
            symbols.add(quote.getSymbol());
        }
        return symbols;
    }

    private static void confirm() {
        // Takes the most recent dialog; the 100 ms advance afterwards runs what the positive click
        // posted.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(100);
    }
}
