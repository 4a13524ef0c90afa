/*
 * Routes certificate operations to a service layer: a caller gets the shared instance through
 * getInstance, loads settings with init, then passes requests to sendMsgToTopRA. That method reads
 * the request's opertype, picks the matching service method, and hands it the request together
 * with the loaded Properties. Person, enterprise and operator variants of an operation are
 * separate opertype values but reach the same service method, so only the service sees the
 * difference. The singleton and its Properties are the shared state; requests sent before init run
 * with null settings.
 */
package com.zentafen.ra.api.zdca.client;

import com.zentafen.ra.api.zdca.beans.ZDCARequest;
import com.zentafen.ra.api.zdca.beans.ZDCAResponse;
import com.zentafen.ra.api.zdca.exception.ZDCARAClientException;
import com.zentafen.ra.api.zdca.service.RaApiService;
import com.zentafen.ra.api.zdca.service.impl.RAApiServiceImpl;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class RA_ZDCAApiClient {
	
	/**
	 * Opertype values matched exactly by sendMsgToTopRA; the prefix names the subject and the rest
	 * the operation, and the person, enterprise and operator forms of one operation select a
	 * shared service method.
	 */
	public static final String PERSON_CERT_APPLY = "personCertApply";
	public static final String ENT_CERT_APPLY = "entCertApply";
	public static final String PERSON_CERT_DOWNLOAD = "personCertApplyAndDownload";
	public static final String ENT_CERT_DOWNLOAD = "entCertApplyAndDownload";
	public static final String OPER_CERT_DOWNLOAD = "operatorCertApplyAndDownload";
	public static final String PERSON_UPDATE_APPLY = "personUpdateApply";
	/**
	 * Has the same value as PERSON_UPDATE_APPLY, so a request using either constant is routed to
	 * updateCertApply.
	 */
	public static final String PERSON_UPDATECERT_APPLY = "personUpdateApply";
	public static final String ENT_UPDATE_APPLY = "entUpdateApply";
	public static final String OPER_UPDATE_APPLY = "operatorUpdateApply";
	public static final String PERSON_UPDATE_CERT = "personUpdateApplyAndDownload";
	public static final String ENT_UPDATE_CERT = "entUpdateApplyAndDownload";
	public static final String OPER_UPDATE_CERT = "operatorUpdateApplyAndDownload";
	public static final String PERSON_RENEW_APPLY = "personRenewApply";
	public static final String ENT_RENEW_APPLY = "entRenewApply";
	public static final String OPER_RENEW_APPLY = "operatorRenewApply";
	public static final String PERSON_RENEW_DOWNLOAD = "personRenewApplyAndDownload";
	public static final String ENT_RENEW_DOWNLOAD = "entRenewApplyAndDownload";
	public static final String OPER_RENEW_DOWNLOAD = "operatorRenewAndDownload";
	public static final String PERSON_FREEZE_CERT = "personFreezeCert";
	public static final String ENT_FREEZE_CERT = "entFreezeCert";
	public static final String OPER_FREEZE_CERT = "operatorFreezeCert";  
	public static final String PERSON_UNFREEZE_CERT = "personUnfreezeCert";
	/**
	 * The value has no trailing whitespace, so an opertype of exactly that string selects this
	 * constant's branch.
	 */
	public static final String ENT_UNFREEZE_CERT = "entUnfreezeCert";
	public static final String OPER_UNFREEZE_CERT = "operatorUnfreezeCert";
	public static final String PERSON_REVOKE_CERT = "personRevokeCert";
	public static final String ENT_REVOKE_CERT = "entRevokeCert";
	public static final String OPER_REVOKE_CERT = "operatorRevokeCert";
	public static final String PERSON_CERT_DOWNLOAD_2CODE = "personDownloadCert";
	public static final String ENT_CERT_DOWNLOAD_2CODE = "entDownloadCert";
	public static final String OPER_CERT_DOWNLOAD_2CODE = "operDownloadCert";
	public static final String PERSON_CERT_QUERY = "personCertQuery";
	public static final String ENT_CERT_QUERY = "entCertQuery";
	public static final String OPER_CERT_QUERY = "operatorCertQuery";
	public static final String OPERATOR_CERT_APPLY = "operatorCertApply";

	/**
	 * The private constructor leaves getInstance as the only way to obtain an object.
	 */
	private RA_ZDCAApiClient() {

	}

	/**
	 * The single shared instance, created lazily by getInstance and the target of the static init
	 * method.
	 */
	private static RA_ZDCAApiClient client = null;

	/**
	 * Settings handed to every service call; stays null until init loads a file, and each
	 * successful init replaces the whole object rather than merging keys.
	 */
	private Properties globalProp = null;

	/*
	 * Loads the given properties file into the existing instance; does nothing
	 * before getInstance() has been called.
	 */
	public static void init(String file) {
		// A missing or unreadable file raises an IllegalStateException; globalProp then keeps
		// whatever it held before.
		if (client != null) {
			InputStream in = null;
			// Loading into a separate object and installing it only after prop.load succeeds is
			// what lets a failed load keep the old settings.
			Properties prop = new Properties();
			try {
				in = new FileInputStream(file);
				prop.load(in);
				client.setGlobalProp(prop);
			} catch (FileNotFoundException e) {
				throw new IllegalStateException(e);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			} finally {
				// Close errors are only printed, so they cannot replace the load result or an
				// exception already being thrown.
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Creates the instance on first call; later calls return the same object, including any
	 * settings init has loaded into it.
	 */
	public static RA_ZDCAApiClient getInstance() {
		if (client == null) {
			client = new RA_ZDCAApiClient();
		}
		return client;
	}

	public Properties getGlobalProp() {
		return globalProp;
	}

	public void setGlobalProp(Properties globalProp) {
		this.globalProp = globalProp;
	}

	/**
	 * Returns the service's response for the matched opertype, or null when the value matches no
	 * constant.
	 */
	public ZDCAResponse sendMsgToTopRA(ZDCARequest req)
			throws ZDCARAClientException {

		ZDCAResponse response = null;
		String opertType = req.getValue("opertype");
		// Blank means null, empty or whitespace only; the exception carries no error code and a
		// message key as its text.
		if (opertType == null || "".equals(opertType.trim())) {
			throw new ZDCARAClientException(null, "error.biz.opertype");
		}
		// A new service object is built per call; the settings travel as an argument rather than
		// being held by the service.
		RaApiService service = new RAApiServiceImpl();
		// Matching uses the untrimmed value and is case-sensitive, so for example "
		// personCertApply" passes the blank check but matches no branch and yields null.
		if (opertType.equals(PERSON_CERT_APPLY)) {
			response = service.issueCertApply(req, globalProp);
		} else if (opertType.equals(ENT_CERT_APPLY)) {
			response = service.issueCertApply(req, globalProp);
		} else if (opertType.equals(PERSON_CERT_DOWNLOAD)) {
			response = service.downloadCertNoNeed2Code(req, globalProp);
		} else if (opertType.equals(ENT_CERT_DOWNLOAD)) {
			response = service.downloadCertNoNeed2Code(req, globalProp);
		} else if (opertType.equals(OPER_CERT_DOWNLOAD)) {
			response = service.downloadCertNoNeed2Code(req, globalProp);
		} else if (opertType.equals(OPERATOR_CERT_APPLY)) {
			response = service.issueCertApply(req, globalProp);
		} else if (opertType.equals(PERSON_UPDATE_APPLY)) {
			response = service.updateCertApply(req, globalProp);
		} else if (opertType.equals(ENT_UPDATE_APPLY)) {
			response = service.updateCertApply(req, globalProp);
		} else if (opertType.equals(OPER_UPDATE_APPLY)) {
			response = service.updateCertApply(req, globalProp);
		} else if (opertType.equals(PERSON_UPDATE_CERT)) {
			// OPER_UPDATE_CERT has a branch of its own below.
			response = service.updateCert(req, globalProp);
		} else if (opertType.equals(ENT_UPDATE_CERT)) {
			response = service.updateCert(req, globalProp);
		} else if (opertType.equals(OPER_UPDATE_CERT)) {
			response = service.updateCert(req, globalProp);
		} else if (opertType.equals(PERSON_RENEW_APPLY)) {
			response = service.renewCertApply(req, globalProp);
		} else if (opertType.equals(ENT_RENEW_APPLY)) {
			response = service.renewCertApply(req, globalProp);
		} else if (opertType.equals(OPER_RENEW_APPLY)) {
			response = service.renewCertApply(req, globalProp);
		} else if (opertType.equals(PERSON_RENEW_DOWNLOAD)) {
			response = service.renewCert(req, globalProp);
		} else if (opertType.equals(ENT_RENEW_DOWNLOAD)) {
			response = service.renewCert(req, globalProp);
		} else if (opertType.equals(OPER_RENEW_DOWNLOAD)) {
			response = service.renewCert(req, globalProp);
		} else if (opertType.equals(PERSON_FREEZE_CERT)) {
			response = service.freezeCert(req, globalProp);
		} else if (opertType.equals(ENT_FREEZE_CERT)) {
			response = service.freezeCert(req, globalProp);
		} else if (opertType.equals(OPER_FREEZE_CERT)) {
			response = service.freezeCert(req, globalProp);
		} else if (opertType.equals(PERSON_UNFREEZE_CERT)) {
			response = service.unfreezeCert(req, globalProp);
		} else if (opertType.equals(ENT_UNFREEZE_CERT)) {
			response = service.unfreezeCert(req, globalProp);
		} else if (opertType.equals(OPER_UNFREEZE_CERT)) {
			response = service.unfreezeCert(req, globalProp);
		} else if (opertType.equals(PERSON_REVOKE_CERT)) {
			response = service.revokeCert(req, globalProp);
		} else if (opertType.equals(ENT_REVOKE_CERT)) {
			response = service.revokeCert(req, globalProp);
		} else if (opertType.equals(OPER_REVOKE_CERT)) {
			response = service.revokeCert(req, globalProp);
		} else if (opertType.equals(PERSON_CERT_DOWNLOAD_2CODE)) {
			response = service.downLoadCert(req, globalProp);
		} else if (opertType.equals(ENT_CERT_DOWNLOAD_2CODE)) {
			response = service.downLoadCert(req, globalProp);
		} else if (opertType.equals(OPER_CERT_DOWNLOAD_2CODE)) {
			response = service.downLoadCert(req, globalProp);
		} else if (opertType.equals(PERSON_CERT_QUERY)) {
			response = service.searchCertDetail(req, globalProp);
		} else if (opertType.equals(ENT_CERT_QUERY)) {
			response = service.searchCertDetail(req, globalProp);
		} else if (opertType.equals(OPER_CERT_QUERY)) {
			response = service.searchCertDetail(req, globalProp);
		} else if (opertType.equals(PERSON_UPDATE_APPLY)) {
			response = service.updateCertApply(req, globalProp);
		}

		return response;
	}
}
