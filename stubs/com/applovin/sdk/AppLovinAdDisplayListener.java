// Stand-in for the AppLovin SDK, which no registry serves: placeholder ads.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
  void adDisplayed(AppLovinAd ad);
  void adHidden(AppLovinAd ad);
}
