/*
 * Robolectric tests that drive the More page of the trade home through the real activities against
 * the stub trade server, then check the outcome both on screen and through api(). The server is
 * reset before each test. Each test launches MainActivity, logs in through clickMoreItem when no
 * trade home is shown, taps a More item by its title and picks up the activity it started with
 * startNext. Waiting happens through until, which moves the paused clock in 20 ms steps so frames
 * and replies get to run. The login, dialog and lookup helpers come from TradeTest.
 */
package hk.com.evdavan.stock;

import static hk.com.evdavan.stock.AppTestSupport.advance;
import static hk.com.evdavan.stock.AppTestSupport.findText;
import static hk.com.evdavan.stock.AppTestSupport.launchMain;
import static hk.com.evdavan.stock.AppTestSupport.startNext;
import static hk.com.evdavan.stock.TradeTest.ACCOUNT;
import static hk.com.evdavan.stock.TradeTest.PASSWORD;
import static hk.com.evdavan.stock.TradeTest.api;
import static hk.com.evdavan.stock.TradeTest.confirm;
import static hk.com.evdavan.stock.TradeTest.lastToast;
import static hk.com.evdavan.stock.TradeTest.login;
import static hk.com.evdavan.stock.TradeTest.loginPage;
import static hk.com.evdavan.stock.TradeTest.page;
import static hk.com.evdavan.stock.TradeTest.shows;
import static hk.com.evdavan.stock.TradeTest.tradePager;
import static hk.com.evdavan.stock.TradeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import hk.com.evdavan.stock.activity.ContainerActivity;
import hk.com.evdavan.stock.activity.FeedbackActivity;
import hk.com.evdavan.stock.activity.MainActivity;
import hk.com.evdavan.stock.analytics.LifecycleTracker;
import hk.com.evdavan.stock.fragment.TransferToBankFragment;
import hk.com.evdavan.stock.fragment.TransferToStockFragment;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trade home's More page: transfers and their history, password, shareholder account, call, feedback, logout. */
@RunWith(RobolectricTestRunner.class)
public class TradeMoreTest {

    @Before
    public void resetServer() {
        // Returns the stub server's accounts to their start state, so no test's transfers, orders
        // or password change carry into the next.
        api().reset();
    }

    /** Bank to securities and back; each transfer changes the cash, an empty amount is refused. */
    @Test
    public void transfersChangeTheCash() {
        MainActivity main = launchMain();
        ContainerActivity transfer = openMoreItem(main, "Bank transfer");
        View toStock = childView(transfer, TransferToStockFragment.class);
        // Until the bank name shows, the screen's data has not arrived, so the checks below would
        // run too early.
        until(() -> shows(toStock, "CITIC Bank"));
        assertTrue(toStock.findViewById(R.id.password_container).isShown());

        // The empty amount is refused with a toast that is read right after the click, with no
        // clock advance in between.
        toStock.findViewById(R.id.submit).performClick();
        assertEquals("Please enter the amount", lastToast());
        ((EditText) toStock.findViewById(R.id.transfer_count)).setText("1000");
        ((EditText) toStock.findViewById(R.id.password)).setText("222222");
        toStock.findViewById(R.id.submit).performClick();
        // a second tap finds the button off until the answer comes
        assertFalse(toStock.findViewById(R.id.submit).isEnabled());
        // Cash goes from 100000 to 101000 after the 1000 transfer in; the toast is waited for
        // separately, since it may appear on a later frame than the cash change.
        until(() -> api().cash(ACCOUNT) == 101000);
        until(() -> String.valueOf(lastToast()).startsWith("Transferred 1000.00, serial number T"));
        // The button comes back on once the answer has arrived, so another transfer can be sent.
        assertTrue(toStock.findViewById(R.id.submit).isEnabled());

        // The transfer screen pages between its two directions; page 1 holds the transfer back to
        // the bank.
        ViewPager pager = TradeTest.find(transfer.getWindow().getDecorView(), ViewPager.class).get(0);
        pager.setCurrentItem(1);
        advance(100);
        View toBank = childView(transfer, TransferToBankFragment.class);
        EditText amount = (EditText) toBank.findViewById(R.id.transfer_count);
        // The hint is filled from the account's available cash, so waiting on it means the page
        // has its data before the amount is typed.
        until(() -> String.valueOf(amount.getHint()).startsWith("Available cash "));
        amount.setText("500");
        ((EditText) toBank.findViewById(R.id.password)).setText(PASSWORD);
        toBank.findViewById(R.id.submit).performClick();
        assertFalse(toBank.findViewById(R.id.submit).isEnabled());
        // 101000 minus the 500 sent to the bank gives 100500.
        until(() -> api().cash(ACCOUNT) == 100500);
    }

