/*
 * Checked exception carrying a string error code and an error message in its own fields instead of
 * the standard exception message.
 */
package com.zentafen.ra.api.zdca.exception;

public class ZDCARAClientException extends Exception {
	private static final long serialVersionUID = 3649823915013242661L;

	/**
	 * Fixed code strings named after service operations, numbered consecutively from 990001 to
	 * 990012.
	 */
	public static final String Error_DownLoadCert = "990001";
	public static final String Error_IssueCertApply = "990002";
	public static final String Error_downloadCertNoNeed2Code = "990003";
	public static final String Error_freezeCert = "990004";
	public static final String Error_issueCert = "990005";
	public static final String Error_renewCert = "990006";
	public static final String Error_renewCertApply = "990007";
	public static final String Error_revokeCert = "990008";
	public static final String Error_searchCertDetail = "990009";
	public static final String Error_unfreezeCert = "990010";
	public static final String Error_updateCert = "990011";
	public static final String Error_updateCertApply = "990012";

	private String errorCode = null;

	private String errorMsg = null;

	/**
	 * Neither constructor passes text to Exception, so getMessage() returns null and the details
	 * exist only in these two fields; sendMsgToTopRA uses this form with a null code.
	 */
	public ZDCARAClientException(String errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	/**
	 * Leaves errorMsg null.
	 */
	public ZDCARAClientException(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
