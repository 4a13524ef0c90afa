/*
 * Shows an account's stock positions as list rows: a summary at position 0, then at position 1
 * either a column header or an empty notice, then one row per stock. Tapping a stock row calls
 * toggleExpand, which inserts an action row with detail, buy and sell buttons directly beneath it.
 * expandedPosition tracks that action row, and at most one is open at a time. getItemCount,
 * getItemViewType, onBindViewHolder and toggleExpand all share the same arithmetic for skipping
 * that extra row. setAssetPosition replaces the stock list and marks the adapter loaded, which
 * makes position 1 appear.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.adapter.holder.PlaceholderViewHolder;
import hk.com.evdavan.stock.b.format.NumberUtils;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.Asset;
import hk.com.evdavan.stock.data.model.AssetPosition;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.widget.ListItemSimpleTextView;
import hk.com.evdavan.stock.widget.TradePositionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产调仓adapter
 */
public class AssetPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by stock rows to look up text sizes and handed to action rows for opening stock detail.
     */
    private Context context;
    /**
     * Used only to scroll a newly opened action row into view when it lands at the end of the
     * list.
     */
    private RecyclerView recyclerView;
    /**
     * Stays false until the first setAssetPosition; until then getItemCount leaves out position 1,
     * so an empty adapter shows only the summary.
     */
    private boolean loaded;
    private Asset asset;
    private AssetPosition assetPosition;
    /**
     * Starts empty so that counts and view types work before any data arrives.
     */
    private List<AssetPosition.AssetPositionItem> items;
    /**
     * Adapter position of the open action row, or -1 when none is open. Stock rows start at 2 and
     * the action row sits below its stock, so any open value is at least 3.
     */
    private int expandedPosition;

    public AssetPositionAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        items = new ArrayList<AssetPosition.AssetPositionItem>();
        expandedPosition = -1;
        loaded = false;
    }

    /**
     * Only the summary at position 0 shows the asset, so only that row is redrawn.
     */
    public void setAsset(Asset asset) {
        this.asset = asset;
        notifyItemChanged(0);
    }

    public void setAssetPosition(AssetPosition position) {
        this.assetPosition = position;
        // The incoming position must be non-null. An expanded row stays open across the reload
        // only while the same stock is still in its place; otherwise it is collapsed.
        List<AssetPosition.AssetPositionItem> newItems = position.getItems();
        // Stock index that owns the open action row: expandedPosition 5 means the stock at adapter
        // position 4, which is items index 2. The comparison reads the old list, so it must run
        // before items is replaced.
        int expandedIndex = expandedPosition - 3;
        // The size test comes first so that newItems.get is never called past the end of the new
        // list.
        if (expandedPosition >= 0 && (expandedIndex >= newItems.size()
                || !TextUtils.equals(newItems.get(expandedIndex).getSymbol(), items.get(expandedIndex).getSymbol()))) {
            this.expandedPosition = -1;
        }
        this.items = newItems;
        this.loaded = true;
        // A full refresh covers both the new count and a collapsed action row, so no separate
        // removal notice is sent.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0: { // 头部
                TradePositionView view = TradePositionView.inflate(parent);
                holder = new TradePositionHolder(view);
                break;
            }
            case 1: { // header
                View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_position_item_header);
                holder = new PlaceholderViewHolder(view);
                break;
            }
            case 2: { // 无调仓股票
                ListItemSimpleTextView view = ListItemSimpleTextView.inflate(parent);
                view.setContent(R.string.no_position_stock);
                holder = new PlaceholderViewHolder(view);
                break;
            }
            case 3: { // 股票操作
                View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_position_action);
                holder = new PositionActionHolder(view, context);
                break;
            }
            case 4: { // 调仓股票
                View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_position_stock);
                holder = new StockPositionHolder(view);
                break;
            }
            default:
                throw new IllegalArgumentException("view type");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class; placeholder rows need no binding because their content
        // is fixed when they are created. An action row follows its stock, so its item index is
        // expandedPosition - 1 - 2; an open row at 3 shows item 0.
        if (holder instanceof TradePositionHolder) { // 头部
            ((TradePositionHolder) holder).bind(asset, assetPosition);
        } else if (holder instanceof StockPositionHolder) { // 调仓股票
            StockPositionHolder stockPositionHolder = (StockPositionHolder) holder;
            // 跳过已展开的操作行,推断出实际调仓股票列表中的位置
            if (expandedPosition >= 0 && position > expandedPosition) {
                position--;
            }
            int stockIndex = position - 2;
            stockPositionHolder.bind(items.get(stockIndex), position);
        } else if (holder instanceof PositionActionHolder) { // 股票操作
            ((PositionActionHolder) holder).bind(items.get(position - 2 - 1));
        }

    }

    @Override
    public int getItemCount() {
        // Worked count: 1 for the summary, 1 once loaded, 1 for an open action row, plus one per
        // stock; a loaded list of 3 stocks with one open row gives 6.
        int result = 1;
        if (loaded) {
            result += 1;
        }
        if (expandedPosition != -1) {
            result += 1;
        }
        return result + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The expandedPosition test can come after positions 0 and 1, because any open value is at
        // least 3.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            // With no stocks, the empty notice takes the header's place at position 1.
            if (CollectionUtils.isEmpty(items)) {
                return 2;
            }
            return 1;
        } else if (position == expandedPosition) {
            return 3;
        }
        return 4;
    }

    /**
     * 收起或者展开指定位置的调仓行
     *
     * @param position 被点击行的位置
     */
    private void toggleExpand(int position) {
        // position is the stock row's place as if no action row were open, so its action row
        // belongs at position + 1; a match means the same stock was tapped again, which closes its
        // row.
        if (expandedPosition == position + 1) { // 点击已展开的行
            notifyItemRemoved(expandedPosition); // 收起
            expandedPosition = -1;
        } else {
            // Example: with a row open at 3, tapping the stock shown at 5 (bound as 4) removes 3,
            // which moves that stock up to 4, and then inserts the new action row at 5 directly
            // below it.
            if (expandedPosition >= 0) { // 如果有展开行,移除
                notifyItemRemoved(expandedPosition);
            }
            expandedPosition = position + 1; // 展开新增行
            notifyItemInserted(expandedPosition);

            // The action row inserted last in the list may fall below the visible area, so only
            // that case scrolls.
            if (expandedPosition == getItemCount() - 1) {
                recyclerView.scrollToPosition(expandedPosition);
            }
        }
    }

    private static class TradePositionHolder
            extends RecyclerView.ViewHolder {

        private TradePositionView view;

        public TradePositionHolder(TradePositionView itemView) {
            super(itemView);
            this.view = itemView;
        }

        public void bind(Asset asset, AssetPosition assetPosition) {
            view.bindData(asset, assetPosition);
        }

    }

    /**
     * 调仓股票数据行viewholder
     */
    class StockPositionHolder
            extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView symbolView;
        private TextView lastPriceView;
        private TextView costView;
        private TextView positionView;
        private TextView availablePositionView;
        private TextView profitView;
        private TextView profitPercentView;
        private View rootView;

        /**
         * This holder is an inner class so that bind can read the adapter's context and onRowClick
         * can call the adapter's toggleExpand.
         */
        public StockPositionHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.title);
            symbolView = (TextView) itemView.findViewById(R.id.symbol);
            lastPriceView = (TextView) itemView.findViewById(R.id.last_price);
            costView = (TextView) itemView.findViewById(R.id.cost);
            positionView = (TextView) itemView.findViewById(R.id.position);
            availablePositionView = (TextView) itemView.findViewById(R.id.available_position);
            profitView = (TextView) itemView.findViewById(R.id.profit);
            profitPercentView = (TextView) itemView.findViewById(R.id.profit_percent);
        }

        public void bind(AssetPosition.AssetPositionItem item, int position) {
            titleView.setText(item.getName());
            symbolView.setText(item.getSymbol());
            // Prices are formatted with 3 decimal digits; profit below uses 2.
            lastPriceView.setText(NumberUtils.formatDigitsValue(3, item.getLastPrice()));
            costView.setText(NumberUtils.formatDigitsValue(3, item.getCost()));
            positionView.setText(String.valueOf(item.getPosition()));

            // A non-empty status text from OrderTextHelper takes the cell that would otherwise
            // show the available quantity.
            String statusText = OrderTextHelper.getStatusText(item.getStatus());
            if (TextUtils.isEmpty(statusText)) {
                statusText = String.valueOf(item.getAvailablePosition());
            }
            availablePositionView.setText(statusText);

            // The profit and its percentage share the one colour picked from the profit value.
            int changeColor = OrderTextHelper.getChangeColor(item.getProfit());
            String profitText = NumberUtils.formatDigitsValue(2, item.getProfit());
            profitView.setText(profitText);
            // Must come after the profit setText, because the size is chosen from the text just
            // set.
            adjustTextSize();

            profitView.setTextColor(changeColor);
            profitPercentView.setText(NumberUtils.formatPercentChange(item.getProfitPercent()));
            profitPercentView.setTextColor(changeColor);

            // A fresh listener on each bind keeps the captured position in step with this binding.
            rootView.setOnClickListener(StockPositionClickListener.create(this, position));
        }

        private void adjustTextSize() {
            // A profit text of 11 characters or more gets the small size; 10 or fewer gets the
            // large one.
            int size = profitView.getText().length() > 10 ? R.dimen.text_size_small : R.dimen.text_size_large;
            // getDimension returns pixels, so COMPLEX_UNIT_PX keeps the value from being scaled a
            // second time.
            profitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(size));
        }

        /**
         * position is the value captured at bind time, with any open action row above already
         * subtracted.
         */
        final void onRowClick(int position, View view) {
            toggleExpand(position);
        }
    }

    /**
     * 调仓股票操作行
     */
    static class PositionActionHolder
            extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView unsupportedTip;
        private RelativeLayout buyButton;
        private RelativeLayout sellButton;
        private RelativeLayout detailButton;
        /**
         * This holder is a static class, so it keeps its own context for opening stock detail.
         */
        private Context context;

        public PositionActionHolder(View v, Context context) {
            super(v);
            this.context = context;
            container = (LinearLayout) v.findViewById(R.id.action_container);
            unsupportedTip = (TextView) v.findViewById(R.id.un_support_tip);
            buyButton = (RelativeLayout) v.findViewById(R.id.action_buy);
            sellButton = (RelativeLayout) v.findViewById(R.id.action_sell);
            detailButton = (RelativeLayout) v.findViewById(R.id.action_detail);
        }

        public void bind(AssetPosition.AssetPositionItem item) {
            // Either failed condition hides the buttons and shows the tip; when both fail, the
            // not-tradable message is shown because it is tested first.
            boolean unsupported = !item.isTradable() || !item.isInCurrentStockAccount();
            unsupportedTip.setVisibility(unsupported ? View.VISIBLE : View.GONE);

            container.setVisibility(unsupported ? View.GONE : View.VISIBLE);
            if (!item.isTradable()) {
                unsupportedTip.setText(R.string.stock_un_support_tip);
            } else if (!item.isInCurrentStockAccount()) {
                unsupportedTip.setText(R.string.stock_account_un_support_tip);
            }
            // inject listener
            detailButton.setOnClickListener(ActionDetailClickListener.create(this, item));
            // The buy and sell handlers are static and need only the item; the detail listener
            // also takes this holder for its context.
            buyButton.setOnClickListener(BuyClickListener.create(item));
            sellButton.setOnClickListener(SellClickListener.create(item));
        }

        final void onDetailClick(AssetPosition.AssetPositionItem item, View view) {
            Navigator.openStockDetail(context, item.getSymbol(), item.getName(), item.getStatus());
        }

        /**
         * postOrder's first argument is true here for buy and false in onSellClick for sell.
         */
        static void onBuyClick(AssetPosition.AssetPositionItem item, View view) {
            Navigator.postOrder(true, item.getSymbol(), item.getName());
        }

        static void onSellClick(AssetPosition.AssetPositionItem item, View view) {
            Navigator.postOrder(false, item.getSymbol(), item.getName());
        }

    }


}