    /** The transfer screen's action lists past transfers; its bank hotline dials the bank. */
    @Test
    public void transferHistoryAndBankHotline() {
        MainActivity main = launchMain();
        ContainerActivity transfer = openMoreItem(main, "Bank transfer");
        View toStock = childView(transfer, TransferToStockFragment.class);
        TextView hotline = (TextView) toStock.findViewById(R.id.txt_help_call);
        until(hotline::isShown);
        hotline.performClick();
        // The hotline asks before dialing; confirm presses the dialog's positive button, and only
        // then is the dial intent started.
        confirm();
        Intent dial = shadowOf(transfer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95558", dial.getDataString());

        // The container's right action opens the history in a new ContainerActivity, which
        // startNext picks up.
        transfer.findViewById(R.id.right_action).performClick();
        ContainerActivity history = startNext(transfer, ContainerActivity.class);
        View root = history.getWindow().getDecorView();
        // 20000.00 is a transfer in the stub server's starting history, since the server is reset
        // and this test made no transfer.
        until(() -> shows(root, "20000.00"));
        assertTrue(shows(root, "Bank to securities"));
    }

    /** A wrong current password is refused; the right one changes it and asks for a new login. */
    @Test
    public void changePassword() {
        MainActivity main = launchMain();
        ContainerActivity screen = openMoreItem(main, "Change password");
        View root = screen.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.current_password)).setText("000000");
        ((EditText) root.findViewById(R.id.new_password)).setText("222333");
        ((EditText) root.findViewById(R.id.confirm_new_password)).setText("222333");
        root.findViewById(R.id.submit).performClick();
        // The server checks the current password, so the refusal comes back as a toast after its
        // reply.
        until(() -> "The current password is wrong".equals(lastToast()));

        ((EditText) root.findViewById(R.id.current_password)).setText(PASSWORD);
        root.findViewById(R.id.submit).performClick();
        // The new password is stored on the server first, then the trade session ends and
        // MainActivity is started again for a fresh login.
        until(() -> "222333".equals(api().password(ACCOUNT)));
        until(() -> !StockApplication.getInstance().getMarketService().isTradeLoggedIn());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The shareholder accounts are listed and the chosen Shanghai account is switched. */
    @Test
    public void switchShareholderAccount() {
        MainActivity main = launchMain();
        ContainerActivity screen = openMoreItem(main, "Shareholder account");
        View root = screen.getWindow().getDecorView();
        Spinner sh = (Spinner) root.findViewById(R.id.sh_share_holder_list);
        // The Shanghai list is ready once its adapter holds two accounts; selection 1 picks the
        // second.
        until(() -> sh.getAdapter() != null && sh.getAdapter().getCount() == 2);
        sh.setSelection(1);
        root.findViewById(R.id.submit).performClick();
        // The server's record of the chosen accounts now holds A100000002, the second Shanghai
        // entry.
        until(() -> "A100000002,0100000001".equals(api().chosenShareHolders(ACCOUNT)));
        until(() -> "Shareholder account changed".equals(lastToast()));
    }

    /** More's customer service item dials the broker's number. */
    @Test
    public void callCustomerService() {
        MainActivity main = launchMain();
        clickMoreItem(main, "Customer service");
        // Customer service asks before dialing; after confirm, the dial intent is started by
        // MainActivity itself, with no container screen in between.
        confirm();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95558", dial.getDataString());
    }

