/*
 * Launches app screens and publishes navigation events. Most open methods put the target fragment
 * class under ARGUMENT_FRAGMENT_CLASS in a Bundle, next to that screen's arguments. They hand the
 * Bundle to startContainer, which starts ContainerActivity and plays a right-to-left slide when
 * the context is an Activity. The NoAnim variants start screens the same way with the transition
 * turned off, and openMain, openChartDetail and openFeedback name their own activity instead.
 * Camera and image picking start through a fragment for a result, and the post methods pass events
 * to the SDK manager instead of starting anything.
 */
package hk.com.evdavan.stock.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.activity.ChartDetailActivity;
import hk.com.evdavan.stock.activity.ContainerActivity;
import hk.com.evdavan.stock.activity.FeedbackActivity;
import hk.com.evdavan.stock.activity.MainActivity;
import hk.com.evdavan.stock.data.model.ChartType;
import hk.com.evdavan.stock.data.model.News;
import hk.com.evdavan.stock.data.model.Order;
import hk.com.evdavan.stock.data.model.Step;
import hk.com.evdavan.stock.data.model.StockDetailMeta;
import hk.com.evdavan.stock.data.model.StockStatus;
import hk.com.evdavan.stock.data.model.ValidateResultCollection;
import hk.com.evdavan.stock.fragment.BoardRankingListFragment;
import hk.com.evdavan.stock.fragment.CreateAccountViewPageFragment;
import hk.com.evdavan.stock.fragment.MainFragment;
import hk.com.evdavan.stock.fragment.MessageValidateFragment;
import hk.com.evdavan.stock.fragment.NewsArticleFragment;
import hk.com.evdavan.stock.fragment.NewsDetailFragment;
import hk.com.evdavan.stock.fragment.RelatedStockFragment;
import hk.com.evdavan.stock.fragment.ResearchReportFragment;
import hk.com.evdavan.stock.fragment.SearchStockFragment;
import hk.com.evdavan.stock.fragment.StockDetailFragment;
import hk.com.evdavan.stock.fragment.NewsDetailFragment2;
import hk.com.evdavan.stock.fragment.TradeChangeAccountFragment;
import hk.com.evdavan.stock.fragment.TradeChangePasswordFragment;
import hk.com.evdavan.stock.fragment.TradeOrderDetailFragment;
import hk.com.evdavan.stock.fragment.TransferFragment;
import hk.com.evdavan.stock.fragment.TransferHistoryFragment;
import hk.com.evdavan.stock.navigation.MainNavigationEvent;
import hk.com.evdavan.stock.navigation.TradeNavigationEvent;
import hk.com.evdavan.stock.b.format.StringUtils2;
import hk.com.evdavan.stock.widget.camera.CameraBigFaceFragment;
import hk.com.evdavan.stock.widget.camera.CameraFragment;

import java.util.ArrayList;
import java.util.List;

public class Navigator {
    
    public static void openMain(Context context) {
        // Starts MainActivity with no extras and no flags, using the slide animation.
        startContainer(context, null, MainActivity.class);
    }

