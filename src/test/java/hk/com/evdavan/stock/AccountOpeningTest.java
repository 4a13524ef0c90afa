/*
 * Drives account opening through the real activities under Robolectric against the test server's
 * AccountApi: the SMS phone check, the wizard's pages 0 to 11, progress queries, and the signing
 * of calls. applicant() seeds a server-side application whose first n DONE flags are set, and
 * wizard() or validate() pass the phone check so the app resumes where those flags point. Because
 * screens fill in only after the server answers, the helpers poll with until() for views, dialogs,
 * toasts or private presenter fields before acting. Tests that need the gallery or the camera
 * install MediaStoreStandIn and write small real JPEGs where the app expects them.
 */
package hk.com.evdavan.stock;

import static hk.com.evdavan.stock.AppTestSupport.findText;
import static hk.com.evdavan.stock.AppTestSupport.launchMain;
import static hk.com.evdavan.stock.AppTestSupport.advance;
import static hk.com.evdavan.stock.AppTestSupport.server;
import static hk.com.evdavan.stock.AppTestSupport.startNext;
import static hk.com.evdavan.stock.TradeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import hk.com.evdavan.stock.activity.ContainerActivity;
import hk.com.evdavan.stock.activity.MainActivity;
import hk.com.evdavan.stock.analytics.ApiHelper;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.data.model.BankDepositoryCollection.BankDepository;
import hk.com.evdavan.stock.data.model.Step;
import hk.com.evdavan.stock.data.model.ValidateResultCollection.ValidateResult;
import hk.com.evdavan.stock.presenter.account.MessageValidatePresenter;
import hk.com.evdavan.stock.view.ValidateView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountApi;

/** Opening an account, from the phone check through the wizard's steps. */
@RunWith(RobolectricTestRunner.class)
public class AccountOpeningTest {
    /** The flags of the steps in their order; the first n done put an application at step n. */
    private static final String[] DONE = {"upLoadingFlag", "idConfirmFlag", "witnessFlag", "certifyInstallFlag",
            "stkAcctFlag", "serPwdFlag", "bindBankFlag", "riskEstimateFlag", "visitSurveyFlag"};

    /** The open-account page's "create account", the phone's SMS code, then the wizard at its first step. */
    @Test
    public void createAccountChecksThePhoneAndOpensTheWizard() {
        MainActivity main = launchMain();
        openAccountPage(main).findViewById(R.id.create_account).performClick();
        // No applicant() call comes before this, so the number has no done flags and the wizard
        // must open at page 0.
        ContainerActivity wizard = validate(startNext(main, ContainerActivity.class), "13800000009");

        // Page 0's title is the first entry of create_account_tab_title; later pages use the same
        // index into that array.
        assertEquals(0, pager(wizard).getCurrentItem());
        assertEquals(wizard.getResources().getStringArray(R.array.create_account_tab_title)[0],
                ((TextView) wizard.findViewById(R.id.txt_title)).getText().toString());
        // The expected session is rebuilt from the server's record for the number, so the check
        // fails if the app kept an older session or formats it differently.
        Map<String, String> application = accounts().apply("13800000009").data;
        assertEquals("json;jsessionid=" + application.get("caSession"),
                StockApplication.getInstance().getPortfolioService().getSession());
        // the channel lookup found the number's merchant
        assertEquals("10009", StockApplication.getInstance().getPortfolioService().getMerchantId());
    }

    /** A code the server did not send is refused with its message. */
    @Test
    public void wrongCodeIsRefused() {
        // openValidation(false) opens the plain phone check, not the progress query.
        ContainerActivity validate = openValidation(false);
        requestCode(validate, "13800000002");
        String code = accounts().smsCode("13800000002");
        // Any code but the issued one will do, and the branch keeps the wrong code from matching
        // by chance: if 000000 was issued, 111111 is typed.
        text(validate, R.id.input_validate_no, code.equals("000000") ? "111111" : "000000");
        validate.findViewById(R.id.next_operator).performClick();

        waitForDialogText(validate.getString(R.string.please_input_right_validate_code));
        // A refused code leaves the check screen open, unlike validate(), which waits for it to
        // finish.
        assertFalse(validate.isFinishing());
    }