    /** The feedback screen opens and keeps what is sent in its conversation. */
    @Test
    public void feedbackKeepsTheConversation() {
        MainActivity main = launchMain();
        clickMoreItem(main, "Feedback");
        FeedbackActivity feedback = startNext(main, FeedbackActivity.class);
        View root = feedback.getWindow().getDecorView();
        EditText input = TradeTest.find(root, EditText.class).get(0);
        input.setText("Please add price alerts");
        findText(root, "Send").performClick();
        // A frame lets the sent message reach the conversation list.
        advance(100);
        assertTrue(shows(root, "Please add price alerts"));

        // Finishing and reopening gives a new FeedbackActivity, so the message showing there
        // proves the conversation outlives the activity.
        feedback.finish();
        clickMoreItem(main, "Feedback");
        FeedbackActivity again = startNext(main, FeedbackActivity.class);
        assertTrue(shows(again.getWindow().getDecorView(), "Please add price alerts"));
    }

    /** More's log out (confirmed) ends the session and the trade tab goes back to login. */
    @Test
    public void logoutReturnsToLogin() {
        MainActivity main = launchMain();
        clickMoreItem(main, "Log out");
        confirm();
        // Both hold once the trade tab has swapped its trade home for the login pager.
        until(() -> tradePager(main) == null && loginPage(main) != null);
        assertFalse(StockApplication.getInstance().getMarketService().isTradeLoggedIn());
        assertEquals("Logged out", lastToast());
        // Also checks the server side: the logout reached it and ended the session there.
        until(() -> !api().loggedIn(ACCOUNT));
    }

    /** A 401 from the trade host logs out, and so do 15 minutes in the background. */
    @Test
    public void unauthorizedAndLongBackgroundLogOut() throws Exception {
        MainActivity main = launchMain();
        ViewPager trade = login(main, ACCOUNT, PASSWORD);
        // With the server sessions ended, the next trade call is answered with 401; opening page
        // 3, the orders page, makes such a call.
        api().endSessions(ACCOUNT);
        page(trade, 3);
        until(() -> tradePager(main) == null);
        assertFalse(StockApplication.getInstance().getMarketService().isTradeLoggedIn());

        login(main, ACCOUNT, PASSWORD);
        // Reads the private appMonitor field by reflection, so the test can drive the tracker's
        // pause and resume directly.
        LifecycleTracker tracker = (LifecycleTracker) field(StockApplication.class, StockApplication.getInstance(), "appMonitor");
        tracker.onActivityPaused(main);
        advance(600);
        Calendar deadline = (Calendar) field(LifecycleTracker.class, tracker, "deadline");
        // Moves the deadline recorded on pause 16 minutes back, so on resume it has already
        // passed, as if the app had spent that long in the background.
        deadline.add(Calendar.MINUTE, -16);
        tracker.onActivityResumed(main);
        until(() -> tradePager(main) == null);
        assertFalse(StockApplication.getInstance().getMarketService().isTradeLoggedIn());
    }

    // ---- helpers ----

    /** Logs in (unless logged in), shows the More page and taps the item with this title. */
    static void clickMoreItem(MainActivity main, String title) {
        // Logs in only when no trade home is shown, so a test that is already logged in keeps its
        // session.
        ViewPager trade = tradePager(main) != null ? tradePager(main) : login(main, ACCOUNT, PASSWORD);
        // Page 5 is the More page, the last of the trade home's six.
        View more = page(trade, 5);
        until(() -> findText(more, title) != null);
        ((View) findText(more, title).getParent()).performClick();
        advance(100);
    }

    static ContainerActivity openMoreItem(MainActivity main, String title) {
        clickMoreItem(main, title);
        // The More items in the tests above that open a screen start it in a ContainerActivity.
        return startNext(main, ContainerActivity.class);
    }

    /** The view of the first child fragment of this type under the activity's fragments. */
    static View childView(FragmentActivity activity, Class<? extends Fragment> type) {
        // A frame first, so the container's fragments and their children are attached before the
        // search.
        advance(100);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only the second level is searched: the wanted fragments, such as the two transfer
            // pages, live in a child manager of the activity's fragments.
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    // A match without a view fails here rather than returning null.
                    assertNotNull(child.getView());
                    return child.getView();
                }
            }
        }
        // No match at either level is a test failure that names the missing type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    static Object field(Class<?> type, Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on this exact type, not inherited ones, so
        // callers pass the declaring class.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
