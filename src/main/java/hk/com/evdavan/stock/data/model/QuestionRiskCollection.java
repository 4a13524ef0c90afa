/*
 * Gson-mapped list of risk questionnaire rows, each pairing a question with one answer and its
 * risk result. The rows also hold selection state, index and choice type, which the UI can set
 * while answering.
 */
package hk.com.evdavan.stock.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class QuestionRiskCollection extends BaseCollection {

    public List<QuestionRisk> results;

    @Data
    public class QuestionRisk {
        @SerializedName("sub_id") private String subId;
        @SerializedName("que_id") private String queId;
        @SerializedName("q_name") private String qName;
        @SerializedName("ans_id") private String ansId;
        @SerializedName("a_name") private String aName;
        private String mark;
        @SerializedName("c_a_id") private String cAId;
        @SerializedName("riskexp") private String riskExp;
        @SerializedName("riskdesc") private RiskType riskType;
        @SerializedName("remark") private String reMark;

        private String answerValue;

        private boolean isCheck; //单选或者multi选中的状态值
        private int quesIndex;
        private ChooseType type;

    }

    public enum RiskType {
        @SerializedName("保守型") LOW_RISK("保守型"),
        @SerializedName("相对保守型") RELATIVE_LOW_RISK("相对保守型"),
        @SerializedName("稳健型") MID_RISK("稳健型"),
        @SerializedName("相对积极型") RELATIVE_HIGH_RISK("相对积极型"),
        @SerializedName("积极型") HIGH_RISK("积极型");

        private String name;

        RiskType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum ChooseType {
        /**
         * JSON "0" maps to RADIO and "1" maps to CHECKBOX.
         */
        @SerializedName("0") RADIO,
        @SerializedName("1") CHECKBOX
    }
}
