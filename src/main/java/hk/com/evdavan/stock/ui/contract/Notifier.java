package hk.com.evdavan.stock.ui.contract;

/**
 * Loads a questionnaire's questions and submits its answers.
 */
public interface Notifier {
    void loadQuestions(String questionCode);
    void submitAnswers(String questionCode, String answers);
}
