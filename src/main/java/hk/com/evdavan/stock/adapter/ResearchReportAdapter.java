/*
 * Holds the research reports shown by a RecyclerView, each through a ResearchReportViewHolder.
 * setReports replaces the whole list and redraws every row. appendReports adds to the end and
 * notifies only the inserted range, so existing rows are not rebound.
 */
package hk.com.evdavan.stock.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.adapter.holder.ResearchReportViewHolder;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.ResearchReport;

import java.util.ArrayList;
import java.util.List;

public class ResearchReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ResearchReport> reports;

    public ResearchReportAdapter() {
        this.reports = new ArrayList<>();
    }

    public void setReports(List<ResearchReport> reports) {
        // The adapter keeps its own ArrayList, so later changes to the caller's list do not reach
        // it, and appendReports can add to it.
        this.reports = new ArrayList<>(CollectionUtils.copyOf(reports));
        notifyDataSetChanged();
    }

    public void appendReports(List<ResearchReport> reports) {
        // Example: 10 reports plus 5 new ones notify positions 10 to 14; the start must be read
        // before addAll changes the size.
        int lastIndex = this.reports.size();
        this.reports.addAll(reports);
        notifyItemRangeInserted(lastIndex, reports.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_stock_detail_news_report);
        return new ResearchReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ResearchReportViewHolder) {
            ResearchReportViewHolder reportViewHolder = (ResearchReportViewHolder) holder;
            reportViewHolder.bind(reports.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }
}
