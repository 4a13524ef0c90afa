package hk.com.evdavan.stock.ui.contract;

/**
 * Finds the chosen bank's protocol, loads its content, and binds the bank card.
 */
public interface ProgressView {
    void findProtocol();
    void loadProtocolContent();
    void bindCard(String bankCode, String bankAccount, String password, String opType, boolean main);
}
