/*
 * A FrameLayout that hosts a banner ad and delegates every operation to a BannerAdCore. The core
 * is built in the constructor from the ad unit id and this view. Size and listener are set on the
 * core before loadAd, and destroy releases it.
 */
package com.mitavio.sdk.ads;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

public class BannerView extends FrameLayout {

    /**
     * Assigned only in the constructor, so it is non-null for the view's lifetime.
     */
    private BannerAdCore adCore;

    public BannerView(Context context, String adUnitId) {
        super(context);
        adCore = new BannerAdCore(adUnitId, this);
    }

    /**
     * 销毁 banner
     */
    public void destroy() {
        adCore.destroy();
    }

    /**
     * 加载广告
     */
    public void loadAd(String adKey, Map extra) {
        adCore.loadAd(adKey, extra);
    }

    /**
     * 设置广告尺寸
     */
    public void setAdSize(AdSize adSize) {
        adCore.setAdSize(adSize);
    }

    /**
     * 设置广告监听器
     */
    public void setAdListener(AdListener adListener) {
        adCore.setAdListener(adListener);
    }
}
