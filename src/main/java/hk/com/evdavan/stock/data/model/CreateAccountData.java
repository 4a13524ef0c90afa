/*
 * Holds account-opening form state: validated account info, the chosen bank depository, the bank
 * list, and market and mode flags.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

@Data
public class CreateAccountData {
	/**
	 * Both nested objects start non-null, so their fields can be set without creating them first,
	 * while bankList starts null.
	 */
	private ValidateResultCollection.ValidateResult accountInfo = new ValidateResultCollection.ValidateResult();
	private BankDepositoryCollection.BankDepository bankDepository = new BankDepositoryCollection.BankDepository();
	private List<BankDepositoryCollection.BankDepository> bankList;
	private boolean shAccount;
	private boolean szAccount;
	private boolean isModify;
	private boolean isBackBindBank;
}
