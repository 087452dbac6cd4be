/*
 * Checks under Robolectric that the app starts as MyApplication and stores itself in
 * ContextHolder. It then checks that routing to /activity/setting starts SettingActivity and that
 * the settings list holds ten rows with 账号管理 first.
 */
package com.pelvatix.citymall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.odm_mall_app_3.R;
import com.pelvatix.citymall.app.setting.SettingActivity;
import com.pelvatix.citymall.utils.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.app.context.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theAppStartsAndRoutesToTheSettingsWithItsRows() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(RuntimeEnvironment.getApplication(), ContextHolder.context);

        Router.navigate("/activity/setting");
        // Robolectric records the started intent instead of launching the activity, so the test
        // builds the activity from that intent itself.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.setting_options);
        // The list is measured and laid out by hand, 480 by 2000 pixels, so that its row views
        // exist before getChildAt(0) reads the first one.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(10, list.getAdapter().getItemCount());
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.txt_title);
        assertEquals("账号管理", firstTitle.getText().toString());
    }
}