    /** "Query progress" of an application with rejected items reopens their steps in modify mode. */
    @Test
    public void queryReopensRejectedStepsInModifyMode() {
        // With every step done, only the two need-flags below make this an application to fix
        // rather than a finished one.
        Map<String, String> application = applicant("13800000003", DONE.length);
        application.put("needPersonalInfo", "1");
        application.put("needThirdBank", "1");
        MainActivity main = launchMain();
        openAccountPage(main).findViewById(R.id.query_process).performClick();
        ContainerActivity query = startNext(main, ContainerActivity.class);
        submitCode(query, "13800000003");
        // The rejection summary must be showing before its OK is pressed; OK starts the wizard
        // from the query screen.
        waitForDialogText(query.getString(R.string.reject_reason_summary));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        ContainerActivity wizard = startNext(query, ContainerActivity.class);
        // needPersonalInfo brings the wizard to page 1, and in this mode the previous button is
        // hidden.
        assertEquals(1, pager(wizard).getCurrentItem());
        assertEquals(View.GONE, wizard.findViewById(R.id.previous_step).getVisibility());
    }

    /** The query of a finished application shows the accounts it got. */
    @Test
    public void queryOfAFinishedApplicationShowsItsAccounts() {
        Map<String, String> application = applicant("13800000004", DONE.length);
        application.put("fundAccount", "8100004");
        application.put("shSelect", "2");
        application.put("shAccount", "A000100004");
        // The progress query, opened directly through the Navigator rather than from the
        // open-account page.
        ContainerActivity query = openValidation(true);
        submitCode(query, "13800000004");

        // The fund account appears only after the server answers, hence the wait; the Shanghai
        // account is then checked at once in its own container.
        untilText(query.findViewById(R.id.query_process_fund_container), "8100004");
        assertNotNull(findText(query.findViewById(R.id.query_process_sh_container), "A000100004"));
    }

