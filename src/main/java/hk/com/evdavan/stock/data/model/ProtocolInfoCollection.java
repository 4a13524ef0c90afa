/*
 * Gson-mapped response that carries a list of protocol entries, each field bound to its JSON key
 * through @SerializedName rather than by field name. Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package hk.com.evdavan.stock.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class ProtocolInfoCollection extends BaseCollection {

    public List<ProtocolInfo> results;

    @Data
    public static class ProtocolInfo {
        @SerializedName("econtract_version") private String eContractVersion;
        @SerializedName("modify_date") private String eContractDate;
        @SerializedName("econtract_md5") private String contractMd5;
        @SerializedName("econtract_no") private String eContractNo;
        @SerializedName("econtract_name") private String eContractName;
        @SerializedName("econtract_content") private String eContractContent;
        @SerializedName("econtract_brief") private String eContractBrief;
        /**
         * Starts as "0". The nested class has a no-arg constructor, so Gson runs this initializer,
         * and the value stays "0" when the JSON has no econtract_status key.
         */
        @SerializedName("econtract_status") private String eContractStatus = "0";
    }
}
