package com.jaltevel;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

/** Starts the AppLovin SDK before MyAppActivity asks it for ads. */
public class ApplovinX {

  public static void initApplovinXBridge(Activity activity) {
    AppLovinSdk.initializeSdk(activity);
  }
}
