// Stand-in for the AppLovin SDK, which no registry serves: placeholder ads.
package com.applovin.adview;

import android.content.Context;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends TextView implements AppLovinAdLoadListener {

  private final AppLovinAdSize size;
  private AppLovinAdLoadListener listener;
  private boolean destroyed;

  public AppLovinAdView(AppLovinAdSize size, Context context) {
    super(context);
    this.size = size;
  }

  public void setAdLoadListener(AppLovinAdLoadListener listener) {
    this.listener = listener;
  }

  public void loadNextAd() {
    if (!destroyed) {
      AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(size, this);
    }
  }

  @Override
  public void adReceived(AppLovinAd ad) {
    // Paints a yellow placeholder reading "Ad" instead of rendering the received ad, unlike the
    // AppLovin SDK, whose banner view displays the ad it loads.
    AppLovinInterstitialAd.paint(this);
    listener.adReceived(ad);
  }

  @Override
  public void failedToReceiveAd(int errorCode) {
    listener.failedToReceiveAd(errorCode);
  }

  public void destroy() {
    destroyed = true;
    setVisibility(GONE);
  }
}
