/*
 * Data holder whose accessors, equals, hashCode and toString Lombok generates.
 */
package hk.com.evdavan.stock.data.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class BuyableCount {
	private long serverTime;
	private long enableAmount;
	private String storeUnit;
	/**
	 * Gson fills this from the JSON key enbuyAmount.
	 */
	@SerializedName("enbuyAmount")
	private long buyableAmount;
	private long highAmount;
}
