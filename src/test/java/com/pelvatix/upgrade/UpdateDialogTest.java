/*
 * Robolectric tests of UpdateDialog, built from a CheckVersionResp parsed with Gson. The dialog
 * shows the remark and the version, and hides close when isMustUpdate is "1". It downloads from
 * downloadUrl while the update button shows the progress as a percentage. On success it passes the
 * file to the callback and dismisses itself; a failure or a close during the download leaves it
 * showing 重试. A close before any download calls the callback with no file. The callback writes
 * into the result and called fields, and server.hold pauses requests to fix the order between the
 * download and the main thread.
 */
package com.pelvatix.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvatix.citymall.TestServer;
import com.pelvatix.upgrade.misapi.CheckVersionResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    /**
     * One-element arrays let the callback lambda write results; JUnit creates a new test instance
     * per method, so they start empty.
     */
    private final File[] result = new File[1];
    private final boolean[] called = new boolean[1];

    /**
     * mustUpdate "1" makes the update forced; the values are concatenated into the JSON unescaped.
     */
    private UpdateDialog show(String downloadUrl, String mustUpdate) {
        CheckVersionResp version = new Gson().fromJson("{\"properties\":{\"versionNo\":\"1.1.0.1\",\"updateRemark\":\"修复已知问题\","
                + "\"isMustUpdate\":\"" + mustUpdate + "\",\"downloadUrl\":\"" + downloadUrl + "\"}}", CheckVersionResp.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDialog dialog = new UpdateDialog(activity, version, file -> {
            result[0] = file;
            called[0] = true;
            // The callback is a Kotlin function type, so it must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        dialog.show();
        // drawn before the user taps it
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String text(UpdateDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void updateDownloadsWithProgressUpToAHundredAndPassesTheFile() throws Exception {
        MallServer server = TestServer.start();
        UpdateDialog dialog = show(server.baseUrl() + "apk/city-mall-1.1.0.apk", "0");
        assertEquals("修复已知问题", text(dialog, R.id.txt_info));
        assertEquals("1.1.0.1", text(dialog, R.id.txt_ver));
        // An optional update ("0") keeps the close button visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_close).getVisibility());

        // Records every text the update button takes, so the progress sequence can be checked
        // afterwards.
        List<String> labels = new ArrayList<>();
        ((TextView) dialog.findViewById(R.id.txt_update)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                labels.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // the bytes (second request) wait until the main thread has taken in the download's start
        int[] asked = new int[1];
        // The counter lets the first /apk/ request through and holds each later one while this
        // predicate is set.
        server.hold(request -> request.startsWith("/apk/") && ++asked[0] > 1);
        dialog.findViewById(R.id.txt_update).performClick();
        TestServer.await(() -> asked[0] > 1);
        // A predicate that matches nothing releases the held request.
        server.hold(request -> false);
        TestServer.await(() -> called[0]);
        assertArrayEquals(MallServer.apk(), Files.readAllBytes(result[0].toPath()));
        // Progress is formatted with two decimals, starting at 0.00% and ending at 100.00%.
        assertEquals("0.00%", labels.get(0));
        assertEquals("100.00%", labels.get(labels.size() - 1));
        // No progress label may go above 100.
        for (String label : labels) {
            assertTrue(label, Double.parseDouble(label.replace("%", "")) <= 100);
        }
        // A successful download dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedDownloadOffersRetry() throws Exception {
        MallServer server = TestServer.start();
        // A path the server lacks makes the download fail; isMustUpdate "1" hides close.
        UpdateDialog dialog = show(server.baseUrl() + "file/missing.apk", "1");
        assertEquals(View.GONE, dialog.findViewById(R.id.img_close).getVisibility());
        dialog.findViewById(R.id.txt_update).performClick();
        TestServer.await(() -> "重试".equals(text(dialog, R.id.txt_update)));
        assertFalse(called[0]);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void closeCancelsARunningDownload() throws Exception {
        MallServer server = TestServer.start();
        boolean[] asked = new boolean[1];
        // The assignment flags that the download reached the server and also makes the predicate
        // true, so every /apk/ request stays held.
        server.hold(request -> request.startsWith("/apk/") && (asked[0] = true));
        UpdateDialog dialog = show(server.baseUrl() + "apk/city-mall-1.1.0.apk", "0");
        dialog.findViewById(R.id.txt_update).performClick();
        TestServer.await(() -> asked[0]);
        // Close is clicked while the download request is still held.
        dialog.findViewById(R.id.img_close).performClick();
        // Releasing the hold lets the cancelled request end; the dialog then offers retry and no
        // file reaches the callback.
        server.hold(request -> false);
        TestServer.await(() -> "重试".equals(text(dialog, R.id.txt_update)));
        assertNull(result[0]);
    }

    @Test
    public void closePassesNoFile() {
        // No download starts in this test, so the URL is never requested and no server is needed.
        UpdateDialog dialog = show("http://127.0.0.1/none.apk", "0");
        dialog.findViewById(R.id.img_close).performClick();
        // Close still calls the callback, but with a null file.
        assertTrue(called[0]);
        assertNull(result[0]);
        assertFalse(dialog.isShowing());
    }
}
