/*
 * Drives the app under Robolectric through its news tab, with data from the stub server. Each test
 * launches the main screen, taps the bottom news tab and reads the news pager's pages, moving the
 * app's clock on until the expected text or answer shows. Helpers walk the window's view tree to
 * find tab bars and pagers, climb from a text to its list row, and take a page's view from the
 * NewsPagerAdapter. Read marks are checked through the data store's callbacks, then again through
 * a new DatabaseHolder after ActiveAndroid is initialised again. The article tests follow the
 * started ContainerActivity and inspect its WebView through the shadow.
 */
package hk.com.evdavan.stock;

import static hk.com.evdavan.stock.AppTestSupport.advance;
import static hk.com.evdavan.stock.AppTestSupport.findText;
import static hk.com.evdavan.stock.AppTestSupport.launchMain;
import static hk.com.evdavan.stock.AppTestSupport.startNext;
import static hk.com.evdavan.stock.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;

import hk.com.evdavan.stock.activity.ContainerActivity;
import hk.com.evdavan.stock.activity.MainActivity;
import hk.com.evdavan.stock.data.database.DatabaseHolder;
import hk.com.evdavan.stock.fragment.NewsArticleFragment;
import hk.com.evdavan.stock.fragment.StockDetailFragment;
import hk.com.evdavan.stock.pager.NewsPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news tab's lists, read marks, an article and a privileged article. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** The news tab lists important news (two pages), the watch list's news and the privileged list. */
    @Test
    public void newsTabListsTheThreeKindsOfNews() {
        MainActivity main = launchMain();
        // openNewsTab selects the fourth bottom tab and returns the pager whose adapter is a
        // NewsPagerAdapter, and page 0 of that pager holds the important news.
        ViewPager pager = openNewsTab(main);

        View important = page(pager, 0);
        shownText(important, "Shanghai stocks close higher as banks lead");
        // the second page (the stub serves three items a page) is appended
        waitRunning(() -> list(important).getAdapter().getItemCount() == 4);

        // page() moves the clock on 100 ms before it reads the fragment's view, so the switch to
        // this page has time to settle.
        pager.setCurrentItem(1);
        View watchList = page(pager, 1);
        // the default watch list holds 000001.SH and 399001
        shownText(watchList, "Shenzhen index edges down in thin trade");
        assertEquals(2, list(watchList).getAdapter().getItemCount());

        pager.setCurrentItem(2);
        View privileged = page(pager, 2);
        shownText(privileged, "Client brief: bank sector outlook");
        assertEquals(2, list(privileged).getAdapter().getItemCount());
    }

    /** With an empty watch list the tab shows its tip, whose button switches to the market tab. */
    @Test
    public void emptyWatchListTipLeadsToTheMarketTab() {
        // The watch list is emptied before launch, so page 1 starts with its tip instead of rows.
        StockApplication.getInstance().getQuoteService().clearItems();
        MainActivity main = launchMain();
        ViewPager pager = openNewsTab(main);
        pager.setCurrentItem(1);
        View tip = page(pager, 1).findViewById(R.id.btn_find);
        // isShown is true only once the button and every parent are visible, so this waits for the
        // page to lay out its tip.
        waitRunning(() -> tip.isShown());

        tip.performClick();
        advance(100);
        // In the main pager's four pages, index 2 is the market list, the third entry in the tab
        // order that StartTest checks.
        assertEquals(2, mainPager(main).getCurrentItem());
    }

    /** A row opened once stays marked read when the app starts again. */
    @Test
    public void readMarksSurviveARestart() {
        MainActivity main = launchMain();
        View important = page(openNewsTab(main), 0);
        // The click goes to the RecyclerView's direct child that holds the text, and row() finds
        // it.
        row(shownText(important, "Shenzhen index edges down in thin trade")).performClick();
        // getNextStartedActivity takes the intent out of the queue, and only its target class is
        // compared.
        assertEquals(ContainerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the mark is written on the database thread before a later check there answers
        Boolean[] marked = new Boolean[1];
        // The answer's value is not asserted here. Only its arrival matters, because it comes
        // after the earlier write on the same thread.
        StockApplication.getInstance().getDataStore().getReadNewsStore().checkNewsRead("n2", result -> marked[0] = result);
        waitRunning(() -> marked[0] != null);

        // the start again: the database is opened anew and the store reads its marks from it
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        // This is a new DatabaseHolder, not the application's data store, so the store built here
        // has nothing but the database to answer from.
        DatabaseHolder restarted = new DatabaseHolder();
        Boolean[] n2 = new Boolean[1];
        Boolean[] n1 = new Boolean[1];
        restarted.getReadNewsStore().checkNewsRead("n2", result -> n2[0] = result);
        restarted.getReadNewsStore().checkNewsRead("n1", result -> n1[0] = result);
        waitRunning(() -> n2[0] != null && n1[0] != null);
        // n2 was opened and n1 never was, so the two answers must differ.
        assertTrue(n2[0]);
        assertFalse(n1[0]);
    }

    /** A row opens the article; its stock link opens that stock's detail. */
    @Test
    public void openAnArticleAndItsStockLink() {
        MainActivity main = launchMain();
        row(shownText(page(openNewsTab(main), 0), "Shanghai stocks close higher as banks lead")).performClick();
        // This brings up the ContainerActivity that the click asked main to start.
        Activity article = startNext(main, ContainerActivity.class);

        View root = article.getWindow().getDecorView();
        WebView content = (WebView) root.findViewById(R.id.web_view_content);
        // The article body is loaded as data with a base URL, so the shadow records it only once
        // the load has happened.
        waitRunning(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("The Shanghai Composite rose 1.2%."));
        assertNotNull(findText(root, "Shanghai stocks close higher as banks lead"));

        assertTrue(shadowOf(content).getWebViewClient()
                .shouldOverrideUrlLoading(content, "tiger://Pudong Bank,600000.SH"));
        Intent detail = shadowOf(article).getNextStartedActivity();
        // ContainerActivity is told which fragment to host by the class in this extra.
        assertEquals(StockDetailFragment.class, detail.getSerializableExtra("ARGUMENT_FRAGMENT_CLASS"));
        assertEquals("600000.SH", detail.getStringExtra("ARGUMENT_STOCK_SYMBOL"));
    }

    /** A privileged-list row opens the article page, with the clients-only tip. */
    @Test
    public void openAPrivilegedArticle() {
        MainActivity main = launchMain();
        ViewPager pager = openNewsTab(main);
        pager.setCurrentItem(2);
        row(shownText(page(pager, 2), "Weekly strategy: staying with defensive sectors")).performClick();
        // peek leaves the intent in the queue, so startNext below can still start it.
        Intent opened = shadowOf(main).peekNextStartedActivity();
        assertEquals(NewsArticleFragment.class, opened.getSerializableExtra("ARGUMENT_FRAGMENT_CLASS"));
        Activity article = startNext(main, ContainerActivity.class);

        View root = article.getWindow().getDecorView();
        WebView content = (WebView) root.findViewById(R.id.web_view_content);
        // A privileged article is loaded by URL, not as data, so the wait is on the last loaded
        // URL.
        waitRunning(() -> "https://news.example/citic/c1.html".equals(shadowOf(content).getLastLoadedUrl()));
        assertNotNull(findText(root, article.getString(R.string.citic_news_detail_tip)));
    }

    /** Waits while the app's clock runs on: the lists' layouts and the answers come through it. */
    private static void waitRunning(BooleanSupplier condition) {
        // Each poll moves the clock on 50 ms before the check, so posted work and answers get
        // their turn. waitFor decides how long polling goes on.
        waitFor(() -> {
            advance(50);
            return condition.getAsBoolean();
        });
    }

    private static TextView shownText(View root, String text) {
        // The text is searched again after the wait, because the lambda cannot hand its result
        // out.
        waitRunning(() -> findText(root, text) != null);
        return findText(root, text);
    }

    /** The list row that shows this view. */
    private static View row(View view) {
        // The view must sit inside a RecyclerView, or the climb runs past the window's root and
        // fails with an exception.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the bottom news tab and returns the news pager. */
    private static ViewPager openNewsTab(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        // The pages have tab bars of their own, so the bottom bar is the one with exactly four
        // tabs. Index 3 is the news tab.
        for (TabLayout tabs : find(decor, TabLayout.class)) {
            if (tabs.getTabCount() == 4) {
                tabs.getTabAt(3).select();
            }
        }
        // The clock moves on so the tab switch can create the news fragment and its views before
        // the search.
        advance(100);
        for (ViewPager pager : find(decor, ViewPager.class)) {
            // The first pager with a news adapter wins. If there is none, the test fails with an
            // AssertionError.
            if (pager.getAdapter() instanceof NewsPagerAdapter) {
                return pager;
            }
        }
        throw new AssertionError("no news pager");
    }

    private static ViewPager mainPager(MainActivity main) {
        for (ViewPager pager : find(main.getWindow().getDecorView(), ViewPager.class)) {
            // The main pager is the one whose adapter has four pages.
            if (pager.getAdapter().getCount() == 4) {
                return pager;
            }
        }
        throw new AssertionError("no main pager");
    }

    private static View page(ViewPager pager, int position) {
        advance(100);
        return ((NewsPagerAdapter) pager.getAdapter()).getFragment(position).getView();
    }

    private static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.list_view);
    }

    /**
     * The walk is depth-first and adds a parent before its children, so matches come back in
     * layout order.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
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
