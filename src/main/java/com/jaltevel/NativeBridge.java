/*
 * A singleton holds the one NativeApp that all the static forwarders reach through app(), so
 * setNativeApp must run before any forwarded call, or that call throws a NullPointerException. The
 * three public static flags are shared state that other classes read and write directly:
 * PurchaseManager sets isUpgraded, and the tests reset isUpgraded and showNativeAd before each
 * case.
 */
package com.jaltevel;

/** The game's scripts call its static methods; each hands the call to the registered NativeApp. */
public class NativeBridge {

  /**
   * Set to true by PurchaseManager when an owned purchase matches its upgrade SKU; nothing in this
   * class ever clears it.
   */
  public static boolean isUpgraded;
  public static boolean showNativeAd;
  public static boolean showNativeInterstitialAd;

  private static final NativeBridge INSTANCE = new NativeBridge();

  /**
   * Null until setNativeApp runs; each later call replaces the earlier app, so the most recent
   * registration receives every forwarded call.
   */
  private NativeApp nativeApp;

  public static NativeBridge getInstance() {
    return INSTANCE;
  }

  public void setNativeApp(NativeApp nativeApp) {
    this.nativeApp = nativeApp;
  }

  /**
   * Looks up the field on every call rather than caching it, so a replacement NativeApp takes
   * effect for the next forwarded call.
   */
  private static NativeApp app() {
    return getInstance().nativeApp;
  }

  public static void prepareForAds() { app().prepareForAds(); }
  public static void upgrade() { app().upgrade(); }
  public static void stopBannerAds() { app().stopBannerAds(); }
  public static void showInterstitialAd() { app().showInterstitialAd(); }
  public static void playRewarded() { app().playRewarded(); }
  public static void gotoLocation(String url) { app().gotoLocation(url); }
  public static String readStringProperty(String key) { return app().readStringProperty(key); }
  public static void writeStringProperty(String key, String value) { app().writeStringProperty(key, value); }
  public static int readIntProperty(String key) { return app().readIntProperty(key); }
  public static void writeIntProperty(String key, int value) { app().writeIntProperty(key, value); }
  public static float readFloatProperty(String key) { return app().readFloatProperty(key); }
  public static void writeFloatProperty(String key, float value) { app().writeFloatProperty(key, value); }
  public static void dismissLoader() { app().dismissLoader(); }
  public static void incrementEngagement() { app().incrementEngagement(); }
}
