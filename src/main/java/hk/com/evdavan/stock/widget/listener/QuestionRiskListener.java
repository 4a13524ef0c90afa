package hk.com.evdavan.stock.widget.listener;

import hk.com.evdavan.stock.data.model.QuestionRiskCollection;

/**
 * Callback for a question risk being selected or deselected.
 */
public interface QuestionRiskListener {

    /**
     * the risk was selected
     *
     * @param risk selected
     */
    void onRiskSelected(QuestionRiskCollection.QuestionRisk risk);

    /**
     * the risk was deselected
     *
     * @param risk deselected
     */
    void onRiskDeselected(QuestionRiskCollection.QuestionRisk risk);
}
