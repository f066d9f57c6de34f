/*
 * Robolectric tests drive MyAppActivity only through NativeBridge's static calls and then inspect
 * its views, dialogs, preferences and started intents. Each test starts from a freshly set-up
 * activity with the shared static flags reset. Ads are recognised as the latest dialog that is not
 * the loader dialog, and a click or dismissal is followed by idling the main looper so that queued
 * listeners run before the assertions.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.android.billingclient.api.Purchase;
import com.jaltevel.NativeBridge;
import com.jaltevel.activity.SplashActivity;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MyAppActivityTest {

  private MyAppActivity activity;

  @Before
  public void start() {
    // NativeBridge's flags are static and outlive each test in the same JVM, so an upgrade in one
    // test would otherwise leak into the next.
    NativeBridge.isUpgraded = false;
    NativeBridge.showNativeAd = true;
    activity = Robolectric.buildActivity(MyAppActivity.class).setup().get();
  }

  /**
   * Relies on the banner being the first child of the content frame and being a TextView.
   */
  private TextView banner() {
    return (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  private static boolean adShown() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The loader dialog also counts as the latest dialog, so it is excluded explicitly.
    return dialog != MyAppActivity.loader_dialog && dialog.isShowing();
  }

  private static void closeAd() {
    ShadowDialog.getLatestDialog().dismiss();
    // Dialog dismiss listeners are delivered through the main looper, so idling is needed before
    // any close handler, such as the one that preloads the next ad, has run.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private String rate(AlertDialog dialog) {
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Returns the URI of the activity that the positive button started.
    return shadowOf(activity).getNextStartedActivity().getDataString();
  }

  @Test
  public void launchOpensGame() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // The splash screen finishes at once, and the intent it starts is then used to launch the
    // game, whose loader dialog must be showing.
    assertTrue(splash.isFinishing());
    Robolectric.buildActivity(MyAppActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    assertTrue(MyAppActivity.loader_dialog.isShowing());
  }

  @Test
  public void savedProperties() {
    NativeBridge.writeStringProperty("s", "ghost");
    NativeBridge.writeIntProperty("i", 7);
    NativeBridge.writeFloatProperty("f", 0.5f);
    assertEquals("ghost", NativeBridge.readStringProperty("s"));
    // Reads the private "MyPreferences" store directly to show where int properties are kept.
    assertEquals(7, activity.getSharedPreferences("MyPreferences", Activity.MODE_PRIVATE).getInt("i", 0));
    assertEquals(0.5f, NativeBridge.readFloatProperty("f"), 0);
    assertEquals("", NativeBridge.readStringProperty("x"));
    // Missing keys read as an empty string, and the missing int and float values together sum to
    // -2.
    assertEquals(-2, NativeBridge.readIntProperty("x") + NativeBridge.readFloatProperty("x"), 0);
  }

  @Test
  public void storeLink() {
    NativeBridge.gotoLocation("market://x");
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("market://x", intent.getDataString());
    // Pins the intent to the Play Store app package.
    assertEquals("com.android.vending", intent.getPackage());
  }

  @Test
  public void ratePromptOnFifthUseOnly() {
    for (int use = 1; use <= 10; use++) {
      NativeBridge.incrementEngagement();
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      // After the click at use 5, that dialog stays the latest but is dismissed, so uses 6 to 10
      // still read false.
      assertEquals(use == 5, dialog != null && dialog.isShowing());
      if (use == 5) {
        // Without the store app installed, the rate button opens the web page.
        assertEquals("https://play.google.com/store/apps/details?id=com.jaltevel.ghostburner", rate(dialog));
      }
    }
    PackageInfo store = new PackageInfo();
    store.packageName = "com.android.vending";
    // Installing a package named com.android.vending makes the prompt switch to the market: URI.
    shadowOf(activity.getPackageManager()).installPackage(store);
    activity.showRateDialog();
    assertEquals("market://details?id=com.jaltevel.ghostburner", rate(ShadowAlertDialog.getLatestAlertDialog()));
  }

  @Test
  public void startPlacesBanner() {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner().getLayoutParams();
    assertEquals(Gravity.BOTTOM, params.gravity);
    // The expected height is 100 dp converted to pixels with the screen density and rounded.
    assertEquals(Math.round(100 * activity.getResources().getDisplayMetrics().density), params.height);
  }

  @Test
  public void gameReadyShowsBanner() {
    NativeBridge.dismissLoader();
    // Closing the loader also clears showNativeAd.
    assertFalse(MyAppActivity.loader_dialog.isShowing() || NativeBridge.showNativeAd);
    assertEquals("Ad", banner().getText().toString());
  }

  @Test
  public void interstitial() {
    NativeBridge.showInterstitialAd();
    assertTrue(adShown());
    // A second request after closing must still show an ad.
    closeAd();
    NativeBridge.showInterstitialAd();
    assertTrue(adShown());
  }

  @Test
  public void rewardedPreloadsNextWhenClosed() {
    NativeBridge.playRewarded();
    assertTrue(adShown());
    closeAd();
    NativeBridge.playRewarded();
    assertTrue(adShown());
  }

  @Test
  public void stopBannerAds() {
    NativeBridge.stopBannerAds();
    // Stopping banners before the game is ready must keep the banner hidden after the loader
    // closes.
    NativeBridge.dismissLoader();
    assertEquals(View.GONE, banner().getVisibility());
  }

  @Test
  public void upgradeRemovesAdsOnlyWhenOwned() throws Exception {
    NativeBridge.upgrade();
    // Code 0 is the OK response; a purchase of a product other than the upgrade must leave ads
    // running.
    MyAppActivity.purchaseManager.onPurchasesUpdated(0, List.of(new Purchase("{\"productId\":\"coins\"}", "")));
    NativeBridge.showInterstitialAd();
    assertTrue(adShown() && !NativeBridge.isUpgraded);
    closeAd();
    MyAppActivity.purchaseManager.onPurchasesUpdated(0, List.of(new Purchase("{\"productId\":\"upgrade\"}", "")));
    NativeBridge.showInterstitialAd();
    // After an owned upgrade, the latest dialog is still the closed ad, so no new ad appeared, and
    // the banner is hidden.
    assertFalse(adShown() || banner().getVisibility() == View.VISIBLE);
  }

  @Test
  public void restoreWithNothingOwned() {
    // A second activity is paused and resumed; the billing stub reports no owned purchases, so the
    // player must not become upgraded.
    Robolectric.buildActivity(MyAppActivity.class).setup().pause().resume();
    NativeBridge.dismissLoader();
    assertFalse(NativeBridge.isUpgraded);
  }
}
