/*
 * Checks the theme's share dialog under Robolectric while the rule serves the configuration: which
 * app rows it shows and wires, and what intent each row starts. Each test opens the dialog through
 * openShare, which launches MainActivity at most once per test and clicks the share layout. Tests
 * then install packages, optionally through installSharer so that ACTION_SEND of one MIME type
 * resolves to them, and read the intent started next.
 */
package com.elbelix.soyomob.original.wood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.midenix.theme.utils.ThemeUtils;
import com.midenix.theme.view.ShareDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    @Rule
    public final AppRunner.ConfigServer mServer = new AppRunner.ConfigServer();
    /**
     * This starts as null in each test, because JUnit builds a new instance for every test.
     * openShare fills it, so a later openShare clicks in the same activity instead of launching
     * another.
     */
    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer.serve();
    }

    private Dialog openShare() throws Exception {
        if (mActivity == null) {
            mActivity = AppRunner.launch();
        }
        mActivity.findViewById(R.id.theme_share_layout).performClick();
        // getShownDialogs also lists dialogs shown earlier in the test, such as the one dismissed
        // in the first test. Only a ShareDialog that is still showing counts, and the first one in
        // list order is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ShareDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        throw new AssertionError("no share dialog");
    }

    /** Installs pkg with an activity that takes the share intent of the given type. */
    private void installSharer(String pkg, String type) {
        // The ResolveInfo below makes ACTION_SEND of this MIME type resolve to the activity pkg +
        // ".Share", for example "com.facebook.katana.Share". It sets pkg on both the activity info
        // and its application info.
        AppRunner.install(pkg, null);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Share";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        Intent send = new Intent(Intent.ACTION_SEND).setType(type);
        shadowOf(AppRunner.app().getPackageManager()).addResolveInfoForIntent(send, info);
    }

    @Test
    public void rowsOtherThanFacebookAreWiredOnlyForInstalledApps() throws Exception {
        int[] rows = {R.id.share_wechat_layout, R.id.share_line_layout, R.id.share_whatsapp_layout};
        Dialog dialog = openShare();
        // With none of the apps installed, only the share_facebook_layout row is visible. The
        // others are GONE and have no click listener.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.share_facebook_layout).getVisibility());
        for (int row : rows) {
            assertEquals(View.GONE, dialog.findViewById(row).getVisibility());
            assertFalse(dialog.findViewById(row).hasOnClickListeners());
        }
        // The dialog is dismissed so that the next openShare returns the new dialog rather than
        // this one.
        dialog.dismiss();
        AppRunner.install("com.tencent.mm", null);
        AppRunner.install("jp.naver.line.android", null);
        AppRunner.install("com.whatsapp", null);
        dialog = openShare();
        for (int row : rows) {
            assertEquals(View.VISIBLE, dialog.findViewById(row).getVisibility());
            assertTrue(dialog.findViewById(row).hasOnClickListeners());
        }
    }

    @Test
    public void facebookSharesTheSavedImageOrOpensItsWebPage() throws Exception {
        openShare().findViewById(R.id.share_facebook_layout).performClick();
        Intent page = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://www.facebook.com/exampleapp"), page.getData());

        installSharer("com.facebook.katana", "image/*");
        openShare().findViewById(R.id.share_facebook_layout).performClick();
        Intent share = AppRunner.nextStarted();
        assertEquals("com.facebook.katana", share.getComponent().getPackageName());
        assertEquals("image/*", share.getType());
        File image = new File(ThemeUtils.getShareImagePath(mActivity));
        // File.length gives 0 for a missing file, so this also checks that the image exists.
        assertTrue(image.length() > 0);
        assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // This has the form MobclickAgent.onEvent logs: "onEvent " followed by the event id.
        assertTrue(AppRunner.events().contains("onEvent THEME_SHARE_FB_CLICKS"));
    }

    @Test
    public void withoutTheSavedImageTheShareCarriesText() throws Exception {
        // The activity is launched here because getShareImagePath needs it before the image is
        // deleted. openShare then reuses this activity.
        mActivity = AppRunner.launch();
        new File(ThemeUtils.getShareImagePath(mActivity)).delete();
        installSharer("jp.naver.line.android", "text/plain");
        openShare().findViewById(R.id.share_line_layout).performClick();
        Intent share = AppRunner.nextStarted();
        assertEquals("jp.naver.line.android", share.getComponent().getPackageName());
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(mActivity.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void wechatSharesToMoments() throws Exception {
        AppRunner.install("com.tencent.mm", null);
        openShare().findViewById(R.id.share_wechat_layout).performClick();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", AppRunner.nextStarted().getComponent().getClassName());
    }
}
