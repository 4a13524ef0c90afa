/*
 * Drives the engine's numbered functions end to end through callMessage on the Robolectric
 * application and checks each JSON reply: config lookups, app and device info, a memory key-value
 * cache and a file key-value cache. Every reply must parse as a JSON object. result() also
 * requires error_no "0" and takes the first entry of results, while refusals are checked on
 * error_no directly. Each test works on the application that Robolectric created for it.
 */
package com.jalvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.beans.AppMsg;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app engine's base functions (Function500xx), reached as the app reaches them: through
 * CoreApplication.callMessage on the running application, which read res/xml/configuration.xml
 * at start-up.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorModulesTest {

    private CoreApplication app;

    @Before
    public void setUp() {
        // The test's application must be a CoreApplication, or every test fails here with a
        // ClassCastException.
        app = (CoreApplication) RuntimeEnvironment.getApplication();
    }

    private JSONObject call(String funcNo, String json) throws JSONException {
        // The function number and the parsed parameters travel as one AppMsg; a null reply fails
        // with the function number in the message.
        String reply = app.callMessage(new AppMsg(funcNo, new JSONObject(json)));
        assertNotNull("no reply for " + funcNo, reply);
        return new JSONObject(reply);
    }

    private static JSONObject result(JSONObject reply) throws JSONException {
        // The whole reply becomes the failure message, so a non-zero error_no is reported together
        // with any text sent with it.
        assertEquals(reply.toString(), "0", reply.getString("error_no"));
        return reply.getJSONArray("results").getJSONObject(0);
    }

    @Test
    public void configValueComesFromConfigurationXml() throws JSONException {
        assertEquals("UTF-8", result(call("50000", "{storeKey:'system',innerKey:'CHARSET'}")).getString("result"));
        assertEquals(ConfigStore.getConfigValue("merchant", "merid"),
                result(call("50000", "{storeKey:'merchant',innerKey:'merid'}")).getString("result"));
        // an unknown entry reads as empty; a missing key is refused
        assertEquals("", result(call("50000", "{storeKey:'system',innerKey:'NO_SUCH'}")).getString("result"));
        // The refusal is read on the raw reply, since result() would fail on any non-zero
        // error_no.
        assertEquals("-101", call("50000", "{storeKey:'system'}").getString("error_no"));
        // the scheduler and start-up settings came from the same file
        assertNotNull(app.getScheduler());
        // This value is read from the store directly, not through a function call, to show that
        // start-up loaded the same file.
        assertEquals("THREAD_MULTI", ConfigStore.getConfigValue("threadpool", "MODE_TACTICS"));
    }

    @Test
    public void appInfoGivesVersionAndName() throws JSONException {
        JSONObject version = result(call("50010", "{}"));
        assertEquals("1.0.0", version.getString("version"));
        assertEquals("1", version.getString("versionSn"));
        assertEquals(app.getString(app.getApplicationInfo().labelRes),
                result(call("50011", "{}")).getString("appName"));
    }

    @Test
    public void deviceFunctionsReportTheDevice() throws JSONException {
        assertEquals(Build.MODEL, result(call("50020", "{}")).getString("deviceType"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), result(call("50021", "{}")).getString("systemVersion"));
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The device id is set on the shadow right before 50022 is called, and the reply must echo
        // exactly that value.
        shadowOf(tm).setDeviceId("359881030314356");
        assertEquals("359881030314356", result(call("50022", "{}")).getString("deviceToken"));
        assertFalse(result(call("50023", "{}")).getString("ip").isEmpty());
        // The reply must hold six colon-separated hex pairs, e.g. 02:00:00:00:00:00.
        assertTrue(result(call("50024", "{}")).getString("mac").matches("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}"));
    }

    @Test
    public void memoryCacheKeepsWhatWasPut() throws JSONException {
        assertEquals("0", call("50040", "{key:'quote',value:'00700'}").getString("error_no"));
        assertEquals("00700", result(call("50041", "{key:'quote'}")).getString("value"));
        // A key never put gives a results entry with no value field, not an error.
        assertFalse(result(call("50041", "{key:'never-put'}")).has("value"));
        // A put without a value is refused with -101, the same code that a config lookup without
        // innerKey gets.
        assertEquals("-101", call("50040", "{key:'quote'}").getString("error_no"));
    }

    @Test
    public void fileCacheWritesToTheFilesDir() throws JSONException {
        assertEquals("0", call("50042", "{key:'last_account',value:'12345678'}").getString("error_no"));
        // The file is named after the key and sits directly in the files dir.
        assertTrue(new File(app.getFilesDir(), "last_account").isFile());
        assertEquals("12345678", result(call("50043", "{key:'last_account'}")).getString("value"));
        // A key never written reads back as the four-letter string "null", while the memory cache
        // leaves value out.
        assertEquals("null", result(call("50043", "{key:'never-written'}")).getString("value"));
    }
}
