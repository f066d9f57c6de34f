/*
 * Callbacks that the native side implements for NativeBridge: ad control, an upgrade, opening a
 * URL, reading and writing string, int and float properties by key, closing a loader and counting
 * engagement.
 */
package com.jaltevel;

public interface NativeApp {
  void prepareForAds();
  void upgrade();
  void stopBannerAds();
  void showInterstitialAd();
  void playRewarded();
  void gotoLocation(String url);
  String readStringProperty(String key);
  void writeStringProperty(String key, String value);
  int readIntProperty(String key);
  void writeIntProperty(String key, int value);
  float readFloatProperty(String key);
  void writeFloatProperty(String key, float value);
  void dismissLoader();
  void incrementEngagement();
}
