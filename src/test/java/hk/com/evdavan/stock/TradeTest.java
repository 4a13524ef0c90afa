/*
 * Robolectric tests for trading against the stub trade and quotes servers: they drive
 * MainActivity's trade tab through login, the six-page trade home and the order screens, and check
 * both the screen and the server's state. The static helpers at the end drive these tests and
 * TradeMoreTest alike. until moves the paused clock in 20 ms steps while polling a condition.
 * login runs openTradeTab and submitLogin, then waits for tradePager, while page and orderPage
 * switch the trade home's ViewPager and read a fragment's view from its adapter. Views are found
 * by walking the decor view with find, and dialogs and toasts through Robolectric's shadows.
 */
package hk.com.evdavan.stock;

import static hk.com.evdavan.stock.AppTestSupport.advance;
import static hk.com.evdavan.stock.AppTestSupport.findText;
import static hk.com.evdavan.stock.AppTestSupport.launchMain;
import static hk.com.evdavan.stock.AppTestSupport.server;
import static hk.com.evdavan.stock.AppTestSupport.settle;
import static hk.com.evdavan.stock.AppTestSupport.startNext;
import static hk.com.evdavan.stock.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import hk.com.evdavan.stock.activity.ContainerActivity;
import hk.com.evdavan.stock.activity.MainActivity;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.b.format.NumberUtils;
import hk.com.evdavan.stock.fragment.TradeFragment;
import hk.com.evdavan.stock.pager.LoginPagerAdapter;
import hk.com.evdavan.stock.pager.MainPagerAdapter;
import hk.com.evdavan.stock.pager.TradePagerAdapter;
import hk.com.evdavan.stock.widget.dialog.AboutDialog;
import hk.com.evdavan.stock.widget.dialog.AnnouncementDialog;
import hk.com.evdavan.stock.widget.dialog.CellphoneValidateDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.QuotesApi;
import stubs.server.TradeApi;

