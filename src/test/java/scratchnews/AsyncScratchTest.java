package scratchnews;

import android.os.AsyncTask;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AsyncScratchTest {
    static volatile String state = "";
    @Test
    public void t() throws Exception {
        new AsyncTask<String, String, Boolean>() {
            protected Boolean doInBackground(String... p) { publishProgress("1"); state += "bg;"; return false; }
            protected void onProgressUpdate(String... p) { state += "progress;"; }
            protected void onPostExecute(Boolean b) { state += "post;"; }
            protected void onCancelled() { state += "cancelled;"; }
        }.execute("x");
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("STATE " + state + " handler=" + org.robolectric.util.ReflectionHelpers.getStaticField(AsyncTask.class, "sHandler"));
    }
}
