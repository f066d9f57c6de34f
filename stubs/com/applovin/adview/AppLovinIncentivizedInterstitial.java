// Stand-in for the AppLovin SDK, which no registry serves: placeholder ads.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinIncentivizedInterstitial implements AppLovinAdLoadListener {

  private final Context context;
  private AppLovinAd ad;

  private AppLovinIncentivizedInterstitial(Context context) {
    this.context = context;
  }

  public static AppLovinIncentivizedInterstitial create(Context context) {
    return new AppLovinIncentivizedInterstitial(context);
  }

  /**
   * The listener argument is ignored and the loaded ad is kept only in this object, unlike the
   * AppLovin SDK, which reports the preload result to the given listener.
   */
  public void preload(AppLovinAdLoadListener listener) {
    AppLovinSdk.getInstance(context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
  }

  @Override
  public void adReceived(AppLovinAd loaded) {
    ad = loaded;
  }

  @Override
  public void failedToReceiveAd(int errorCode) {
  }

  public boolean isAdReadyToDisplay() {
    return ad != null;
  }

  public void show(Activity activity, AppLovinAdRewardListener rewardListener, Object playbackListener,
      AppLovinAdDisplayListener displayListener) {
    AppLovinAd shown = ad;
    ad = null;
    displayListener.adDisplayed(shown);
    // Every close counts as a verified reward here, whereas the AppLovin SDK reports rewards
    // through its validation callbacks.
    AppLovinInterstitialAd.show(activity, dialog -> {
      rewardListener.userRewardVerified(shown, java.util.Map.of());
      displayListener.adHidden(shown);
    });
  }
}
