/*
 * Builds a list of account action buttons from two resource arrays, titles and icons, which are
 * matched by index. Each holder remembers the position it was last bound to, and a tap hands that
 * position to onButtonClick. onButtonClick maps 0 through 5 to transfer, change password, change
 * shareholder account, a customer service call, feedback and logout, and logs an analytics click
 * event for each. Logout first asks for confirmation. It then reads the token, clears local login
 * state, shows a toast, navigates on, and asks the server to end that session.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.ActionResult;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.analytics.Navigator;

import java.util.Arrays;
import java.util.List;

/**
 * Adapter for the trade more buttons
 */
public class TradeMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> titles;
    private List<Drawable> drawables;

    public TradeMoreAdapter(Context context) {
        this.context = context;
        // The row count comes from titles, so the drawable array needs at least as many entries;
        // onButtonClick handles only positions 0 to 5, so a seventh title would throw when tapped.
        this.titles = Arrays.asList(context.getResources().getStringArray(R.array.trade_more_button_title));
        this.drawables = ViewInflater.loadDrawables(context, R.array.trade_more_button_drawable);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_simple_trade_more_button);
        return new TradeMoreButtonHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TradeMoreButtonHolder) {
            ((TradeMoreButtonHolder) holder).bind(titles.get(position), drawables.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    class TradeMoreButtonHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        /**
         * Rewritten on each bind because a recycled holder moves between positions; onClick reads
         * it at tap time.
         */
        private int position;

        public TradeMoreButtonHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            // One listener per holder is enough, since the position is looked up when the tap
            // happens rather than fixed here.
            itemView.setOnClickListener(ButtonClickListener.create(this));
        }

        final void onClick(View v) {
            onButtonClick(position);
        }

        public void bind(String title, Drawable icon, int position) {
            titleView.setText(title);
            // setCompoundDrawables draws the icon with whatever bounds it already has, unlike
            // setCompoundDrawablesWithIntrinsicBounds, and places it above the title.
            titleView.setCompoundDrawables(null, icon, null, null);
            this.position = position;
        }

    }


    /**
     * Cases follow the order of the resource arrays; any other position throws
     * IllegalArgumentException.
     */
    private void onButtonClick(int possition) {
        switch (possition) {
            case 0: // 转账
                Navigator.openAccountFragment(context);
                AnalyticsHelper.trackEvent(context, AnalyticsHelper.EventType.CLICK, "trade_more_transfer");
                break;
            case 1: // 修改密码
                Navigator.openChangePassword(context);
                AnalyticsHelper.trackEvent(context, AnalyticsHelper.EventType.CLICK, "trade_more_change_password");
                break;
            case 2: // 切换股东账号
                Navigator.openChangeAccount(context);
                AnalyticsHelper.trackEvent(context, AnalyticsHelper.EventType.CLICK, "trade_more_change_share_holder");
                break;
            case 3: // 联系客服
                DialogUtils.showCallDialog(context, R.string.call_customer_service);
                AnalyticsHelper.trackEvent(context, AnalyticsHelper.EventType.CLICK, "trade_more_call");
                break;
            case 4: // 问题反馈
                Navigator.openFeedback(context);
                AnalyticsHelper.trackEvent(context, AnalyticsHelper.EventType.CLICK, "trade_more_feedback");
                break;
            case 5: // 退出
                // logout runs only if the user confirms, while the click event below is logged as
                // soon as the dialog is shown, whatever the answer.
                DialogUtils.ConfirmListener confirmListener = new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        logout();
                    }
                };
                DialogUtils.showConfirmDialog(context, R.string.logout_prompt, R.string.ok, confirmListener);
                AnalyticsHelper.trackEvent(context, AnalyticsHelper.EventType.CLICK, "trade_more_logout");
                break;
            default:
                throw new IllegalArgumentException("position");
        }
    }

    /**
     * Local login state is cleared before the server call, so the user is logged out locally even
     * if the request fails. The token is read before clearing, so the call ends that session.
     */
    private void logout() {
        String token = StockApplication.getInstance().getMarketService().getToken();
        clearLoginState();
        StockApplication.getInstance().getServiceRegistry().getAuthorizationService().logout(token)
                .enqueue(new ResponseCallback<ActionResult>(context) {
            @Override
            public void onSuccess(ActionResult result, int statusCode) {
            }
        });
    }

    private void clearLoginState() {
        // remove secure token
        StockApplication.getInstance().getMarketService().setToken("");

        // The toast needs a context; the navigation below runs either way.
        if (context != null) {
            StockApplication.getInstance().getWidgetHelper().showToast(context, R.string.logout_success);
        }

        // go to trade
        Navigator.postToTrade();
    }
}
