/*
 * Carries a single message session identifier, with Lombok-generated accessors.
 */
package hk.com.evdavan.stock.data.model;

import lombok.Data;

@Data
public class MessageSession {
	private String messageSessionID;
}
