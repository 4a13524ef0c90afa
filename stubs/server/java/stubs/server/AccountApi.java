/*
 * Serves the account-opening routes of a StubServer from in-memory state built on the account.json
 * seed and an RSA key pair generated at construction. An SMS request stores a six-digit code per
 * mobile number; a matching validation consumes it, merges the forward_url query with the data
 * form and passes the result to the servlet dispatcher. The dispatcher checks the MD5 sign, then
 * answers seed-backed function numbers directly. Any other function needs the application found by
 * user_id and a session that ends in its caSession. Each step writes fields and flags into the
 * application's data map, and later steps check earlier flags: the certificate needs
 * idConfirmFlag, fund opening needs certifyInstallFlag, and stock accounts need fundAccount.
 * Passwords arrive RSA-encrypted with the public key from function 1000000, and the handlers that
 * touch state are synchronized on the instance.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;

/**
 * Account opening. The account servlet (https://account.example/thirdFap/servlet/&lt;session&gt;,
 * one funcNo per call), the SMS check, the certificate authority (zdca) and the channel lookup on
 * the trade host. Every servlet call carries param = Base64(URL-encoded query) and
 * sign = MD5(upper(param + MD5(merchant md5key))), the rule of ApiHelper.signWithKey; a call whose
 * sign does not match is refused. One application per mobile number: each step stores what it sends
 * and the answer of 501521 carries the flags that tell where the application stands. Dictionary,
 * banks, protocols and questions come from stubs/account.json.
 */
public class AccountApi {
    private static final String TRADE = "trade.example";

    /** An application: its data under the names of the app's ValidateResult, flags included. */
    public static class Application {
        public final Map<String, String> data = new LinkedHashMap<>();
        public final Map<String, String> images = new LinkedHashMap<>();
        public final Map<String, String> passwords = new LinkedHashMap<>();
        public String bankAccount;
        public String riskAnswers;
        public String surveyAnswers;
        boolean certificateIssued;

        boolean done(String flag) {
            return "1".equals(data.get(flag));
        }
    }

    private final JsonObject seed = StubServer.seed("account.json").getAsJsonObject();
    private final String md5key = seed.getAsJsonObject("merchant").get("md5key").getAsString();
    private final Map<String, Application> applications = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Random random = new Random();
    private final KeyPair rsa;

