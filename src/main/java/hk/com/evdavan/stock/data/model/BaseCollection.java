/*
 * Error fields shared by the response models that extend it, read by Gson from error_info,
 * error_no and code.
 */
package hk.com.evdavan.stock.data.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class BaseCollection {
    @SerializedName("error_info")
    private String errorInfo;

    @SerializedName("error_no")
    private String errorNo;

    private String code;
}
