/*
 * Wraps a list of dictionary entries, each pairing an enum type with an item name and value; Gson
 * maps the snake_case JSON keys onto camelCase fields.
 */
package hk.com.evdavan.stock.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * @see DataDictionary
 */
@Data
public class DataDictionaryCollection extends BaseCollection {
	/**
	 * Public, so reachable directly as well as through Lombok accessors.
	 */
	public List<DataDictionary> results;

	@Data
	public static class DataDictionary {
		@SerializedName("enum_type")
		private String enumType;
		@SerializedName("item_name")
		private String itemName;
		@SerializedName("item_value")
		private String itemValue;
		private String post;
	}
}