    /** The wizard's previous button, then back and close, which end it only after a confirm. */
    @Test
    public void wizardGoesBackAndClosesAfterAConfirm() {
        // Five flags done puts the wizard at page 5, with the title taken from index 5 of the tab
        // titles.
        applicant("13800000005", 5);
        ContainerActivity wizard = wizard("13800000005");
        assertEquals(5, pager(wizard).getCurrentItem());
        String[] titles = wizard.getResources().getStringArray(R.array.create_account_tab_title);
        assertEquals(titles[5], ((TextView) wizard.findViewById(R.id.txt_title)).getText().toString());

        wizard.findViewById(R.id.previous_step).performClick();
        assertEquals(4, pager(wizard).getCurrentItem());
        // Going back re-shows page 4, and its protocol text must load again.
        untilText(page(wizard, 4), "Fund account agreement");

        wizard.onBackPressed();
        // Declining the close prompt must leave the wizard running, which is checked after the
        // clock has been advanced.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(16);
        assertFalse(wizard.isFinishing());
        // The toolbar's navigation icon raises the same prompt; confirming it ends the wizard,
        // which until() waits for.
        wizard.findViewById(R.id.navigation_icon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(wizard::isFinishing);
    }

    /** The ID card's front from the gallery and its back from the camera, then the next step. */
    @Test
    public void idCardSidesAreUploaded() throws Exception {
        // The provider is installed before the wizard opens, so every picture the app inserts into
        // the media store lands in gallery.paths.
        MediaStoreStandIn gallery = MediaStoreStandIn.install();
        ContainerActivity wizard = wizard("13800000006");
        View page = page(wizard, 0);
        AccountApi.Application application = accounts().apply("13800000006");

        page.findViewById(R.id.front_upload_container).performClick();
        // Item 1 of the source chooser is the gallery, which must start an ACTION_GET_CONTENT
        // pick; item 0, used for the back, is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(wizard).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = picture(new File(wizard.getCacheDir(), "front.jpg"));
        // The pick returns a file URI to a real small JPEG in the cache dir.
        shadowOf(wizard).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The front counts as uploaded once the server holds an image under key "4"; only then
        // does the test start the back.
        until(() -> application.images.containsKey("4"));

        page.findViewById(R.id.back_upload_container).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(wizard).getNextStartedActivityForResult();
        // The app tells the camera where to write through the cameraPath extra, so the test writes
        // the picture there and returns no data intent.
        picture(new File(camera.intent.getStringExtra("cameraPath")));
        shadowOf(wizard).receiveResult(camera.intent, Activity.RESULT_OK, null);
        until(() -> ((ImageView) page.findViewById(R.id.certification_back_id)).getDrawable() != null);
        // Only the camera picture is inserted into the media store, exactly once; the gallery pick
        // is not.
        assertEquals(Collections.singletonList(camera.intent.getStringExtra("cameraPath")), gallery.paths);

        wizard.findViewById(R.id.nex_step).performClick();
        assertEquals(1, pager(wizard).getCurrentItem());
        // Leaving page 0 sets upLoadingFlag on the server, which is checked right after the page
        // move.
        assertEquals("1", application.data.get("upLoadingFlag"));
    }

    /** The personal details the server holds, the pickers and a date picker, then the commit. */
    @Test
    public void personalInfoIsCompletedAndCommitted() {
        Map<String, String> application = applicant("13800000007", 1);
        // The birthday is removed, so the page must get it from the date picker.
        application.remove("birthday");
        ContainerActivity wizard = wizard("13800000007");
        View page = page(wizard, 1);
        // The page shows the server's details, such as the name, before any field is touched.
        untilText(page, "Li Lei");

        page.findViewById(R.id.prefect_info_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero: month 2 is March, so the server must receive
        // 1990-03-07.
        picker.updateDate(1990, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chooseItem(page, R.id.prefect_info_degree, "Bachelor");
        chooseItem(page, R.id.prefect_info_vocation, "Engineer");
        wizard.findViewById(R.id.nex_step).performClick();

        until(() -> pager(wizard).getCurrentItem() == 2);
        untilText(page(wizard, 2), "Certificate service terms");
        assertEquals("1", application.get("idConfirmFlag"));
        assertEquals("1990-03-07", application.get("birthday"));
        // The chosen texts reach the server as codes, Bachelor as 2 and Engineer as 04; postId is
        // checked too, though applicant() does not seed it.
        assertEquals("2", application.get("educationCode"));
        assertEquals("04", application.get("professionCode"));
        assertEquals("100000", application.get("postId"));

        // Previous goes back page by page to the first, with no dialog left open
        wizard.findViewById(R.id.previous_step).performClick();
        wizard.findViewById(R.id.previous_step).performClick();
        assertEquals(0, pager(wizard).getCurrentItem());
        // Two presses took the wizard from page 2 to page 0; the latest dialog, the date picker or
        // a list, must not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The certificate is downloaded for the ID and recorded, then the wizard goes on. */
    @Test
    public void certificateIsDownloadedAndRecorded() {
        // With three flags done the wizard opens at page 3, where the certificate download starts
        // without a tap.
        Map<String, String> application = applicant("13800000008", 3);
        ContainerActivity wizard = wizard("13800000008");
        assertEquals(3, pager(wizard).getCurrentItem());

        // Both the server's flag and the success toast are awaited before next is pressed.
        until(() -> "1".equals(application.get("certifyInstallFlag")));
        waitForToast(wizard.getString(R.string.install_personal_download_success));
        wizard.findViewById(R.id.nex_step).performClick();
        assertEquals(4, pager(wizard).getCurrentItem());
        untilText(page(wizard, 4), "Fund account agreement");
    }

    /** Shanghai and Shenzhen accounts after reading a protocol and agreeing. */
    @Test
    public void stockAccountsAreOpened() {
        Map<String, String> application = applicant("13800000010", 4);
        ContainerActivity wizard = wizard("13800000010");
        View page = page(wizard, 4);
        ((View) untilText(page, "Fund account agreement").getParent()).performClick();
        // Tapping the protocol row opens a detail dialog, which must be closed before the account
        // choices are tapped.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.protocol_detail_close) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.protocol_detail_close).performClick();

        page.findViewById(R.id.build_account_sh_container).performClick();
        page.findViewById(R.id.build_account_sz_container).performClick();
        page.findViewById(R.id.build_account_protocol_container).performClick();
        // Shanghai, Shenzhen and the agreement row are tapped once each before next.
        wizard.findViewById(R.id.nex_step).performClick();

        until(() -> pager(wizard).getCurrentItem() == 5);
        // The fund account is "8" followed by the userId, e.g. userId 100004 gives 8100004.
        assertEquals("8" + application.get("userId"), application.get("fundAccount"));
        assertEquals("2", application.get("shSelect"));
        assertEquals("2", application.get("szSelect"));
        assertEquals("1", application.get("stkAcctFlag"));
    }

    /** The trade password, used for funds too, reaches the server encrypted with its key. */
    @Test
    public void passwordsAreSetEncrypted() {
        applicant("13800000011", 5);
        ContainerActivity wizard = wizard("13800000011");
        View page = page(wizard, 5);
        // The trade password is typed twice, and the select row makes it the fund password too.
        text(page, R.id.trade, "135790");
        text(page, R.id.trade_repeat, "135790");
        page.findViewById(R.id.set_password_select_container).performClick();
        wizard.findViewById(R.id.nex_step).performClick();

        until(() -> pager(wizard).getCurrentItem() == 6);
        until(() -> bankRow(page(wizard, 6), "China CITIC Bank") != null);
        AccountApi.Application application = accounts().apply("13800000011");
        // Both password types, "1" and "2", must hold the typed value in the server's record.
        assertEquals("135790", application.passwords.get("2"));
        assertEquals("135790", application.passwords.get("1"));
        assertEquals("1", application.data.get("serPwdFlag"));
    }

    /** A bank chosen from the list leads to its card page with its protocol. */
    @Test
    public void bankIsChosenFromTheList() {
        applicant("13800000012", 6);
        // chooseBank checks the pages before and after the tap, so this test also covers the move
        // from page 6 to 7.
        ContainerActivity wizard = chooseBank(wizard("13800000012"), "China CITIC Bank");

        untilText(page(wizard, 7), "CITIC third-party depository agreement");
    }

    /** The chosen bank's card is bound with its password encrypted. */
    @Test
    public void bankCardIsBound() {
        Map<String, String> application = applicant("13800000013", 6);
        ContainerActivity wizard = chooseBank(wizard("13800000013"), "China CITIC Bank");
        View page = page(wizard, 7);
        untilText(page, "CITIC third-party depository agreement");
        // Card number, then its password typed twice; the agreement box is checked directly rather
        // than tapped.
        text(page, R.id.bind_bank_card_no, "6217000000000000");
        text(page, R.id.bind_bank_card_pwd, "246801");
        text(page, R.id.bind_bank_card_repeat_pwd, "246801");
        ((CheckBox) page.findViewById(R.id.bind_bank_read_agree_id)).setChecked(true);
        wizard.findViewById(R.id.nex_step).performClick();

        until(() -> pager(wizard).getCurrentItem() == 8);
        untilText(page(wizard, 8), "How long have you invested in stocks?");
        // applicant() seeded this bank code, and binding must leave it unchanged.
        assertEquals("5100", application.get("bankCode"));
        assertEquals("6217000000000000", accounts().apply("13800000013").bankAccount);
    }

    /** The answers' marks add up to the level shown, 3 + 3 + 2 = 8: balanced. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void riskQuestionnaireShowsTheScoredLevel() {
        Map<String, String> application = applicant("13800000014", 7);
        ContainerActivity wizard = wizard("13800000014");
        View page = page(wizard, 8);
        clickAnswer(page, "Up to 3 years");
        clickAnswer(page, "Up to 10%");
        clickAnswer(page, "Funds");
        wizard.findViewById(R.id.nex_step).performClick();

        // After scoring, the same page shows the level text; only the second next moves on to page
        // 9.
        untilText(page, "稳健型");
        assertEquals("1", application.get("riskEstimateFlag"));
        wizard.findViewById(R.id.nex_step).performClick();
        assertEquals(9, pager(wizard).getCurrentItem());
        untilText(page(wizard, 9), "Are you Li Lei, opening this account yourself?");
    }

    /** The questionnaire names the first question left without an answer. */
    @Test
    public void riskQuestionnaireAsksForAMissingAnswer() {
        applicant("13800000015", 7);
        ContainerActivity wizard = wizard("13800000015");
        // Only question 1 is answered, so the toast must name question 2, the first one left
        // without an answer, through the format string.
        clickAnswer(page(wizard, 8), "Never");
        wizard.findViewById(R.id.nex_step).performClick();

        waitForToast(String.format(wizard.getString(R.string.please_input_answer), 2));
    }

    /** The return-visit survey, its questions filled with the applicant's name, answered and sent. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void returnVisitSurveyIsAnswered() {
        Map<String, String> application = applicant("13800000016", 8);
        ContainerActivity wizard = wizard("13800000016");
        View page = page(wizard, 9);
        untilText(page, "Are you Li Lei, opening this account yourself?");
        // Every radio labelled Yes is clicked, one per question in the survey.
        for (RadioButton yes : views(page, RadioButton.class)) {
            if ("Yes".contentEquals(yes.getText())) {
                yes.performClick();
            }
        }
        wizard.findViewById(R.id.nex_step).performClick();

        // from the survey the wizard skips the big-face page, which only a rejected photo reopens
        until(() -> pager(wizard).getCurrentItem() == 11);
        assertEquals("1", application.get("visitSurveyFlag"));
    }

    /** A rejected big-face photo is taken again and uploaded. */
    @Test
    public void bigFacePhotoIsTakenAgain() throws Exception {
        // retakeBigFace leaves the wizard on page 10 after the new photo has been uploaded.
        ContainerActivity wizard = retakeBigFace("13800000017");

        AccountApi.Application application = accounts().apply("13800000017");
        assertTrue(application.images.containsKey("3"));
        // The upload must clear needPhotoNoHat and store the photo under image key "3".
        assertEquals("0", application.data.get("needPhotoNoHat"));
    }

    /** After the last step the done page shows, and its button ends the wizard. */
    @Test
    public void donePageEndsTheWizard() throws Exception {
        ContainerActivity wizard = retakeBigFace("13800000018");
        wizard.findViewById(R.id.nex_step).performClick();

        // In this modify flow the done page shows the modified-finished title and its modify
        // container.
        assertEquals(11, pager(wizard).getCurrentItem());
        assertEquals(wizard.getString(R.string.open_account_modify_finished),
                ((TextView) wizard.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, page(wizard, 11).findViewById(R.id.modify_account_container).getVisibility());
        wizard.findViewById(R.id.finished_operator).performClick();
        // The finished button ends the wizard at once, with no confirm, unlike back and close.
        assertTrue(wizard.isFinishing());
    }

    /** The step an application resumes at follows the last step whose flag the server set. */
    @Test
    public void resumeStepFollowsTheServerFlags() {
        // Index d holds the step expected after the first d flags are done, e.g. three done
        // resumes at Step.Four.
        Step[] expected = {Step.One, Step.Two, Step.Three, Step.Four, Step.Five, Step.Six, Step.SEVEN, Step.Eight, Step.Nine};
        for (int done = 0; done < expected.length; done++) {
            // Each round uses its own number, 13900000000 to 13900000008, so no round sees
            // another's server data.
            String mobile = "1390000000" + done;
            applicant(mobile, done);
            List<Object> shown = new ArrayList<>();
            // The presenter runs with no screen at all, and RecordingView captures what it would
            // show.
            MessageValidatePresenter presenter = new MessageValidatePresenter(new RecordingView(shown), false);
            presenter.requestCode(mobile);
            // checkCode is called only after the reply to requestCode has set the private
            // messageSessionId.
            until(() -> field(presenter, "messageSessionId") != null);
            presenter.checkCode(mobile, accounts().smsCode(mobile));
            until(() -> !shown.isEmpty());
            // The first thing the view receives must be the step; a message or result arriving
            // first fails the round.
            assertEquals("done " + done, expected[done], shown.get(0));
        }
    }

    /** The servlet takes a call only when its sign, made as ApiHelper makes it, covers its param. */
    @Test
    public void servletRefusesAParamItsSignDoesNotCover() throws Exception {
        // Two params that differ only in company_no, encoded as the app encodes them.
        String param = ApiHelper.encodeParams(Collections.singletonList("company_no=3"));
        String other = ApiHelper.encodeParams(Collections.singletonList("company_no=4"));

        assertEquals("0", bankList(param, ApiHelper.signWithKey(param)));
        // A sign made for one param does not cover the other, so the servlet answers -1 instead of
        // 0.
        assertEquals("-1", bankList(other, ApiHelper.signWithKey(param)));
    }

    private static String bankList(String param, String sign) throws Exception {
        // Runs bankList synchronously with execute() and returns the error number from the reply
        // body; the other arguments are fixed.
        return StockApplication.getInstance().getServiceRegistry().getCreateAccountService()
                .bankList("501536", sign, param, "3").execute().body().getErrorNo();
    }

    /** Records the step the presenter opens (or the message it shows). */
    private static class RecordingView implements ValidateView {
        /**
         * Shared with the test, which reads what the presenter sent in the order it arrived.
         */
        private final List<Object> shown;

        RecordingView(List<Object> shown) {
            this.shown = shown;
        }

        @Override
        public Context getContext() {
            // The presenter gets the application context, since no activity exists in this test.
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showValidate() {
            shown.add("validate");
        }

        @Override
        public void showStepResult(Step step, ValidateResult validateResult) {
            shown.add(step);
        }

        @Override
        public void showValidateResult(ValidateResult validateResult) {
            shown.add(validateResult);
        }

        @Override
        public void showValidateMessage(String message) {
            shown.add(message);
        }

        @Override
        public void showValidateStatus(String message, boolean isShow) {
            shown.add(message);
        }
    }

    /** The device's media store as an app of this target SDK (23) finds it: it takes a picture's path. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Data paths in the order of insertion; insert also derives its ids from this count.
         */
        final List<String> paths = new ArrayList<>();

        static MediaStoreStandIn install() {
            MediaStoreStandIn store = new MediaStoreStandIn();
            // Registered under the media store's authority, so the app's inserts into MediaStore
            // reach this provider.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
            return store;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The id is the new count: the first insert returns the uri with /1 appended, the
            // second /2.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Queries return null, as the tests only check what was inserted.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static AccountApi accounts() {
        return server().api(AccountApi.class);
    }

    /** An application on the server with the applicant's ID on file and its first {@code done} steps done. */
    private static Map<String, String> applicant(String mobile, int done) {
        // The map comes from the server's record for the number, so puts made here and later in
        // the tests change the data the server answers with.
        Map<String, String> data = accounts().apply(mobile).data;
        data.put("idNo", "110101199003071233");
        data.put("customName", "Li Lei");
        data.put("birthday", "1990-03-07");
        data.put("ethnicName", "Han");
        data.put("nativeValue", "Beijing Dongcheng");
        data.put("address", "Beijing Dongcheng");
        data.put("policeOrg", "Dongcheng police");
        data.put("idBeginDate", "2015-06-01");
        data.put("idEndDate", "2035-05-01");
        data.put("bankCode", "5100");
        // Flags are set in DONE order: done 3 sets upLoadingFlag, idConfirmFlag and witnessFlag,
        // and a done above nine throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < done; i++) {
            data.put(DONE[i], "1");
        }
        return data;
    }

    /** The wizard for a number, opened by the phone check as the user resumes. */
    private static ContainerActivity wizard(String mobile) {
        // Passes the plain phone check and returns the wizard it starts.
        return validate(openValidation(false), mobile);
    }

    /** The phone check, as the open-account page's buttons open it. */
    private static ContainerActivity openValidation(boolean query) {
        MainActivity main = launchMain();
        if (query) {
            Navigator.openMessageValidateQuery(main);
        } else {
            Navigator.openMessageValidate(main);
        }
        return startNext(main, ContainerActivity.class);
    }

    /** The trade tab's open-account page of a user not logged in. */
    private static View openAccountPage(MainActivity main) {
        TradeTest.openTradeTab(main);
        // The page is the main activity's whole window, so findViewById searches every view on
        // screen.
        return main.getWindow().getDecorView();
    }

    private static ContainerActivity validate(ContainerActivity validate, String mobile) {
        submitCode(validate, mobile);
        // The check screen finishes once the code is accepted, and the wizard is the activity it
        // started.
        until(validate::isFinishing);
        return startNext(validate, ContainerActivity.class);
    }

    /** Asks for a code, waits for the screen to hold the answer, and sends the code the server issued. */
    private static void submitCode(ContainerActivity validate, String mobile) {
        requestCode(validate, mobile);
        // The code typed is the one the server issued to this number.
        text(validate, R.id.input_validate_no, accounts().smsCode(mobile));
        validate.findViewById(R.id.next_operator).performClick();
    }

    private static void requestCode(ContainerActivity validate, String mobile) {
        text(validate, R.id.mobile_number_et, mobile);
        validate.findViewById(R.id.get_validate_code).performClick();
        // The presenter is read by reflection from the fragment currently in fragment_container.
        Object presenter = field(validate.getSupportFragmentManager().findFragmentById(R.id.fragment_container), "presenter");
        // Waiting for messageSessionId makes sure the code request was answered before any code is
        // typed.
        until(() -> field(presenter, "messageSessionId") != null);
    }

    /** Taps the bank in the list of page 6 and goes on to its card page. */
    private static ContainerActivity chooseBank(ContainerActivity wizard, String bankName) {
        assertEquals(6, pager(wizard).getCurrentItem());
        View page = page(wizard, 6);
        until(() -> bankRow(page, bankName) != null);
        // bankRow is looked up again, as the row found inside until() is not kept.
        bankRow(page, bankName).performClick();
        wizard.findViewById(R.id.nex_step).performClick();
        assertEquals(7, pager(wizard).getCurrentItem());
        return wizard;
    }

    private static View bankRow(View page, String bankName) {
        for (RadioButton radio : views(page, RadioButton.class)) {
            // Bank radios carry their BankDepository as tag; radios without a tag are skipped.
            if (radio.getTag() != null && bankName.equals(((BankDepository) radio.getTag()).getBankName())) {
                // The row holding the radio is returned, so callers tap the whole row.
                return (View) radio.getParent();
            }
        }
        return null;
    }

    /** An application whose big-face photo was rejected: resumed, the photo taken and uploaded. */
    private static ContainerActivity retakeBigFace(String mobile) throws Exception {
        // All nine flags plus a rejected photo: the phone check shows the big-face rejection and
        // then opens page 10.
        applicant(mobile, DONE.length).put("needPhotoNoHat", "1");
        ContainerActivity validate = openValidation(false);
        submitCode(validate, mobile);
        waitForDialogText(validate.getString(R.string.reject_reason_big_face_photo));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ContainerActivity wizard = startNext(validate, ContainerActivity.class);
        assertEquals(10, pager(wizard).getCurrentItem());

        View page = page(wizard, 10);
        // The provider must be in place before the camera picture is saved to the media store.
        MediaStoreStandIn.install();
        page.findViewById(R.id.certification_front_id).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(wizard).getNextStartedActivityForResult();
        // The picture is written at the path the app asked for before the result is delivered.
        picture(new File(camera.intent.getStringExtra("cameraPath")));
        shadowOf(wizard).receiveResult(camera.intent, Activity.RESULT_OK, null);
        untilText(page, wizard.getString(R.string.upload_big_face_success));
        return wizard;
    }

    /** A small JPEG, as the camera or the gallery hands one. */
    private static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A 16 by 10 RGB image written as JPEG; mkdirs makes sure the folders of a camera path
        // exist first.
        ImageIO.write(new BufferedImage(16, 10, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static void chooseItem(View page, int field, String item) {
        page.findViewById(field).performClick();
        // Waits until the latest dialog is a showing list dialog whose items are set.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            // Every item matching the text is clicked, and the field must show that text
            // afterwards.
            if (item.contentEquals(items[i])) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        assertEquals(item, ((TextView) page.findViewById(field)).getText().toString());
    }

    /** Taps an answer row of the risk questionnaire. */
    private static void clickAnswer(View page, String answer) {
        ((View) untilText(page, answer).getParent()).performClick();
    }

    private static ViewPager pager(Activity wizard) {
        return (ViewPager) wizard.findViewById(R.id.viewpager);
    }

    private static View page(ContainerActivity wizard, int position) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager(wizard).getAdapter();
        // Waits until the fragment the adapter gives for the position has a view, then returns
        // that view.
        until(() -> adapter.getItem(position).getView() != null);
        return adapter.getItem(position).getView();
    }

    /**
     * Two overloads: this one searches an activity's views, the next one a view's subtree.
     */
    private static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void text(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void waitForDialogText(String text) {
        until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog must be showing and hold the text somewhere in its window.
            return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
        });
    }

    private static void waitForToast(String text) {
        // The toast must use a layout with an R.id.text view; a toast without one makes
        // findViewById return null and the check throw.
        until(() -> ShadowToast.getLatestToast() != null && text.contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText()));
    }

    private static TextView untilText(View root, String text) {
        TextView[] found = new TextView[1];
        // The one-element array carries the found view out of the lambda, which may only use
        // effectively final locals.
        until(() -> (found[0] = findText(root, text)) != null);
        return found[0];
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth-first, the root before its children, children in their index order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so a field declared in a
            // superclass is not found and ends as an AssertionError.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
