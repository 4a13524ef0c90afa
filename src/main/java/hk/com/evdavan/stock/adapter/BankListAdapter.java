/*
 * Shows a header row followed by one row per bank, with a radio button for single selection.
 * setBanks narrows the given list to the account's bound bank when found, sorts it in place and
 * rebuilds items as a HEAD entry plus one ITEM entry per bank. Each row's view type is its enum
 * ordinal, turned back into the enum in onCreateViewHolder. A row click reaches
 * ItemViewHolder.onItemClick through TodayOrderClickListener, which updates the shared selection
 * and calls the listener; in modify mode, binding preselects the account's current bank once.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.ApiHelper;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.BankDepositoryCollection;
import hk.com.evdavan.stock.view.BankView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Pair<BankViewType, Object>> items;
    /**
     * The radio button currently checked, kept so the next click can uncheck it; it is shared by
     * all holders.
     */
    private RadioButton selectedRadio;
    /**
     * Compared by reference in bind, so a bank stays checked only while the same object is in the
     * list.
     */
    private BankDepositoryCollection.BankDepository selectedBank;
    private BankView presenter;
    private OnBankSelectListener listener;
    /**
     * Turns true after the first modify-mode preselection, so later binds never preselect again or
     * call the listener again.
     */
    private boolean initialBankBound = false;

    public BankListAdapter(Context context, BankView presenter) {
        this.context = context;
        this.presenter = presenter;
        items = new ArrayList<>();
    }

    public void setOnBankSelectListener(OnBankSelectListener listener) {
        this.listener = listener;
    }

    // Narrows the list to the bank already bound to the account, when one is found.
    private void filterBanks(List<BankDepositoryCollection.BankDepository> banks) {
        // The bank name is read from the account cache; when it is empty the list is left as
        // given.
        if (!TextUtils.isEmpty(StockApplication.getInstance().getPortfolioService().getBankName())) {
            BankDepositoryCollection.BankDepository bankDepository = null;
            for (BankDepositoryCollection.BankDepository item : banks) {
                if (StockApplication.getInstance().getPortfolioService().getBankName().equals(item.getBankName())) {
                    bankDepository = item;
                    break;
                }
            }
            // No match leaves the list unchanged; a match reduces the caller's list itself to that
            // one bank.
            if (bankDepository != null) {
                banks.clear();
                banks.add(bankDepository);
            }
        }
    }

    public void setBanks(List<BankDepositoryCollection.BankDepository> banks) {
        // A null list is ignored, leaving the current rows and selection as they were.
        if (banks != null) {
            filterBanks(banks);
            items.clear();

            // Sorts the caller's list in place, after filtering.
            Collections.sort(banks, new BankDepositoryCollection.BankListComparator());
            // The header always takes position 0, so an empty bank list still shows one row.
            items.add(new Pair<>(BankViewType.HEAD, null));

            for (BankDepositoryCollection.BankDepository bank : banks) {
                items.add(new Pair<>(BankViewType.ITEM, bank));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // viewType is the ordinal from getItemViewType; an out-of-range value throws from the
        // array access before the default case is reached.
        BankViewType type = BankViewType.values()[viewType];
        switch (type) {
            case HEAD:
                View headView = ViewInflater.inflateDetached(context, R.layout.bank_list_header);
                LinearLayout.LayoutParams headLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The fixed height from dimension resources replaces MATCH_PARENT; getDimension
                // returns pixels as a float, truncated by the cast.
                int headHeight = (int) presenter.getContext()
                        .getResources().getDimension(R.dimen.build_account_head_height);
                headLp.height = headHeight;
                headView.setLayoutParams(headLp);
                viewHolder = new HeaderViewHolder(headView);
                break;
            case ITEM:
                View itemView = ViewInflater
                        .inflateDetached(context, R.layout.item_list_bank_content);
                LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                int itemHeight = (int) presenter.getContext().getResources()
                        .getDimension(R.dimen.list_item_action_height);
                itemLp.height = itemHeight;
                itemView.setLayoutParams(itemLp);
                viewHolder = new ItemViewHolder(itemView);
                break;
            default:
                throw new IllegalArgumentException("viewType");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankViewType type = items.get(position).first;
        switch (type) {
            case HEAD:
                HeaderViewHolder headerViewHolder =
                        (HeaderViewHolder) holder;
                headerViewHolder.setTitle(context.getResources().getString(R.string
                        .bank_list_please_choose_bind_bank));
                break;
            case ITEM:
                Object item = items.get(position).second;
                // A row whose holder or payload doesn't match is left unbound rather than failing.
                if (holder instanceof ItemViewHolder && item != null &&
                        item instanceof BankDepositoryCollection.BankDepository) {
                    BankDepositoryCollection.BankDepository bank =
                            (BankDepositoryCollection.BankDepository) item;
                    ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                    itemViewHolder.bind(bank);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).first.ordinal();
    }

    private enum BankViewType {
        HEAD,
        ITEM
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView bankImage;
        private RadioButton radioButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            bankImage = (ImageView) itemView.findViewById(R.id.bank_list_image);
            radioButton = (RadioButton) itemView.findViewById(R.id.bank_list_radio_button);
            itemView.setOnClickListener(TodayOrderClickListener.create(this));
        }

        void onItemClick(View view) {
            // Clicking the row that is already selected keeps it checked instead of toggling it
            // off.
            if (selectedRadio != null && selectedRadio != radioButton) {
                selectedRadio.setChecked(false);
            }
            radioButton.setChecked(true);
            selectedRadio = radioButton;
            // The bank comes from the tag set in bind, so it is whatever bank this recycled row
            // shows now.
            selectedBank = (BankDepositoryCollection.BankDepository) radioButton.getTag();
            if (listener != null) {
                listener.onBankSelected((BankDepositoryCollection.BankDepository) radioButton.getTag());
            }
        }

        public void bind(BankDepositoryCollection.BankDepository item) {
            String bankCode = item.getBankCode();
            // A bank code found in the local icon map uses the bundled drawable; otherwise the
            // image path is loaded from a fixed remote base with its first character dropped, so a
            // path like /img/a.png becomes the base plus img/a.png, scaled to 500 by 121 and
            // center-cropped.
            if (ApiHelper.bankIcons.containsKey(bankCode)) {
                int id = ApiHelper.bankIcons.get(bankCode);
                bankImage.setImageResource(id);
            } else {
                String imageURL = "https://kh.cs.ecitic.com/thirdFap/".concat(item.getSmallImage().substring(1));
                com.squareup.picasso.Picasso.with(context)
                        .load(imageURL)
                        .resize(500, 121)
                        .centerCrop()
                        .into(bankImage);
            }

            radioButton.setTag(item);
            // Rebinding resets the radio for recycled rows, and re-points selectedRadio when this
            // row holds the selected bank.
            radioButton.setChecked(item == selectedBank);
            if (item == selectedBank) {
                selectedRadio = radioButton;
            }
            // In modify mode the account's bank depository must be present; its bank code is
            // matched by value, unlike selectedBank, and the first match is checked and reported
            // to the listener.
            if (presenter.getAccountData().isModify() && !initialBankBound) {
                String initialBankCode = presenter.getAccountData().getBankDepository().getBankCode();
                if (item.getBankCode().equals(initialBankCode)) {
                    initialBankBound = true;
                    selectedBank = item;
                    listener.onBankSelected(item);
                    radioButton.setChecked(true);
                    selectedRadio = radioButton;
                }
            }
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.bank_list_header);
        }

        public void setTitle(String title) {
            titleText.setText(title);
        }
    }

    public interface OnBankSelectListener {
        void onBankSelected(BankDepositoryCollection.BankDepository item);
    }

}
