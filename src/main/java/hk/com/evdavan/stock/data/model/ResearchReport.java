/*
 * Lombok data holder for one report's organization, grade name and time.
 */
package hk.com.evdavan.stock.data.model;

import lombok.Data;

@Data
public class ResearchReport {
    private String organizationName;
    private String gradeName;
    private long time;
}