    public AccountApi(StubServer server) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            rsa = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.route("GET", TRADE, "api/search/customer/tiger/{mobile}", this::channel);
        server.route("GET", TRADE, "v1/register/sms/request", this::smsRequest);
        server.route("POST", TRADE, "v1/register/sms/validation", this::smsValidation);
        server.route("GET", TRADE, "v1/zdca", this::certificate);
        server.route("POST", "account.example", "thirdFap/servlet/{session}",
                r -> servlet(r.params(), r.pathParam("session")));
    }

    /** The code the last SMS to this number carried. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The video witness accepted the applicant (called by the video server). */
    public synchronized void witnessed(String userId) {
        Application app = byUser(userId);
        if (app != null) {
            app.data.put("witnessFlag", "1");
        }
    }

    /** The signature ApiHelper.signWithKey makes for a param. */
    private String sign(String param) {
        return md5((param + md5(md5key)).toUpperCase());
    }

    private Reply channel(Request r) {
        for (JsonElement channel : seed.getAsJsonArray("channels")) {
            if (channel.getAsJsonObject().get("mobile").getAsString().equals(r.pathParam("mobile"))) {
                return Reply.json(channel);
            }
        }
        return Reply.status(404, message("No channel for this number"));
    }

    private synchronized Reply smsRequest(Request r) {
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Reply.status(400, message("Not a mobile number"));
        }
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        Map<String, String> session = new LinkedHashMap<>();
        session.put("messageSessionID", mobile);
        return Reply.json(session);
    }

    /** A right code forwards the request to the account servlet (forward_url with data as its form). */
    private synchronized Reply smsValidation(Request r) throws Exception {
        String mobile = r.param("messageSessionID");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(r.param("messageVerificationCode"))) {
            return Reply.status(417, message("Wrong verification code"));
        }
        smsCodes.remove(mobile);
        Map<String, String> params = decode(new URI(r.param("forward_url")).getRawQuery());
        params.putAll(decode(r.param("data")));
        if (!mobile.equals(params.get("mobile_no"))) {
            return Reply.status(417, message("The code was sent to another number"));
        }
        return servlet(params, "json");
    }

    private synchronized Reply certificate(Request r) {
        Map<String, Object> result = new LinkedHashMap<>();
        Application app = null;
        for (Application each : applications.values()) {
            if (r.param("ID") != null && r.param("ID").equals(each.data.get("idNo"))) {
                app = each;
            }
        }
        boolean issued = app != null && app.done("idConfirmFlag");
        if (issued) {
            app.certificateIssued = true;
        }
        result.put("status", issued);
        result.put("code", issued ? 0 : 1404);
        result.put("message", issued ? "Certificate issued" : "No application for this ID");
        return Reply.json(result);
    }

    private synchronized Reply servlet(Map<String, String> p, String session) throws Exception {
        String param = p.get("param");
        if (param == null || !sign(param).equals(p.get("sign"))) {
            return fail("Signature check failed");
        }
        String funcNo = String.valueOf(p.get("funcNo"));
        switch (funcNo) {
            case "501521":
                return ok(apply(p.get("mobile_no")).data);
            case "1000000":
                RSAPublicKey key = (RSAPublicKey) rsa.getPublic();
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put("modulus", key.getModulus().toString(16));
                entry.put("publicExponent", key.getPublicExponent().toString(16));
                return ok(entry);
            case "501501":
                JsonElement items = seed.getAsJsonObject("dictionary").get(p.get("enum_type"));
                return items == null ? fail("Unknown dictionary " + p.get("enum_type")) : ok(items);
            case "501557":
                List<Object> posts = new ArrayList<>();
                for (JsonElement each : seed.getAsJsonArray("postcodes")) {
                    if (String.valueOf(p.get("addr")).contains(each.getAsJsonObject().get("area").getAsString())) {
                        posts.add(each);
                    }
                }
                return ok(posts);
            case "501536":
                return ok(seed.get("banks"));
            case "501558":
                return ok(protocols("category", p.get("category_englishname")));
            case "501559":
                return ok(protocols("econtract_no", p.get("econtract_no")));
        }
        Application app = byUser(p.get("user_id"));
        if (app == null || !session.equals("json;jsessionid=" + app.data.get("caSession"))) {
            return fail("Your session has ended: validate your phone again");
        }
        switch (funcNo) {
            case "2000002":
                return ok(app.data);
            case "501525":
            case "501526":
                return upload(app, p.get("img_type"), p.get("img_data"));
            case "501561":
                String flag = REJECT_FIELDS.get(p.get("fieldname"));
                if (flag == null) {
                    return fail("Unknown item " + p.get("fieldname"));
                }
                app.data.put(flag, "0");
                return ok();
            case "501528":
                return commitInfo(app, p);
            case "2000000":
                if (!app.certificateIssued) {
                    return fail("No certificate has been issued");
                }
                app.data.put("certifyInstallFlag", p.get("cert_flag"));
                return ok();
            case "2000001":
                Map<String, String> status = new LinkedHashMap<>();
                status.put("certifyStatus", app.done("certifyInstallFlag") ? "1" : "0");
                return ok(status);
            case "501533":
                if (!app.done("certifyInstallFlag")) {
                    return Reply.status(400, message("Install the certificate first"));
                }
                app.data.put("fundAccount", "8" + app.data.get("userId"));
                return Reply.json(action("Fund account opened"));
            case "501534":
                return stockAccounts(app, p);
            case "501535":
                return password(app, p);
            case "501538":
                return bindBank(app, p);
            case "501539":
            case "501541":
                return ok(questions(funcNo.equals("501539") ? "risk" : "survey"));
            case "501540":
                return riskResult(app, p.get("q_a_args"));
            case "501542":
                if (answered("survey", p.get("q_a_args")) == null) {
                    return fail("Please answer every question");
                }
                app.surveyAnswers = p.get("q_a_args");
                app.data.put("visitSurveyFlag", "1");
                return ok();
        }
        return fail("Unknown function " + funcNo);
    }

    private static final Map<String, String> REJECT_FIELDS = new LinkedHashMap<>();
    private static final Map<String, String> INFO_FIELDS = new LinkedHashMap<>();

    static {
        REJECT_FIELDS.put("need_photo", "needPhoto");
        REJECT_FIELDS.put("personal_info", "needPersonalInfo");
        REJECT_FIELDS.put("need_third_deposit", "needThirdBank");
        String[] info = {"idno", "idNo", "custname", "customName", "usersex", "userSex", "ethnicname", "ethnicName",
                "addr", "address", "native", "nativeValue", "policeorg", "policeOrg", "idtype", "idType",
                "nationality", "nationality", "idbegindate", "idBeginDate", "idenddate", "idEndDate",
                "birthday", "birthday", "postid", "postId", "branchno", "branchNo", "edu", "educationCode",
                "profession_code", "professionCode", "infocolect_channel", "infoCollectChannel",
                "third_channel_number", "thirdChannelNumber"};
        for (int i = 0; i < info.length; i += 2) {
            INFO_FIELDS.put(info[i], info[i + 1]);
        }
    }

    /** The application of a mobile number, made on its first validation. */
    public synchronized Application apply(String mobile) {
        Application app = applications.get(mobile);
        if (app == null) {
            app = new Application();
            app.data.put("userId", String.valueOf(100001 + applications.size()));
            app.data.put("caSession", new BigInteger(64, random).toString(16));
            for (Map.Entry<String, JsonElement> each : seed.getAsJsonObject("newApplication").entrySet()) {
                app.data.put(each.getKey(), each.getValue().getAsString());
            }
            applications.put(mobile, app);
        }
        return app;
    }

    private Reply upload(Application app, String type, String image) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(String.valueOf(image));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0 || !"345".contains(String.valueOf(type))) {
            return fail("Not a picture");
        }
        app.images.put(type, image);
        if (app.images.containsKey("4") && app.images.containsKey("5")) {
            app.data.put("upLoadingFlag", "1");
        }
        if ("3".equals(type)) {
            app.data.put("needPhotoNoHat", "0");
        }
        return ok(app.data);
    }

    private Reply commitInfo(Application app, Map<String, String> p) {
        for (Map.Entry<String, String> field : INFO_FIELDS.entrySet()) {
            String value = p.get(field.getKey());
            if (value == null || value.isEmpty()) {
                return fail("Missing " + field.getKey());
            }
        }
        if (!p.get("idno").matches("\\d{17}[\\dX]")) {
            return fail("Not an ID number");
        }
        for (Map.Entry<String, String> field : INFO_FIELDS.entrySet()) {
            app.data.put(field.getValue(), p.get(field.getKey()));
        }
        app.data.put("idConfirmFlag", "1");
        return ok();
    }

    private Reply stockAccounts(Application app, Map<String, String> p) {
        boolean sh = "1".equals(p.get("sha_str")), sz = "1".equals(p.get("sza_str"));
        if (app.data.get("fundAccount") == null || !(sh || sz)) {
            return Reply.status(400, message("Choose an exchange after the fund account is opened"));
        }
        String number = String.format("%09d", Integer.parseInt(app.data.get("userId")));
        if (sh) {
            app.data.put("shSelect", "2");
            app.data.put("shAccount", "A" + number);
        }
        if (sz) {
            app.data.put("szSelect", "2");
            app.data.put("szAccount", "0" + number);
        }
        if ("1".equals(p.get("shfnd_str"))) {
            app.data.put("shFund", "F" + number);
        }
        if ("1".equals(p.get("szfnd_str"))) {
            app.data.put("szFund", "9" + number);
        }
        app.data.put("stkAcctFlag", "1");
        return Reply.json(action("Stock accounts opened"));
    }

    private Reply password(Application app, Map<String, String> p) {
        String password = decrypt(p.get("password"));
        if (password == null || !password.matches("\\d{6}")) {
            return fail("A password is six digits");
        }
        if ("1".equals(p.get("is_same")) && "1".equals(p.get("pwd_type")) && !password.equals(app.passwords.get("2"))) {
            return fail("The fund password differs from the trade password");
        }
        app.passwords.put(p.get("pwd_type"), password);
        if (app.passwords.containsKey("1") && app.passwords.containsKey("2")) {
            app.data.put("serPwdFlag", "1");
        }
        return ok();
    }

    private Reply bindBank(Application app, Map<String, String> p) {
        JsonObject bank = null;
        for (JsonElement each : seed.getAsJsonArray("banks")) {
            if (each.getAsJsonObject().get("bankcode").getAsString().equals(p.get("bank_code"))) {
                bank = each.getAsJsonObject();
            }
        }
        if (bank == null) {
            return fail("Unknown bank");
        }
        if ("1".equals(bank.get("iscard").getAsString()) && !String.valueOf(p.get("bank_account")).matches("\\d{16,19}")) {
            return fail("Not a card number");
        }
        if ("1".equals(bank.get("zzispwd").getAsString())) {
            String password = decrypt(p.get("bank_pwd"));
            if (password == null || !password.matches("\\d{6}")) {
                return fail("Wrong card password");
            }
        }
        app.bankAccount = p.get("bank_account");
        app.data.put("bankCode", p.get("bank_code"));
        app.data.put("bindBankFlag", "1");
        return ok();
    }

    /** The marks of the answers chosen, summed from the seed (not from the marks the app sends). */
    private Reply riskResult(Application app, String answers) {
        Integer score = answered("risk", answers);
        if (score == null) {
            return fail("Please answer every question");
        }
        for (JsonElement level : seed.getAsJsonObject("risk").getAsJsonArray("levels")) {
            if (score <= level.getAsJsonObject().get("max").getAsInt()) {
                app.riskAnswers = answers;
                app.data.put("riskEstimateFlag", "1");
                return ok(level);
            }
        }
        return fail("No risk level for " + score);
    }

    /** The summed marks of "queId_ansId_mark|..." answers, or null when a question is unanswered. */
    private Integer answered(String set, String answers) {
        Set<String> chosen = new HashSet<>();
        for (String answer : String.valueOf(answers).split("\\|")) {
            String[] parts = answer.split("_");
            if (parts.length >= 2) {
                chosen.add(parts[0] + "_" + parts[1]);
            }
        }
        int score = 0;
        for (JsonElement question : seed.getAsJsonObject(set).getAsJsonArray("questions")) {
            boolean any = false;
            for (JsonElement answer : question.getAsJsonObject().getAsJsonArray("answers")) {
                JsonObject a = answer.getAsJsonObject();
                if (chosen.contains(question.getAsJsonObject().get("que_id").getAsString() + "_" + a.get("ans_id").getAsString())) {
                    score += a.get("mark").getAsInt();
                    any = true;
                }
            }
            if (!any) {
                return null;
            }
        }
        return score;
    }

    /** One row per answer, as QuestionRiskCollection reads them. */
    private List<Object> questions(String set) {
        List<Object> rows = new ArrayList<>();
        JsonObject questions = seed.getAsJsonObject(set);
        for (JsonElement q : questions.getAsJsonArray("questions")) {
            for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                JsonObject row = new JsonObject();
                for (Map.Entry<String, JsonElement> field : a.getAsJsonObject().entrySet()) {
                    row.add(field.getKey(), field.getValue());
                }
                row.add("sub_id", questions.get("sub_id"));
                for (String key : new String[]{"que_id", "q_name", "type"}) {
                    row.add(key, q.getAsJsonObject().get(key));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private List<Object> protocols(String key, String value) {
        List<Object> found = new ArrayList<>();
        for (JsonElement each : seed.getAsJsonArray("protocols")) {
            if (each.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(each);
            }
        }
        return found;
    }

    private Application byUser(String userId) {
        for (Application app : applications.values()) {
            if (app.data.get("userId").equals(userId)) {
                return app;
            }
        }
        return null;
    }

    /** "encrypt_rsa:" + hex of the RSA cipher text made with the key of 1000000. */
    private String decrypt(String value) {
        if (value == null || !value.startsWith("encrypt_rsa:")) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            String hex = value.substring("encrypt_rsa:".length());
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> decode(String query) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : String.valueOf(query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply ok() {
        return ok(new ArrayList<>());
    }

    /** A collection answer: a list or JSON array as results, or one result. */
    private static Reply ok(Object results) {
        boolean many = results instanceof List || results instanceof JsonElement && ((JsonElement) results).isJsonArray();
        List<Object> one = new ArrayList<>();
        one.add(results);
        return collection("0", "", many ? results : one);
    }

    private static Reply fail(String info) {
        return collection("-1", info, new ArrayList<>());
    }

    private static Reply collection(String errorNo, String errorInfo, Object results) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error_no", errorNo);
        body.put("error_info", errorInfo);
        body.put("results", results);
        return Reply.json(body);
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("message", text);
        return result;
    }

    private static Map<String, Object> action(String text) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", true);
        result.put("message", text);
        return result;
    }
}
