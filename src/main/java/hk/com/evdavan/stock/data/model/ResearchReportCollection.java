/*
 * Gson-style page of research reports with a server time and an end flag.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

@Data
public class ResearchReportCollection {
    private long serverTime;
    private boolean isEnd;
    private List<ResearchReport> items;
}