/** Trade login, phone binding, the trade home, positions, buy/sell, orders, order history. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
    /**
     * The stub server's main account: the tests rely on it starting with 100000 cash and 1000
     * shares of STOCK bought at 15.00.
     */
    static final String ACCOUNT = "880001";
    static final String PASSWORD = "111111";
    /**
     * The held stock, Pudong Bank, on the Shanghai exchange, which gives it three order types.
     */
    static final String STOCK = "600000.SH";

    @Before
    public void resetServer() {
        // Each test starts from the server's start state, so figures such as 1000 held shares or
        // the starting cash hold in every test.
        api().reset();
    }

    /** Login from the trade tab; the trade home shows the fund account, the bulletin shows once. */
    @Test
    public void loginOpensTradeHomeAndShowsTheBulletinOnce() {
        MainActivity main = launchMain();
        ViewPager trade = login(main, ACCOUNT, PASSWORD);

        TextView subtitle = (TextView) tradeFragment(main).getView().findViewById(R.id.txt_sub_title);
        assertEquals("Fund account " + ACCOUNT, subtitle.getText().toString());
        // Six pages, 0 to 5: positions, buy, sell, orders, history and More.
        assertEquals(6, trade.getAdapter().getCount());
        assertTrue(api().loggedIn(ACCOUNT));
        // the cookie the login client captured is what the trade client sends, and the account is saved
        assertTrue(StockApplication.getInstance().getMarketService().getToken().startsWith("user=\""));
        assertEquals(ACCOUNT, StockApplication.getInstance().getMarketService().load());
        // the bottom tabs keep their icons through the trade tab's refresh
        for (TabLayout tabs : find(main.getWindow().getDecorView(), TabLayout.class)) {
            // The bottom bar is the TabLayout with four tabs; tab 1 is trade.
            if (tabs.getTabCount() == 4) {
                assertNotNull(tabs.getTabAt(1).getCustomView());
            }
        }
        // The bulletin appears on a later frame than the trade home, so the test waits for it.
        until(() -> dialogs(AnnouncementDialog.class).size() == 1);
        assertTrue(shows(dialogs(AnnouncementDialog.class).get(0).getWindow().getDecorView(),
                "Trading hours are 9:30-11:30 and 13:00-15:00 on trading days."));

        // logged out and in again: the saved account is filled in, the same bulletin is not shown again
        StockApplication.getInstance().getMarketService().setToken("");
        Navigator.postToTrade();
        advance(100);
        View page = loginPage(main);
        assertEquals(ACCOUNT, ((EditText) page.findViewById(R.id.account)).getText().toString());
        ((EditText) page.findViewById(R.id.password)).setText(PASSWORD);
        page.findViewById(R.id.submit).performClick();
        until(() -> tradePager(main) != null);
        // Half a second more gives a second bulletin time to appear; still one dialog means it was
        // not shown again.
        advance(500);
        assertEquals(1, dialogs(AnnouncementDialog.class).size());
    }

    /** An empty account or password and a wrong password are refused with their message. */
    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        MainActivity main = launchMain();
        openTradeTab(main);
        View page = loginPage(main);
        TextView tip = (TextView) page.findViewById(R.id.error_tip);

        // The empty checks run in order, account first and then password, and their messages are
        // set at once, with no clock advance.
        page.findViewById(R.id.submit).performClick();
        assertEquals("Please enter your fund account", tip.getText().toString());
        ((EditText) page.findViewById(R.id.account)).setText(ACCOUNT);
        page.findViewById(R.id.submit).performClick();
        assertEquals("Please enter your trade password", tip.getText().toString());

        ((EditText) page.findViewById(R.id.password)).setText("999999");
        page.findViewById(R.id.submit).performClick();
        // A wrong password needs the server's reply, so the test waits; afterwards neither the
        // server nor the app holds a session.
        until(() -> "Wrong account or password".equals(tip.getText().toString()));
        assertFalse(api().loggedIn(ACCOUNT));
        assertFalse(StockApplication.getInstance().getMarketService().isTradeLoggedIn());
    }

    /** The logo tapped five times within two seconds opens the About box; four taps do not. */
    @Test
    public void fiveLogoTapsOpenTheAboutBox() {
        MainActivity main = launchMain();
        openTradeTab(main);
        View logo = loginPage(main).findViewById(R.id.btn_logo);
        // Four taps, then 2100 ms, puts the fifth tap past the two-second window, so counting
        // starts over; that tap plus the four below make 1 + 4 = 5 within the window, which opens
        // the box.
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        advance(2100);
        logo.performClick();
        assertTrue(dialogs(AboutDialog.class).isEmpty());
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        assertEquals(1, dialogs(AboutDialog.class).size());
    }

    /** An account with no bound phone (203) binds one by SMS code, then reaches the trade home. */
    @Test
    public void loginWithoutPhoneBindsOneByCode() {
        MainActivity main = launchMain();
        openTradeTab(main);
        // No wait for the trade home here: for this account it comes only after the phone is
        // bound.
        submitLogin(main, "880002", "333333");
        until(() -> !dialogs(CellphoneValidateDialog.class).isEmpty());
        View dialog = dialogs(CellphoneValidateDialog.class).get(0).getWindow().getDecorView();

        ((EditText) dialog.findViewById(R.id.cellphone_number)).setText("13900000002");
        // A code is requested first; 000000 is then refused inside the dialog, and 123456 is the
        // code the stub accepts.
        dialog.findViewById(R.id.btn_request_code).performClick();
        until(() -> "The verification code has been sent".equals(lastToast()));
        ((EditText) dialog.findViewById(R.id.code)).setText("000000");
        dialog.findViewById(R.id.btn_ok).performClick();
        TextView tip = (TextView) dialog.findViewById(R.id.error_tip);
        until(() -> "The verification code does not match".equals(tip.getText().toString()));

        ((EditText) dialog.findViewById(R.id.code)).setText("123456");
        dialog.findViewById(R.id.btn_ok).performClick();
        until(() -> tradePager(main) != null);
        // The server now holds the bound number, and the trade home names the new account.
        assertEquals("13900000002", api().cellphone("880002"));
        TextView subtitle = (TextView) tradeFragment(main).getView().findViewById(R.id.txt_sub_title);
        assertEquals("Fund account 880002", subtitle.getText().toString());
    }

    /** The positions page shows assets and the held stock; its row's Buy opens the buy page. */
    @Test
    public void positionsPageShowsAssetsAndLeadsToBuy() {
        MainActivity main = launchMain();
        ViewPager trade = login(main, ACCOUNT, PASSWORD);
        View positions = page(trade, 0);
        // Waiting on the stock name means the positions reply has arrived.
        until(() -> findText(positions, "Pudong Bank") != null);
        assertTrue(shows(positions, "100000.00"));
        // profit of 1000 shares bought at 15.00, at the quotes host's last price
        double last = Double.parseDouble((String) server().api(QuotesApi.class).quote(STOCK).get("lastPrice"));
        until(() -> findText(positions, NumberUtils.formatDigitsValue(2, (last - 15.00) * 1000)) != null);
        assertNotNull(findText(positions, NumberUtils.formatPercentChange((last - 15.00) / 15.00)));

        // the row (its name sits in a column of it) opens its action row
        ((View) findText(positions, "Pudong Bank").getParent().getParent()).performClick();
        advance(100);
        // The action row's Buy label sits inside its clickable button, which is its parent.
        View buy = findText(positions, "Buy");
        ((View) buy.getParent()).performClick();
        advance(100);
        // Buy moves the trade pager to page 1, the buy page, with the stock filled in.
        assertEquals(1, trade.getCurrentItem());
        View buyPage = page(trade, 1);
        until(() -> findText(buyPage, "Pudong Bank") != null);
    }

    /** A buy order at the market price deals at once: cash goes down and the position up. */
    @Test
    public void buyOrderChangesCashAndPosition() {
        MainActivity main = launchMain();
        ViewPager trade = login(main, ACCOUNT, PASSWORD);
        double cash = api().cash(ACCOUNT);
        View buy = orderPage(trade, true);

        // the price comes from the quote; more shares than the cash allows are refused by the app
        EditText price = (EditText) buy.findViewById(R.id.number);
        // The price is filled from the quote and the count hint from the quantity the cash can
        // buy; both must be there before the limit check can use them.
        until(() -> price.getText().length() > 0);
        EditText count = (EditText) buy.findViewById(R.id.trade_count);
        until(() -> count.getHint() != null && count.getHint().toString().startsWith("Up to"));
        // 100000 shares at any price above 1.00 costs more than the 100000 cash, so the app
        // refuses the order with a toast right after the click.
        count.setText("100000");
        buy.findViewById(R.id.action_buy).performClick();
        assertEquals("The quantity is more than you can buy", lastToast());

        // The price as shown times 200 shares; at 15.50 that is 3100, and the server's cash must
        // drop by that amount within 0.01.
        double paid = Double.parseDouble(price.getText().toString()) * 200;
        count.setText("200");
        buy.findViewById(R.id.action_buy).performClick();
        confirm();
        // 1000 held plus 200 bought gives 1200.
        until(() -> api().position(ACCOUNT, STOCK) == 1200);
        assertEquals(cash - paid, api().cash(ACCOUNT), 0.01);
        until(() -> "Buy order for Pudong Bank placed".equals(lastToast()));

        // the order types follow the exchange: three for Shanghai, six for Shenzhen
        Spinner types = (Spinner) buy.findViewById(R.id.order_type);
        until(() -> types.getAdapter().getCount() == 3);
        // Lets the current calls finish, so the old stock's replies do not mix with the new one's.
        settle();
        // Posting a Shenzhen code switches the buy page to that stock, and its order types grow to
        // six.
        Navigator.postOrder(true, "000002", "China Vanke");
        until(() -> types.getAdapter().getCount() == 6);
    }

    /** A sell beyond what is held is refused by the app; a sell within it adds cash. */
    @Test
    public void sellIsBoundByThePosition() {
        MainActivity main = launchMain();
        ViewPager trade = login(main, ACCOUNT, PASSWORD);
        double cash = api().cash(ACCOUNT);
        View sell = orderPage(trade, false);
        EditText count = (EditText) sell.findViewById(R.id.trade_count);
        // The hint shows the 1000 held shares, the bound used below: 1100 is refused, and 300 goes
        // through, leaving 700.
        until(() -> count.getHint() != null && count.getHint().toString().equals("Up to 1000 shares can be sold"));
        EditText price = (EditText) sell.findViewById(R.id.number);
        until(() -> price.getText().length() > 0);

        count.setText("1100");
        sell.findViewById(R.id.action_buy).performClick();
        assertEquals("The quantity is more than you can sell", lastToast());
        count.setText("300");
        sell.findViewById(R.id.action_buy).performClick();
        confirm();
        until(() -> api().position(ACCOUNT, STOCK) == 700);
        // A sale pays in, so the cash only has to rise; the exact amount depends on the quote.
        assertTrue(api().cash(ACCOUNT) > cash);

        // a typed price survives leaving for another page, which rebuilds this one's view
        settle();
        price.setText("16.00");
        // At page 4 the sell page is two pages away, beyond the ViewPager's default one-page
        // offscreen limit, so its view is dropped; going back to page 2 builds a new view.
        page(trade, 3);
        page(trade, 4);
        View rebuilt = page(trade, 2);
        // The new view reads back the price typed into the old one.
        assertEquals("16.00", ((EditText) rebuilt.findViewById(R.id.number)).getText().toString());
    }

    /** A limit buy below the market waits; the orders page cancels it and the cash comes back. */
    @Test
    public void cancelingAWaitingOrderRestoresTheCash() {
        MainActivity main = launchMain();
        ViewPager trade = login(main, ACCOUNT, PASSWORD);
        double cash = api().cash(ACCOUNT);
        RecyclerView list = waitingBuyOnOrdersPage(trade, cash);
        View cancel = list.findViewById(R.id.cancel);
        // The waiting order's cancel button is both shown and usable.
        assertTrue(cancel.isShown() && cancel.isEnabled());
        // the row opens its detail, which shows the order and its own cancel button
        ((View) cancel.getParent().getParent().getParent()).performClick();
        ContainerActivity detail = startNext(main, ContainerActivity.class);
        // The detail shows the 10.00 price with three decimals and its unit.
        assertNotNull(findText(detail.getWindow().getDecorView(), "10.000 yuan"));
        detail.finish();

        cancel.performClick();
        confirm();
        // Cancelling releases the 1000 (100 * 10.00) that was held back, so the cash equals its
        // start again.
        until(() -> api().cash(ACCOUNT) == cash);
        List<String> states = api().orderStates(ACCOUNT);
        assertTrue(states.get(states.size() - 1).endsWith(":6"));
    }

    /** Buys 100 at 10.00, below the market, and returns the orders page's list once the order waits there. */
    static RecyclerView waitingBuyOnOrdersPage(ViewPager trade, double cash) {
        View buy = orderPage(trade, true);
        EditText price = (EditText) buy.findViewById(R.id.number);
        until(() -> price.getText().length() > 0);
        // Overwrites the quoted price with 10.00, below the market, so the order waits instead of
        // dealing.
        price.setText("10.00");
        ((EditText) buy.findViewById(R.id.trade_count)).setText("100");
        buy.findViewById(R.id.action_buy).performClick();
        confirm();
        // 100 * 10.00 = 1000 is held back from the cash while the order waits.
        until(() -> api().cash(ACCOUNT) == cash - 1000);

        RecyclerView list = (RecyclerView) page(trade, 3).findViewById(R.id.list_view);
        // cancelable: header and the order; today: header and the empty tip
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // One more frame, so the rows are laid out and findViewById can reach the cancel button.
        advance(100);
        return list;
    }

    /** An order detail left before its cancel answers: the cancel goes through and the app stays up. */
    @Test
    public void detailLeftBeforeItsCancelAnswers() {
        MainActivity main = launchMain();
        ViewPager trade = login(main, ACCOUNT, PASSWORD);
        double cash = api().cash(ACCOUNT);
        RecyclerView list = waitingBuyOnOrdersPage(trade, cash);
        ((View) list.findViewById(R.id.cancel).getParent().getParent().getParent()).performClick();
        // The detail is built by hand from the started intent, so the test controls its lifecycle
        // and can destroy it while the cancel call is still out.
        ActivityController<ContainerActivity> detail = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        detail.get().findViewById(R.id.order_detail_cancel_btn).performClick();
        // Confirms without advancing the clock, so the reply is still pending when the activity is
        // destroyed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        detail.pause().stop().destroy();
        // The cancel still reaches the server after the detail is gone, and settle then lets any
        // late reply run, which must not crash the app.
        until(() -> api().cash(ACCOUNT) == cash);
        settle();
    }

    /** Selling all of an expanded stock: the reloaded positions show none, with no stale action row. */
    @Test
    public void positionsReloadAfterTheExpandedStockIsSold() {
        MainActivity main = launchMain();
        ViewPager trade = login(main, ACCOUNT, PASSWORD);
        View positions = page(trade, 0);
        until(() -> findText(positions, "Pudong Bank") != null);
        ((View) findText(positions, "Pudong Bank").getParent().getParent()).performClick();
        advance(100);
        View sell = orderPage(trade, false);
        EditText count = (EditText) sell.findViewById(R.id.trade_count);
        until(() -> count.getHint() != null && count.getHint().toString().startsWith("Up to"));
        until(() -> ((EditText) sell.findViewById(R.id.number)).getText().length() > 0);
        // Sells all 1000 held shares, so the position falls to 0.
        count.setText("1000");
        sell.findViewById(R.id.action_buy).performClick();
        confirm();
        until(() -> api().position(ACCOUNT, STOCK) == 0);
        View shown = page(trade, 0);
        // The reloaded page shows its empty text instead of the sold row.
        until(() -> findText(shown, "No positions") != null);
    }

    /** The history page lists the orders of the last seven days. */
    @Test
    public void historyListsPastOrders() {
        MainActivity main = launchMain();
        ViewPager trade = login(main, ACCOUNT, PASSWORD);
        View history = page(trade, 4);
        until(() -> shows(history, "Pudong Bank"));
        // The past buy shows its price, 15.00, with three decimals.
        assertTrue(shows(history, "15.000"));
        // Querying again reloads the list, and the order still shows.
        history.findViewById(R.id.query).performClick();
        until(() -> shows(history, "Pudong Bank"));
    }

    // ---- helpers, shared with TradeMoreTest ----

    /** Waits for the condition while the app's clock moves on, so frames, layouts and replies run. */
    static void until(BooleanSupplier condition) {
        // The condition is wrapped so every poll first advances the clock 20 ms; this lets posted
        // frames and delivered replies run between checks.
        waitFor(() -> {
            advance(20);
            return condition.getAsBoolean();
        });
    }

    static TradeApi api() {
        // The trade half of the stub server, used to set up and check state.
        return server().api(TradeApi.class);
    }

    static void openTradeTab(MainActivity main) {
        // a frame first, so the main pager lays out and builds the trade tab next to the first one
        advance(100);
        for (TabLayout tabs : find(main.getWindow().getDecorView(), TabLayout.class)) {
            // Only the four-tab bar is the main bottom bar; tab 1 is trade.
            if (tabs.getTabCount() == 4) {
                tabs.getTabAt(1).select();
            }
        }
        advance(100);
    }

    /** The login page of the trade tab, brought to the front. */
    static View loginPage(MainActivity main) {
        ViewPager pager = pager(main, LoginPagerAdapter.class);
        // Page 1 of the login pager holds the login form.
        pager.setCurrentItem(1);
        advance(100);
        return ((LoginPagerAdapter) pager.getAdapter()).getFragment(1).getView();
    }

    static void submitLogin(MainActivity main, String account, String password) {
        View page = loginPage(main);
        ((EditText) page.findViewById(R.id.account)).setText(account);
        ((EditText) page.findViewById(R.id.password)).setText(password);
        // Submits without waiting, so each caller chooses what to wait for: the trade home, an
        // error tip or a dialog.
        page.findViewById(R.id.submit).performClick();
    }

    /** Logs in from the trade tab and returns the trade home's pager. */
    static ViewPager login(MainActivity main, String account, String password) {
        openTradeTab(main);
        submitLogin(main, account, password);
        // tradePager returns a pager only while it is shown, so this waits until the trade home
        // has replaced the login page.
        until(() -> tradePager(main) != null);
        // the trade home's first calls finish, so none of them answers into a later step
        settle();
        return tradePager(main);
    }

    static ViewPager tradePager(MainActivity main) {
        return pager(main, TradePagerAdapter.class);
    }

    static TradeFragment tradeFragment(MainActivity main) {
        // Position 1 of the main pager is the trade tab; the result is null when that fragment is
        // not a TradeFragment.
        Fragment f = ((MainPagerAdapter) pager(main, MainPagerAdapter.class).getAdapter()).getFragment(1);
        return f instanceof TradeFragment ? (TradeFragment) f : null;
    }

    static View page(ViewPager pager, int position) {
        // Advancing 100 ms lets the pager build and attach the page's fragment before its view is
        // read.
        pager.setCurrentItem(position);
        advance(100);
        return ((TradePagerAdapter) pager.getAdapter()).getFragment(position).getView();
    }

    /** The buy or sell page with the held stock chosen, as a position row's Buy/Sell does it. */
    static View orderPage(ViewPager trade, boolean buy) {
        // Shows the page first, so the posted order reaches a fragment that exists; settle then
        // lets its quote and limit calls finish.
        page(trade, buy ? 1 : 2);
        Navigator.postOrder(buy, STOCK, "Pudong Bank");
        settle();
        return ((TradePagerAdapter) trade.getAdapter()).getFragment(buy ? 1 : 2).getView();
    }

    static ViewPager pager(MainActivity main, Class<?> adapterType) {
        for (ViewPager pager : find(main.getWindow().getDecorView(), ViewPager.class)) {
            // Pagers that are not shown are skipped, for example one left under the other tab's
            // page, so null means no pager of that type is on screen.
            if (adapterType.isInstance(pager.getAdapter()) && pager.isShown()) {
                return pager;
            }
        }
        return null;
    }

    /** Presses the positive button of the last alert dialog. */
    static void confirm() {
        // Only the latest alert dialog is used, so callers confirm right after the action that
        // opened it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(100);
    }

    /** Whether a shown text under {@code root} contains {@code text}. */
    static boolean shows(View root, String text) {
        for (String shown : AppTestSupport.visibleTexts(root)) {
            // A substring match, so looking for "100000.00" also matches "1100000.00".
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has appeared; callers that use String.valueOf get the text "null"
        // instead, which fails their check.
        if (toast == null) {
            return null;
        }
        // Reads the message from the TextView with id R.id.text inside the toast's view.
        TextView text = (TextView) toast.getView().findViewById(R.id.text);
        return text.getText().toString();
    }

    static <T extends Dialog> List<T> dialogs(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Robolectric's list can still hold dialogs that were closed, so the isShowing check
            // keeps only those still up.
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found.add(type.cast(dialog));
            }
        }
        return found;
    }

    static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth-first from the view itself, so the root can match and results come in layout
        // order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
