/*
 * Life-cycle callbacks for a rewarded video, each tagged with its placement id. They cover load
 * result, show or show failure, start, click, reward, end and close, plus free-form event names.
 * Failures carry an AdError.
 */
package com.mitavio.sdk.ads;

import com.crosspromotion.sdk.core.BaseListener;

public interface RewardedVideoListener extends BaseListener {
    void onRewardedVideoAdLoadSuccess(String placement);

    void onRewardedVideoAdLoadFailed(String placement, AdError error);

    void onRewardedVideoAdShowed(String placement);

    void onRewardedVideoAdShowFailed(String placement, AdError error);

    void onRewardedVideoAdClicked(String placement);

    void onRewardedVideoAdRewarded(String placement);

    void onRewardedVideoAdClosed(String placement);

    void onVideoAdEvent(String placement, String event);

    void onRewardedVideoAdEnded(String placement);

    void onRewardedVideoAdStarted(String placement);
}
