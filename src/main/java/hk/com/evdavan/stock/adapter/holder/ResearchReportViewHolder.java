/*
 * Fills three text views, found once in the constructor, with a ResearchReport's organization
 * name, grade name and formatted date. The holder keeps no reference to the report and has no
 * click handling.
 */
package hk.com.evdavan.stock.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.data.model.ResearchReport;
import hk.com.evdavan.stock.b.format.DateUtils;

public class ResearchReportViewHolder extends RecyclerView.ViewHolder {

    private final TextView nameView;
    private final TextView gradeView;
    private final TextView dateView;

    public ResearchReportViewHolder(View itemView) {
        super(itemView);

        nameView = (TextView) itemView.findViewById(R.id.name);
        gradeView = (TextView) itemView.findViewById(R.id.grade);
        dateView = (TextView) itemView.findViewById(R.id.date);
    }

    public void bind(ResearchReport report) {
        nameView.setText(report.getOrganizationName());
        gradeView.setText(report.getGradeName());
        dateView.setText(DateUtils.formatDate(report.getTime()));
    }
}
