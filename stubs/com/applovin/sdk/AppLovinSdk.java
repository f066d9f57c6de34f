// Stand-in for the AppLovin SDK, which no registry serves: placeholder ads.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

  private static final AppLovinSdk INSTANCE = new AppLovinSdk();

  private boolean initialized;

  public static AppLovinSdk getInstance(Context context) {
    return INSTANCE;
  }

  public static void initializeSdk(Context context) {
    getInstance(context).initialized = true;
  }

  public AdService getAdService() {
    return new AdService();
  }

  public class AdService {
    // Error -1 before the SDK is started.
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
      if (initialized) {
        listener.adReceived(new AppLovinAd());
      } else {
        listener.failedToReceiveAd(-1);
      }
    }
  }
}