    public static void openSearch(Context context) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS",
                SearchStockFragment.class);
        startContainer(context, extra, ContainerActivity.class);
    }

    /**
     * Uses the same extras as openSearch; only the transition is suppressed.
     */
    public static void openSearchNoAnim(Context context) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS",
                SearchStockFragment.class);
        startContainerNoAnim(context, extra, ContainerActivity.class);
    }

    public static void openOrderDetail(Context context, Order order,
            TradeOrderDetailFragment.OrderDetailType type) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS",
                TradeOrderDetailFragment.class);
        extra.putSerializable("ARGUMENT_FRAGMENT_ORDER", order);
        extra.putSerializable("ARGUMENT_FRAGMENT_TYPE",
                type);
        startContainer(context, extra, ContainerActivity.class);
    }

    public static void openDetailList(Context context, String title, String detailId,
            BoardRankingListFragment.DataType dataType) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS",
                BoardRankingListFragment.class);
        extra.putString("ARGUMENT_TITLE", title);
        extra.putString("ARGUMENT_DETAIL_ID", detailId);
        extra.putSerializable("ARGUMENT_DATA_TYPE", dataType);
        startContainer(context, extra, ContainerActivity.class);
    }

    /**
     * The symbol and title keys are shared with the news, report and chart screens, and
     * stockStatus travels as a Serializable.
     */
    public static void openStockDetail(Context context, String symbol, String stockName,
            StockStatus stockStatus) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS", StockDetailFragment.class);
        extra.putString("ARGUMENT_STOCK_SYMBOL", symbol);
        extra.putString("ARGUMENT_STOCK_TITLE", stockName);
        extra.putSerializable("ARGUMENT_STOCK_STATUS", stockStatus);
        startContainer(context, extra, ContainerActivity.class);
    }

    /**
     * news must be non-null. Only its id and title are passed, plus a description that
     * StringUtils2.appendTimestamp builds from the author and time.
     */
    public static void openNewsDetail(Context context, News news, News.NewsType type) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS",
                NewsDetailFragment.class);
        extra.putString("ARGUMENT_NEWS_ID", news.getId());
        extra.putString("ARGUMENT_STOCK_TITLE", news.getTitle());
        extra.putString("ARGUMENT_NEWS_DESC",
                StringUtils2.appendTimestamp(news.getAuthor(), news.getTime()));
        extra.putSerializable("ARGUMENT_NEWS_TYPE", type);
        startContainer(context, extra, ContainerActivity.class);
    }

    /**
     * kind is stored under ARGUMENT_NEWS_TYPE, the same key openNewsDetail fills with a
     * News.NewsType, so the two values share a key but have different types.
     */
    public static void openStockNewsList(Context context, String symbol, String stockName,
            NewsDetailFragment2.StockNewsKind kind, StockDetailMeta.StockType type) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS",
                NewsDetailFragment2.class);
        extra.putString("ARGUMENT_STOCK_SYMBOL", symbol);
        extra.putSerializable("ARGUMENT_STOCK_TYPE", type);
        extra.putString("ARGUMENT_STOCK_TITLE", stockName);
        extra.putSerializable("ARGUMENT_NEWS_TYPE", kind);
        startContainer(context, extra, ContainerActivity.class);
    }

    public static void openResearchReports(Context context, String symbol, String stockName) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS", ResearchReportFragment.class);
        extra.putString("ARGUMENT_STOCK_SYMBOL", symbol);
        extra.putString("ARGUMENT_STOCK_TITLE", stockName);
        startContainer(context, extra, ContainerActivity.class);
    }

    public static void openRelatedStocks(Context context, String symbol, String stockName) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS",
                RelatedStockFragment.class);
        extra.putString("ARGUMENT_STOCK_SYMBOL", symbol);
        extra.putString("ARGUMENT_STOCK_TITLE", stockName);
        startContainer(context, extra, ContainerActivity.class);
    }

    public static void openPrivilegedNews(Context context, String id, boolean isPrivileged) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS", NewsArticleFragment.class);
        // The id is stored with putSerializable, while openNewsDetail uses putString for this same
        // key. In both cases the Bundle holds the String object.
        extra.putSerializable("ARGUMENT_NEWS_ID", id);
        extra.putBoolean("ARGUMENT_IS_PRIVILEGED", isPrivileged);
        startContainer(context, extra, ContainerActivity.class);
    }

    /**
     * No fragment class is set, because ChartDetailActivity is started directly and not through
     * the container.
     */
    public static void openChartDetail(Context context, String symbol, String title,
            StockDetailMeta.StockType stockType, ChartType type) {
        Bundle extra = new Bundle();
        extra.putString("ARGUMENT_STOCK_SYMBOL", symbol);
        extra.putString("ARGUMENT_STOCK_TITLE", title);
        extra.putSerializable("ARGUMENT_STOCK_TYPE", stockType);
        extra.putSerializable("ARGUMENT_CHART_TYPE", type);
        startContainer(context, extra, ChartDetailActivity.class);
    }

    /**
     * 开户流程的页面管理页面
     * @param context 上下文
     */
    public static void openCreateAccount(Context context, Step step,
                                         boolean isInRegin, List<Step> rejectList, ValidateResultCollection.ValidateResult validateResult) {
        // context must be an Activity, because it is cast and finished after the launch, so the
        // new container takes the caller's place.
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS", CreateAccountViewPageFragment.class);
        // These keys have no ARGUMENT_ prefix, and isInRegin is stored as "isModify".
        extra.putSerializable("messageValidateResult",validateResult);
        extra.putSerializable("currentStep", step);
        extra.putBoolean("isModify",isInRegin);
        // rejectList must be an ArrayList or null. Any other List implementation makes this cast
        // throw ClassCastException.
        extra.putSerializable("rejectList", (ArrayList<Step>)rejectList);
        // The container starts with its slide before the caller is finished on the next line.
        startContainer(context, extra, ContainerActivity.class);
        ((Activity)context).finish();
    }

    /**
     * 开户流程的通讯认证界面
     * @param context 上下文
     */
    public static void openMessageValidate(Context context) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS",
                MessageValidateFragment.class);
        startContainer(context, extra, ContainerActivity.class);
    }

    /**
     * Opens the same fragment as openMessageValidate; the only difference is that QUERY_PARAM is
     * set to true.
     */
    public static void openMessageValidateQuery(Context context) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS",
                MessageValidateFragment.class);
        extra.putBoolean("QUERY_PARAM", true);
        startContainer(context, extra, ContainerActivity.class);
    }

    /**
     * 银证转账和转账历史主界面
     * @param context 上下文
     */
    public static void openAccountFragment(Context context) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS",
                TransferFragment.class);
        startContainer(context, extra, ContainerActivity.class);
    }

    /**
     * 转账历史
     * @param context 上下文
     */
    public static void openTransferHistory(Context context) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS",
                TransferHistoryFragment.class);
        startContainer(context, extra, ContainerActivity.class);
    }

    /**
     * 交易密码更改
     * @param context 上下文
     */
    public static void openChangePassword(Context context) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS",
                TradeChangePasswordFragment.class);
        startContainer(context, extra, ContainerActivity.class);
    }

    /**
     * 交易账户更改
     * @param context 上下文
     */
    public static void openChangeAccount(Context context) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS",
                TradeChangeAccountFragment.class);
        startContainer(context, extra, ContainerActivity.class);
    }

    /**
     * 意见反馈
     * @param context 上下文
     */
    public static void openFeedback(Context context) {
        // Starts FeedbackActivity directly, with no extras and no transition.
        startContainerNoAnim(context, null, FeedbackActivity.class);
    }

    /**
     * Calling finish first and then overriding the transition makes the close slide in the
     * opposite direction to the opening in startContainerWithFlags. A null activity is ignored.
     */
    public static void closeWithSlide(Activity activity) {
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
        }
    }

    public static void closeWithoutAnim(Activity activity) {
        if (activity != null) {
            activity.finish();
            // Zero resource ids turn off both the enter and the exit animation.
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Starts no activity. It posts a TO_TRADE MainNavigationEvent to the SDK manager, so the
     * result depends on whatever handles that event.
     */
    public static void postToTrade() {
        StockApplication.getInstance().getSdkManager().post(
                new MainNavigationEvent(MainNavigationEvent.MainEventType.TO_TRADE));
    }

    /**
     * isBuy chooses TO_BUY or TO_SELL, and symbol and stockName travel unchanged inside the event.
     */
    public static void postOrder(boolean isBuy, String symbol, String stockName) {
        TradeNavigationEvent.TradeEventType type = isBuy ? TradeNavigationEvent.TradeEventType.TO_BUY : TradeNavigationEvent.TradeEventType.TO_SELL;
        StockApplication.getInstance().getSdkManager().post(
                new TradeNavigationEvent(type, symbol, stockName));
    }

    public static void postToMarket() {
        StockApplication.getInstance().getSdkManager().post(
                new MainNavigationEvent(MainNavigationEvent.MainEventType.TO_MARKET));
    }

    /**
     * setFlags replaces flags rather than adding to them, so CLEAR_TOP is the only flag set. All
     * navigation choices travel as one MainFragment.NavigationExtra.
     */
    public static void openMainNavigation(Context context, boolean toHome, String backPage,
            String naviType) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_START_NAVIGATION",
                new MainFragment.NavigationExtra(toHome, backPage, naviType));
        startContainerWithFlags(context, extra, Intent.FLAG_ACTIVITY_CLEAR_TOP, MainActivity.class);
    }

    /**
     * NEW_TASK lets this run from a non-Activity context such as the application context, which
     * Android requires for startActivity outside an activity.
     */
    public static void openMainNewTask(Context context) {
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_START_NAVIGATION",
                new MainFragment.NavigationExtra(true));
        startContainerWithFlags(context, extra,
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, MainActivity.class);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     * number is not encoded, and a null number throws in concat.
     */
    public static void dial(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:".concat(number)));
        context.startActivity(intent);
    }

    /**
     * The result returns to the fragment's onActivityResult with requestCode, and context is only
     * used to build the Intent. The fragment class goes in through the Bundle, while cameraPath
     * and isFront are set directly on the Intent; both end up in the same extras.
     */
    public static void openCameraForResult(Context context, android.support.v4.app.Fragment fragment, String path,
            boolean isFront, int requestCode) {
        Intent intent = new Intent(context, ContainerActivity.class);
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS", CameraFragment.class);
        intent.putExtras(extra);
        intent.putExtra("cameraPath", path);
        intent.putExtra("isFront", isFront);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Works like openCameraForResult, but uses CameraBigFaceFragment and sends no isFront extra.
     */
    public static void openBigFaceCamera(Context context, android.support.v4.app.Fragment fragment, String path,
            int requestCode) {
        Intent intent = new Intent(context, ContainerActivity.class);
        Bundle extra = new Bundle();
        extra.putSerializable("ARGUMENT_FRAGMENT_CLASS", CameraBigFaceFragment.class);
        intent.putExtras(extra);
        intent.putExtra("cameraPath", path);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Asks an app that serves image content to return one. The chosen item arrives in the
     * fragment's onActivityResult under requestCode.
     */
    public static void pickImage(android.support.v4.app.Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike dial, "+" turns a null number into "tel:null" instead of throwing, and NEW_TASK
     * allows a non-Activity context.
     */
    public static void dialNewTask(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes 0, which means no flags are set on the Intent.
     */
    private static void startContainer(Context context, Bundle extra,
            @SuppressWarnings("SameParameterValue") Class<?> activityExClass) {
        startContainerWithFlags(context, extra, 0, activityExClass);
    }

    private static void startContainerWithFlags(Context context, Bundle extra, int flags,
            Class<?> activityExClass) {
        Intent intent = new Intent(context, activityExClass);
        if (extra != null) {
            intent.putExtras(extra);
        }
        // Zero is the "no flags" value; a nonzero value replaces any flags already on the Intent.
        if (flags != 0) {
            intent.setFlags(flags);
        }
        context.startActivity(intent);
        // overridePendingTransition must follow startActivity and exists only on Activity, so a
        // non-Activity context gets the system default transition.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
        }
    }

    private static void startContainerNoAnim(Context context, Bundle extra,
            @SuppressWarnings("SameParameterValue") Class<?> activityExClass) {
        startContainerWithFlagsNoAnim(context, extra, 0, activityExClass);
    }

    /**
     * Identical to startContainerWithFlags, except that the transition is turned off with 0, 0.
     */
    private static void startContainerWithFlagsNoAnim(Context context, Bundle extra, int flags,
            Class<?> activityExClass) {
        Intent intent = new Intent(context, activityExClass);
        if (extra != null) {
            intent.putExtras(extra);
        }
        if (flags != 0) {
            intent.setFlags(flags);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(0, 0);
        }
    }
}
