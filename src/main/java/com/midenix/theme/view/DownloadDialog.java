/*
 * Shows a bottom sheet with a single download button. A tap runs the install flow, closes the
 * sheet and records a click event.
 */
package com.midenix.theme.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.theme.utils.AdjustConstants;
import com.midenix.theme.utils.ThemeUtils;
import com.elbelix.soyomob.original.wood.R;
import com.umeng.analytics.MobclickAgent;

public class DownloadDialog extends Dialog implements View.OnClickListener
{
    private Context mContext;

    public DownloadDialog(Context context)
    {
        super(context, R.style.Dialog);

        mContext = context;

        setContentView(R.layout.dialog_download);
        // The dialog slides with popupAnimation, sits at the bottom edge, spans the full width and
        // is only as tall as its content.
        getWindow().setWindowAnimations(R.style.popupAnimation);
        getWindow().setGravity(Gravity.BOTTOM);
        
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        TextView okBtn = (TextView) findViewById(R.id.solo_download_txv);
        okBtn.setOnClickListener(this);
    }

    private void downloadLauncher()
    {
        // The inactive-theme broadcast is sent first, then the market link is opened, and only
        // after that is the apply flag set.
        ThemeUtils.sendInactiveThemeFlagBroadcast(mContext);
        ThemeUtils.goToMarket(mContext, "https://app.adjust.com/YOUR_TRACKER_TOKEN");
        ThemeUtils.activeApplyThemeFlag(mContext);
    }
    
    @Override
    public void onClick(View v)
    {
        downloadLauncher();
        // The analytics event is logged after dismiss, so it is recorded even though the dialog is
        // already closed.
        dismiss();
        MobclickAgent.onEvent(mContext, AdjustConstants.EventToken.THEME_LAUNCHER_INSTALL_CLICKS);
    }
}
