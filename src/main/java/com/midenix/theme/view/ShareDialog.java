/*
 * Lets the user share a saved image, or text when no image is found, to one of four targets. The
 * image path is read once when the dialog is built. onCreate inflates the layout and wires up the
 * buttons. Three buttons are wired only if their app is installed. A tap builds an ACTION_SEND
 * intent in makeShareIntent and routes it to the target package. It does so either by resolving a
 * matching activity in startShareActivity or, for com.tencent.mm, by naming a fixed class. Each
 * launch sits inside a try block, so a failed launch leaves the dialog dismissed and nothing
 * opened.
 */
package com.midenix.theme.view;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.midenix.theme.utils.AdjustConstants;
import com.midenix.theme.utils.ThemeUtils;
import com.elbelix.soyomob.original.wood.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class ShareDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private LinearLayout mFacebook;
    private LinearLayout mWechat;
    private LinearLayout mWhatsapp;
    private LinearLayout mLine;
    private String mSharePath;

    public ShareDialog(Context context) {
        super(context);
        this.mContext = context;

        // The path is read only here. If the image is written after the dialog is built, it will
        // not be seen, and the text fallback is used instead.
        mSharePath = ThemeUtils.getShareImagePath(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        initView();
    }

    public void initView() {
        mFacebook = (LinearLayout) findViewById(R.id.share_facebook_layout);
        mWechat = (LinearLayout) findViewById(R.id.share_wechat_layout);
        mLine = (LinearLayout) findViewById(R.id.share_line_layout);
        mWhatsapp = (LinearLayout) findViewById(R.id.share_whatsapp_layout);
        // The first button always gets a listener. The other three get a listener and are made
        // visible only when their package is installed, so their click cases can only run in that
        // state.
        mFacebook.setOnClickListener(this);
        if (ThemeUtils.isApkInstalled(mContext, "com.tencent.mm")) {
            mWechat.setOnClickListener(this);
            mWechat.setVisibility(View.VISIBLE);
        }
        if (ThemeUtils.isApkInstalled(mContext, "jp.naver.line.android")) {
            mLine.setOnClickListener(this);
            mLine.setVisibility(View.VISIBLE);
        }
        if (ThemeUtils.isApkInstalled(mContext, "com.whatsapp")) {
            mWhatsapp.setOnClickListener(this);
            mWhatsapp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Of the four targets, only this one logs an analytics event.
            case R.id.share_facebook_layout:
                openFaceBook(mContext, mSharePath);
                MobclickAgent.onEvent(mContext, AdjustConstants.EventToken.THEME_SHARE_FB_CLICKS);
                dismiss();
                break;
            case R.id.share_wechat_layout:
                openWechatFriends(mContext, mSharePath);
                dismiss();
                break;
            case R.id.share_line_layout:
                openLineFriends(mContext, mSharePath);
                dismiss();
                break;
            case R.id.share_whatsapp_layout:
                openWhatsAppFriends(mContext, mSharePath);
                dismiss();
                break;
            default:
                break;
        }
    }

    private void openFaceBook(Context context, String sharePath) {
        // When com.facebook.katana is missing, a browser view of a fixed page is opened instead of
        // a share. NEW_TASK is added because the context passed in may not be an Activity.
        if (ThemeUtils.isApkInstalled(context, "com.facebook.katana"))
            startShareActivity(context, "com.facebook.katana", sharePath);
        else
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://www.facebook.com/exampleapp"));
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(browserIntent);
            } catch (Exception e) {
            }
    }

    private void openLineFriends(Context context, String sharePath) {
        try {
            startShareActivity(context, "jp.naver.line.android", sharePath);
        } catch (Exception e) {
        }
    }

    private void openWhatsAppFriends(Context context, String sharePath) {
        try {
            startShareActivity(context, "com.whatsapp", sharePath);
        } catch (Exception e) {
        }
    }

    private void openWechatFriends(Context context, String sharePath) {
        try {
            Intent intent = makeShareIntent(context, sharePath);
            // This target skips the activity lookup and goes straight to one named class. If that
            // class does not exist, startActivity throws and the exception is ignored.
            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void startShareActivity(Context context, String pkgName, String sharePic) {
        try {
            ResolveInfo resolveInfo = null;
            Intent sendIntent = makeShareIntent(context, sharePic);
            // Only activities that accept this exact intent, including its MIME type, are
            // returned. The loop then keeps the first one whose package equals pkgName.
            List<ResolveInfo> activities = context.getPackageManager()
                    .queryIntentActivities(sendIntent, 0);
            int activitiyNum = activities.size();
            for (int i = 0; i < activitiyNum; i++) {
                ResolveInfo info = activities.get(i);
                if (pkgName.equals(info.activityInfo.packageName)) {
                    resolveInfo = info;
                    break;
                }
            }
            // When no activity matches, resolveInfo is still null here. The exception this raises
            // is caught below, and no share screen opens.
            ActivityInfo ai = resolveInfo.activityInfo;
            // An explicit component pins the intent to the chosen activity, so no chooser is
            // shown.
            ComponentName componentName = new ComponentName(ai.applicationInfo.packageName, ai.name);
            sendIntent.setComponent(componentName);
            context.startActivity(sendIntent);
        } catch (Exception e) {
        }
    }

    private Intent makeShareIntent(Context context, String sharePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        File file = new File(sharePath);
        if (!TextUtils.isEmpty(sharePath) && file.exists()) {
            Uri uri = Uri.fromFile(file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
        } else {
            shareIntent.setType("text/plain");
        }
        // Subject and text are added in both branches, so an image share also carries the caption.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_title));
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_content));
        return shareIntent;
    }
}
