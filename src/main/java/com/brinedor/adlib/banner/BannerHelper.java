/*
 * Keeps at most one banner view and attaches it in one of three ways: at the bottom of an
 * activity's content view, as its own window through WindowManager, or filling a given parent.
 * Each show calls hideBanner first, so the previous banner is detached and its ad hidden before
 * the new one is stored. bannerType records which route was used, so hideBanner can undo it the
 * matching way.
 */
package com.brinedor.adlib.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brinedor.adlib.R;
import com.brinedor.adlib.utils.CommUtil;

import unnamed.BannerAd;

public class BannerHelper {


    /**
     * Non-null only while a banner is attached; its tag must be null or a BannerAd, because
     * hideBanner casts it.
     */
    private View bannerView;

    private BannerType bannerType;

    /**
     * Assigned only by showInContext and used by hideBanner for the context route.
     */
    private WindowManager windowManager;

    enum BannerType {
        activity, context, parent
    }


    public void showInActivity(Activity activity, View bannerView) {

        // Null input returns early, leaving any current banner in place.
        if (activity == null || bannerView == null)
            return;

        hideBanner();

        bannerType = BannerType.activity;

        this.bannerView = bannerView;

        //默认添加到ContentView底部
        FrameLayout.LayoutParams flp =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The banner spans the content width, wraps its height and is anchored bottom-centre.
        flp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        activity.addContentView(bannerView, flp);

    }


    public void showInContext(Context context, View bannerView) {

        if (context == null || bannerView == null)
            return;

        hideBanner();

        bannerType = BannerType.context;

        this.bannerView = bannerView;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

        // The window is 50 dp tall and screen-wide, and it is not focusable, so key input stays
        // with the window behind it.
        wmParams.height = CommUtil.dip2px(context, 50);
        wmParams.width = CommUtil.getScreenWidth(context);
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        wmParams.windowAnimations = R.style.anim_view;
        // Uses immersive-sticky on KitKat and later and low-profile before that, plus fullscreen
        // and hidden-navigation flags.
        wmParams.systemUiVisibility = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_LOW_PROFILE)
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        windowManager.addView(bannerView, wmParams);
    }

    public void showInParent(ViewGroup parent, View bannerView) {

        if (parent == null || bannerView == null)
            return;

        hideBanner();

        bannerType = BannerType.parent;

        this.bannerView = bannerView;

        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // In a parent, the banner fills the whole parent rather than sitting at its bottom.
        parent.addView(bannerView, params);
    }

    public void hideBanner() {

        if (bannerView != null) {
            try {
                // Detach mirrors the attach route: parent removal for the activity and parent
                // routes, WindowManager removal for a window.
                if (bannerType == BannerType.activity || bannerType == BannerType.parent) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                } else if (bannerType == BannerType.context) {
                    windowManager.removeView(bannerView);
                }
            } catch (Exception e) {
                // Failures such as a view with no parent are only printed, so the ad-hide and
                // reset below still run.
                e.printStackTrace();

            }

            BannerAd bannerAd = (BannerAd) bannerView.getTag();

            if (bannerAd != null) {
                bannerAd.hide();
            }

            // Clearing the field makes a second hideBanner call a no-op.
            bannerView = null;
        }


    }

}
