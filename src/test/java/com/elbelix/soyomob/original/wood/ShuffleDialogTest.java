/*
 * Checks the dialog that shuffle_button opens: it shows a native ad once the posted ad load
 * answers, and its window gravity and back-key handling depend on whether this version's flags are
 * served. AdManager posts its load result to the main looper, so the tests call AppRunner.idle to
 * deliver it.
 */
package com.elbelix.soyomob.original.wood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.theme.view.ShuffleDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShuffleDialogTest {
    @Rule
    public final AppRunner.ConfigServer mServer = new AppRunner.ConfigServer();

    /**
     * getLatestDialog returns the most recently shown dialog, so the click must show the
     * ShuffleDialog before it returns.
     */
    private static Dialog openShuffle(MainActivity activity) {
        activity.findViewById(R.id.shuffle_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShuffleDialog);
        return dialog;
    }

    private static void pressBack(Dialog dialog) {
        // Both key events are sent because Dialog acts on back only on key up, after it has
        // tracked the matching key down.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void shuffleShowsTheNativeAdAtTheTopAndLetsBackClose() throws Exception {
        mServer.serve();
        Dialog dialog = openShuffle(AppRunner.launch());
        // Before idle the posted load has not run yet, so the loading view is still visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.loadView).getVisibility());
        AppRunner.idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.loadView).getVisibility());
        // The text, the call to action and the ColorDrawable cover checked here are the ones
        // com.pingstart.adsdk.model.Ad supplies.
        assertEquals("Stand-in ad", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals("Open", ((TextView) dialog.findViewById(R.id.button_apply)).getText().toString());
        assertTrue(((ImageView) dialog.findViewById(R.id.ad_image)).getDrawable() instanceof ColorDrawable);
        assertTrue(AppRunner.events().contains("onEvent THEME_SHUFFLE_AD_IMPRESSIONS"));
        assertEquals(Gravity.TOP, dialog.getWindow().getAttributes().gravity);
        pressBack(dialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutTheFlagsShuffleSitsAtTheBottomAndSwallowsBack() throws Exception {
        // Without the version's flags, the dialog is expected to sit at BOTTOM gravity and to
        // ignore back.
        mServer.serveNoVersion();
        Dialog dialog = openShuffle(AppRunner.launch());
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        pressBack(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void shuffleDismissesItselfWhenTheAdFailsToLoad() throws Exception {
        mServer.serve();
        MainActivity activity = AppRunner.launch();
        // The device goes offline only after launch, so the launch runs online. When idle runs the
        // posted load, AdManager reports onAdError, and the dialog is expected to dismiss itself.
        AppRunner.goOffline();
        Dialog dialog = openShuffle(activity);
        AppRunner.idle();
        assertFalse(dialog.isShowing());
    }
}
