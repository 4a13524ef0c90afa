package hk.com.evdavan.stock;

import static hk.com.evdavan.stock.AppTestSupport.advance;
import static hk.com.evdavan.stock.AppTestSupport.launchMain;
import static hk.com.evdavan.stock.AppTestSupport.server;
import static hk.com.evdavan.stock.AppTestSupport.startNext;
import static hk.com.evdavan.stock.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;
import com.jalvirex.mobile.video.requests.HttpRequest;
import com.merchant.MerchantSigner;

import hk.com.evdavan.stock.activity.ContainerActivity;
import hk.com.evdavan.stock.activity.MainActivity;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.data.model.Step;
import hk.com.evdavan.stock.data.model.ValidateResultCollection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.VideoApi;

/** J33: the video witness, wizard page 2, through the queue server and the video room. */
@RunWith(RobolectricTestRunner.class)
public class VideoWitnessTest {

    /** J33: the user agrees and applies; the queue accepts, the staff passes the witness and the wizard moves on. */
    @Test
    public void acceptedWitnessMovesTheWizardOn() {
        ContainerActivity wizard = openWitnessPage("video-user-1");
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.viewpager);
        witness(wizard, "video-user-1", "CHECK_SUCCESS");

        waitFor(() -> pager.getCurrentItem() == 3);
    }

    /** A rejected witness keeps the wizard on the page and shows why. */
    @Test
    public void rejectedWitnessShowsItsMessage() {
        ContainerActivity wizard = openWitnessPage("video-user-2");
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.viewpager);
        witness(wizard, "video-user-2", "CHECK_FAILED");

        String rejected = wizard.getString(R.string.video_direct_rejection);
        waitFor(() -> ShadowToast.getLatestToast() != null && rejected.contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText()));
        assertEquals(2, pager.getCurrentItem());
    }

    /** The queue server takes a call only when its sign covers its param. */
    @Test
    public void queueServerRefusesAParamItsSignDoesNotCover() throws Exception {
        server();
        Map<String, String> branch = Collections.singletonMap("branch_no", "86");
        Map<String, String> otherBranch = Collections.singletonMap("branch_no", "87");

        assertEquals(0, staffQuery(branch, MerchantSigner.signMap(branch)).getInt("error_no"));
        assertEquals(-1, staffQuery(otherBranch, MerchantSigner.signMap(branch)).getInt("error_no"));
    }

    /** Resumes account opening at the video witness, as the registration does for a user whose step Three is next. */
    private static ContainerActivity openWitnessPage(String userId) {
        MainActivity main = launchMain();
        ValidateResultCollection.ValidateResult user = new ValidateResultCollection.ValidateResult();
        user.setUserId(userId);
        user.setCaSession("ca-session-1");
        user.setCustomName("Chan Tai Man");
        Navigator.openCreateAccount(main, Step.Three, false, new ArrayList<>(Arrays.asList(Step.values())), user);
        ContainerActivity wizard = startNext(main, ContainerActivity.class);
        assertEquals(2, ((ViewPager) wizard.findViewById(R.id.viewpager)).getCurrentItem());
        return wizard;
    }

    /** Agrees, taps next, and applies on the video screen; the staff gives the result for the config key. */
    private static void witness(ContainerActivity wizard, String userId, String resultKey) {
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.viewpager);
        advance(100);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        TextView protocol = (TextView) page.findViewById(R.id.video_witness_content);
        try { waitFor(() -> protocol.getText().length() > 0); } catch (AssertionError e) {
            System.err.println("DBG hint=" + ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getUserVisibleHint() + " toast=" + (ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText()) + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " children=" + pager.getChildCount());
            throw e; }
        ((CheckBox) page.findViewById(R.id.video_witness_checkbox)).setChecked(true);
        wizard.findViewById(R.id.nex_step).performClick();

        ApplyVideoActivity video = startNext(wizard, ApplyVideoActivity.class);
        server().api(VideoApi.class).judge(userId, ConfigStore.getConfigValue("business", resultKey));
        video.getmApplyVideo().performClick();
        waitFor(video::isFinishing);
    }

    private static JSONObject staffQuery(Map<String, String> fields, String sign) throws Exception {
        Parameter param = new Parameter();
        param.addParameter("funcNo", "501581");
        param.addParameter("param", MerchantSigner.urlEncodeBase64(MerchantSigner.toQueryString(fields)));
        param.addParameter("sign", sign);
        byte[] reply = new HttpRequest().post(ConfigStore.getConfigValue("system", "VIDEO_SERVER_URL"), param);
        return new JSONObject(new String(reply, "UTF-8"));
    }
}
