/*
 * Drives the account-opening wizard to its video witness page and through the witness against the
 * stub servers. openWitnessPage seeds an application for a fresh mobile number with the ID and
 * personal-info steps already done. It then passes the SMS check with the code the stub stored and
 * returns the wizard, which resumes at page index 2. witness ticks the agreement, opens the video
 * activity, tells VideoApi the staff's decision, and then taps apply. until advances the paused
 * clock a frame per poll, and a separate test posts to the queue server directly to check its
 * signature rule.
 */
package hk.com.evdavan.stock;

import static hk.com.evdavan.stock.AppTestSupport.advance;
import static hk.com.evdavan.stock.AppTestSupport.launchMain;
import static hk.com.evdavan.stock.AppTestSupport.server;
import static hk.com.evdavan.stock.AppTestSupport.startNext;
import static hk.com.evdavan.stock.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;
import com.jalvirex.mobile.video.requests.HttpRequest;
import com.merchant.MerchantSigner;

import hk.com.evdavan.stock.activity.ContainerActivity;
import hk.com.evdavan.stock.activity.MainActivity;
import hk.com.evdavan.stock.analytics.Navigator;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountApi;
import stubs.server.VideoApi;

/** The video witness, wizard page 2, through the queue server and the video room. */
@RunWith(RobolectricTestRunner.class)
public class VideoWitnessTest {

    /** The user agrees and applies; the queue accepts, the staff passes the witness and the wizard moves on. */
    @Test
    public void acceptedWitnessMovesTheWizardOn() {
        // Each test uses its own mobile number, because the account stub keeps one application per
        // number and the tests would otherwise share flags.
        ContainerActivity wizard = openWitnessPage("13800000031");
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.viewpager);
        witness(wizard, "13800000031", "CHECK_SUCCESS", true);

        // Index 3 is the page after the witness, so reaching it shows that the wizard moved on.
        until(() -> pager.getCurrentItem() == 3);
        // The stub sets witnessFlag to "1" when the witness is accepted, and this line reads it
        // back from the same application.
        assertEquals("1", server().api(AccountApi.class).apply("13800000031").data.get("witnessFlag"));
    }

    /** A rejected witness keeps the wizard on the page and shows why. */
    @Test
    public void rejectedWitnessShowsItsMessage() {
        ContainerActivity wizard = openWitnessPage("13800000032");
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.viewpager);
        witness(wizard, "13800000032", "CHECK_FAILED", false);

        String rejected = wizard.getString(R.string.video_direct_rejection);
        // Reads the toast's text from its R.id.text view and waits until it equals the rejection
        // string.
        until(() -> ShadowToast.getLatestToast() != null && rejected.contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText()));
        // The wizard stays on index 2, the witness page.
        assertEquals(2, pager.getCurrentItem());
    }

    /** The queue server takes a call only when its sign covers its param. */
    @Test
    public void queueServerRefusesAParamItsSignDoesNotCover() throws Exception {
        // Called only for its effect, because staffQuery posts straight to the configured URL
        // without going through the app.
        server();
        Map<String, String> branch = Collections.singletonMap("branch_no", "86");
        Map<String, String> otherBranch = Collections.singletonMap("branch_no", "87");

        // The sign is made over branch 86 both times, so the matching call gets error_no 0 and the
        // call that carries 87 under the same sign gets -1.
        assertEquals(0, staffQuery(branch, MerchantSigner.signMap(branch)).getInt("error_no"));
        assertEquals(-1, staffQuery(otherBranch, MerchantSigner.signMap(branch)).getInt("error_no"));
    }

    /** An applicant whose ID and personal info are done passes the phone check and resumes at the video witness. */
    private static ContainerActivity openWitnessPage(String mobile) {
        // apply creates the application on first use, and these puts mark the ID upload and
        // confirmation as done so the wizard resumes past them.
        Map<String, String> application = server().api(AccountApi.class).apply(mobile).data;
        application.put("customName", "Li Lei");
        application.put("upLoadingFlag", "1");
        application.put("idConfirmFlag", "1");
        MainActivity main = launchMain();
        Navigator.openMessageValidate(main);
        ContainerActivity check = startNext(main, ContainerActivity.class);
        ((EditText) check.findViewById(R.id.mobile_number_et)).setText(mobile);
        check.findViewById(R.id.get_validate_code).performClick();
        // Reads the private presenter, then polls its messageSessionId, because the stub only has
        // a code to give once the SMS request has been answered.
        Object presenter = field(check.getSupportFragmentManager().findFragmentById(R.id.fragment_container), "presenter");
        until(() -> field(presenter, "messageSessionId") != null);
        ((EditText) check.findViewById(R.id.input_validate_no)).setText(server().api(AccountApi.class).smsCode(mobile));
        check.findViewById(R.id.next_operator).performClick();
        // The check screen finishes once the code is accepted, and only then is the wizard it
        // starts taken.
        until(check::isFinishing);

        ContainerActivity wizard = startNext(check, ContainerActivity.class);
        assertEquals(2, ((ViewPager) wizard.findViewById(R.id.viewpager)).getCurrentItem());
        return wizard;
    }

    /** Agrees, taps next, and applies on the video screen; the staff gives the result for the config key. */
    private static void witness(ContainerActivity wizard, String mobile, String resultKey, boolean passed) {
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.viewpager);
        Fragment witnessPage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        until(() -> witnessPage.getView() != null
                && ((TextView) witnessPage.getView().findViewById(R.id.video_witness_content)).getText().length() > 0);
        View page = witnessPage.getView();
        ((CheckBox) page.findViewById(R.id.video_witness_checkbox)).setChecked(true);
        wizard.findViewById(R.id.nex_step).performClick();

        ApplyVideoActivity video = startNext(wizard, ApplyVideoActivity.class);
        // The decision is given to VideoApi before apply is tapped, using the application's userId
        // and the config value under "business" for the result key.
        server().api(VideoApi.class).judge(server().api(AccountApi.class).apply(mobile).data.get("userId"),
                ConfigStore.getConfigValue("business", resultKey), passed);
        video.getmApplyVideo().performClick();
        // The video activity finishes once the result comes back, which is when the wizard can
        // react.
        until(video::isFinishing);
    }

    /** Waits as AppTestSupport.waitFor does, letting a frame pass each round (the choreographer is paused). */
    private static void until(BooleanSupplier condition) {
        waitFor(() -> {
            advance(16);
            return condition.getAsBoolean();
        });
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField only sees fields declared on the object's own class, so a field
            // inherited from a superclass fails here.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Turns reflection errors into an AssertionError, so a missing field fails the test
            // and is not hidden.
            throw new AssertionError(e);
        }
    }

    private static JSONObject staffQuery(Map<String, String> fields, String sign) throws Exception {
        Parameter param = new Parameter();
        param.addParameter("funcNo", "501581");
        // The fields go into a query string and then through urlEncodeBase64, while the sign is
        // passed in separately, so a test can send a param that its sign does not cover.
        param.addParameter("param", MerchantSigner.urlEncodeBase64(MerchantSigner.toQueryString(fields)));
        param.addParameter("sign", sign);
        // Posts to the server URL set under "system" and parses the UTF-8 reply as JSON, whose
        // error_no the test checks.
        byte[] reply = new HttpRequest().post(ConfigStore.getConfigValue("system", "VIDEO_SERVER_URL"), param);
        return new JSONObject(new String(reply, "UTF-8"));
    }
}
