/*
 * Robolectric tests of the upgrade flow, each run against a MallServer started fresh in setUp. The
 * version check from SettingActivity should open UpgradeActivity with an UpdateInfo extra when a
 * newer version exists, show a toast when the version matches, and open nothing when the check
 * fails or has no APK URL. The download test edits nothing on the server: it counts APK requests
 * to show that a cached file is reused unless redownload is ticked. Other tests cover the close
 * button under forced updates and how CheckVersionResp.isNeedUpdate compares version strings.
 */
package com.pelvatix.citymall.app.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.odm_mall_app_3.R;
import com.pelvatix.citymall.TestServer;
import com.pelvatix.citymall.bean.setting.UpdateInfo;
import com.pelvatix.upgrade.misapi.CheckVersionResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * The fresh server for this test: tests edit its data() JSON to change what the version check
     * returns, and read apkRequests() to count downloads.
     */
    private MallServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * This takes the intent off the queue, while the awaits only peek, so a later await waits for
     * a newly started activity.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds a SettingActivity through its whole lifecycle and starts the check; the result comes
     * back asynchronously, so every caller waits afterwards.
     */
    private void check() {
        SettingActivity.checkUpdate(Robolectric.buildActivity(SettingActivity.class).setup().get(), true);
    }

    @Test
    public void aNewerVersionOpensTheUpgradeScreen() {
        check();
        // Waits until any activity start is queued, which is how the check's asynchronous result
        // shows up here.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(UpgradeActivity.class.getName(), intent.getComponent().getClassName());
        UpdateInfo info = intent.getParcelableExtra("UpdateInfo");
        assertEquals("1.1.0.1", info.getVersionName());
        assertEquals("修复已知问题", info.getVersionDesc());
        // The APK URL in the UpdateInfo is resolved against the test server's base URL.
        assertEquals(server.baseUrl() + "apk/city-mall-1.1.0.apk", info.getAppUrl());
        assertFalse(info.isForce());
    }

    @Test
    public void theSameVersionToastsAndAFailedOrUrlLessCheckOpensNothing() {
        server.data().getAsJsonObject("version").addProperty("versionNo", "1.0.0.1");
        check();
        TestServer.await(() -> "当前版本已是最新".equals(ShadowToast.getTextOfLatestToast()));

        // Clears earlier toasts so the final count covers only the two checks that follow.
        ShadowToast.reset();
        server.data().getAsJsonObject("version").addProperty("versionNo", "2.0");
        // Version 2.0 is newer, but its APK link is empty, so this check must open nothing.
        server.data().getAsJsonObject("version").addProperty("apk", "");
        check();
        // With the version object removed, the next check has no data and must open nothing as
        // well.
        server.data().remove("version");
        check();
        // Nothing signals that a check did nothing, so the test waits a fixed second before
        // asserting that no activity and no toast appeared.
        long end = System.currentTimeMillis() + 1000;
        TestServer.await(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /**
     * Builds the same UpdateInfo that the version check produces in the first test, with the force
     * flag chosen by the caller.
     */
    private UpdateInfo info(boolean force) {
        UpdateInfo info = new UpdateInfo();
        info.setVersionName("1.1.0.1");
        info.setVersionDesc("修复已知问题");
        info.setAppUrl(server.baseUrl() + "apk/city-mall-1.1.0.apk");
        info.setForce(force);
        return info;
    }

    /**
     * Waits for the next activity start, consumes it, and checks that it is an ACTION_VIEW for the
     * APK MIME type, which is the installer hand-off.
     */
    private static Intent awaitInstall() {
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        return install;
    }

    @Test
    public void updateDownloadsTheApkOnceUnlessRedownloadIsTickedAndHandsItToTheInstaller() throws Exception {
        Intent start = new Intent().putExtra("UpdateInfo", info(false));
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class, start).setup().get();
        // The version label puts "v" in front of the version name.
        assertEquals("v1.1.0.1", ((android.widget.TextView) activity.findViewById(R.id.txt_version)).getText().toString());
        activity.findViewById(R.id.txt_update).performClick();
        awaitInstall();
        // The download is stored under the cache dir as upgrade/app-<versionName>.apk, and its
        // bytes must equal the served APK.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upgrade/app-1.1.0.1.apk");
        assertArrayEquals(MallServer.apk(), Files.readAllBytes(apk.toPath()));

        // A snapshot of the request count; the steps below compare against it to tell a reuse from
        // a new download.
        int requests = server.apkRequests();

        // unticked, and from the notification: the downloaded file goes to the installer unasked
        activity.findViewById(R.id.txt_update).performClick();
        awaitInstall();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the intent saved in the upgrade notification's PendingIntent; passing it to
        // UpgradeReceiver acts as a tap on the notification.
        Intent click = shadowOf(shadowOf(notifications).getNotification(UpgradeManager.NOTIFICATION_ID).contentIntent).getSavedIntent();
        new UpgradeReceiver().onReceive(RuntimeEnvironment.getApplication(), click);
        awaitInstall();
        // An unchanged count proves that both installs above reused the cached file.
        assertEquals(requests, server.apkRequests());

        // Ticks the redownload box, so the next update must fetch the APK again.
        activity.findViewById(R.id.cbox_redown).performClick();
        activity.findViewById(R.id.txt_update).performClick();
        awaitInstall();
        assertTrue(server.apkRequests() > requests);
    }

    @Test
    public void closeLeavesUnlessTheUpdateIsForced() {
        UpgradeActivity forced = Robolectric.buildActivity(UpgradeActivity.class,
                new Intent().putExtra("UpdateInfo", info(true))).setup().get();
        assertEquals(View.GONE, forced.findViewById(R.id.img_close).getVisibility());
        forced.findViewById(R.id.img_close).performClick();
        // With a forced update, close is hidden, and even a click on it does not finish the
        // screen.
        assertFalse(forced.isFinishing());
        // Runs any work the click posted before the second activity is built.
        shadowOf(Looper.getMainLooper()).idle();

        UpgradeActivity optional = Robolectric.buildActivity(UpgradeActivity.class,
                new Intent().putExtra("UpdateInfo", info(false))).setup().get();
        optional.findViewById(R.id.img_close).performClick();
        assertTrue(optional.isFinishing());
    }

    @Test
    public void isNeedUpdateComparesPartByPart() {
        // Parts are compared one by one: 1.3 against 1.2.9 gives 3 > 2, so an update is needed.
        assertTrue(resp("1.3", "1").isNeedUpdate("1.2.9"));
        assertTrue(resp("1.2.9.1", "").isNeedUpdate("1.2.9"));
        assertFalse(resp("1.2.9", "1").isNeedUpdate("1.2.9"));
        // Parts compare as numbers, not text: 2 < 10, so 1.2 is not newer than 1.10.
        assertFalse(resp("1.2", "1").isNeedUpdate("1.10"));
        // An isExistsNewUpdate of "0" makes the result false, even though 2.0 is newer than 1.0.
        assertFalse(resp("2.0", "0").isNeedUpdate("1.0"));
        assertFalse(resp("", "1").isNeedUpdate("1.0"));
    }

    /**
     * Builds the response with Gson from the properties.versionNo and isExistsNewUpdate strings;
     * the values are pasted into the JSON unescaped, so they must not contain quotes.
     */
    private static CheckVersionResp resp(String versionNo, String exists) {
        return new com.google.gson.Gson().fromJson("{\"properties\":{\"versionNo\":\"" + versionNo
                + "\",\"isExistsNewUpdate\":\"" + exists + "\"}}", CheckVersionResp.class);
    }
}
