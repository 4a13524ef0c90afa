/*
 * Account-data view for risk questions, shown one at a time or as a whole collection, plus a
 * message string.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.QuestionRiskCollection;

public interface QuestionRiskView extends AccountView {

    void showQuestion(QuestionRiskCollection.QuestionRisk question);

    void showQuestions(QuestionRiskCollection collection);

    void showMessage(String message);

}
