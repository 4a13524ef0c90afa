package hk.com.evdavan.stock.ui.contract;

/**
 * Loads the person info and the ethnic, occupation and education dictionaries, and submits the info.
 */
public interface Pullable {
    void loadPersonInfo();
    void loadEthnicDictionary(boolean refresh);
    void submit();
    void loadOccupationDictionary(boolean refresh);
    void loadEducationDictionary(boolean refresh);
}
