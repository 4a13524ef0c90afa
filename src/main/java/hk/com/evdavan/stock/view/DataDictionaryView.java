/*
 * Account-data view for data dictionary entries and their validation. Three methods take a
 * DataDictionaryCollection, and three take a dictionary list paired with a ValidateResult. The
 * rest report a lone validation result, a success flag with a message, or an empty set.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.DataDictionaryCollection;
import hk.com.evdavan.stock.data.model.ValidateResultCollection;

import java.util.List;

public interface DataDictionaryView extends AccountView {

    void showDataDictionary(DataDictionaryCollection collection);

    void showValidateResult(ValidateResultCollection.ValidateResult result);

    void showDataList(List<DataDictionaryCollection.DataDictionary> dictionaries, ValidateResultCollection.ValidateResult result);

    void showDataResult(boolean success, String message);

    void showDictionaryItem(DataDictionaryCollection collection);

    void showDictionaryList(List<DataDictionaryCollection.DataDictionary> dictionaries, ValidateResultCollection.ValidateResult result);

    void showDictionaryTip(DataDictionaryCollection collection);

    void showDictionaryTips(List<DataDictionaryCollection.DataDictionary> dictionaries, ValidateResultCollection.ValidateResult result);

    void showDictionaryEmpty();

}
