/*
 * Hosts the Cocos2d-x game and serves the NativeApp callbacks that NativeBridge routes to it:
 * AppLovin banner, interstitial and rewarded ads, the upgrade purchase, Play Store links,
 * SharedPreferences storage and a rate prompt. onCreate shows a loader dialog, registers with
 * NativeBridge and sets up ads; dismissLoader later closes the loader, refreshes purchases and
 * requests the first banner. The static flags testMode and NativeBridge.isUpgraded gate the banner
 * and interstitial paths, while the rewarded path checks only testMode. Load listeners record in
 * NativeBridge whether the last banner or interstitial load failed.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevel.ApplovinX;
import com.jaltevel.NativeApp;
import com.jaltevel.NativeBridge;
import com.jaltevel.PurchaseManager;
import com.jaltevel.ghostburner.R;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MyAppActivity extends Cocos2dxActivity implements NativeApp {

  /**
   * Static so that the static loadFirstBannerAd can reach it; recreated in each onCreate and
   * attached to the content view by prepareForAds.
   */
  private static AppLovinAdView bannerAdView;
  /**
   * When true, every ad method returns at once, and onCreate neither creates rewardAd nor lays out
   * the banner.
   */
  private static boolean testMode = false;

  /**
   * Shown in onCreate and closed only by dismissLoader.
   */
  public static Dialog loader_dialog;
  /**
   * Assigned only when this activity is the task root; onResume and dismissLoader call into it.
   */
  public static PurchaseManager purchaseManager;

  /**
   * Holds one received interstitial until showInterstitialAd consumes it; null means none is
   * ready.
   */
  private AppLovinAd loadedPauseAd;       // interstitial

  /**
   * Preloaded in onCreate and again each time a displayed rewarded ad is hidden.
   */
  private AppLovinIncentivizedInterstitial rewardAd;

  ImageView imageView;

  protected TextView adStatusTextView;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.setEnableVirtualButton(false); // 设置是否允许虚拟按键
    super.onCreate(savedInstanceState);

    loader_dialog = new Dialog(this, R.style.Loader);
    loader_dialog.setContentView(R.layout.loader);
    loader_dialog.show();

    // Registers this instance so that NativeBridge calls reach the NativeApp methods below.
    NativeBridge.getInstance().setNativeApp(this);
    bannerAdView = new AppLovinAdView(AppLovinAdSize.BANNER, this);

    ApplovinX.initApplovinXBridge(this);


    loadedPauseAd = null;

    // Because rewardAd is only created here, playRewarded must also return early in test mode.
    if(!testMode) {

      rewardAd = AppLovinIncentivizedInterstitial.create(this);
      rewardAd.preload(null);

      prepareForAds();
    }


    // A second instance that is not the task root stops here, so purchaseManager keeps whatever an
    // earlier instance assigned.
    if(!isTaskRoot()){
      return;
    }
    purchaseManager = PurchaseManager.getInstance();
    purchaseManager.setActivity(this);
    purchaseManager.init();
  }

  @Override
  public void prepareForAds() {

    // For upgraded users the banner is never attached to the view, and no interstitial is
    // requested.
    if (testMode || NativeBridge.isUpgraded) {
      return;
    }

    ViewGroup rootView = findViewById(android.R.id.content);

    // The listener sets NativeBridge.showNativeAd to false once a banner arrives and to true after
    // a failure.
    bannerAdView.setAdLoadListener(new AppLovinAdLoadListener() {
      @Override
      public void adReceived(AppLovinAd ad) {
        NativeBridge.showNativeAd = false;
      }

      @Override
      public void failedToReceiveAd(int errorCode) {
        NativeBridge.showNativeAd = true;
      }
    });

    // The view is attached before its params are set; the setLayoutParams call below replaces them
    // on the attached view.
    rootView.addView(bannerAdView);

    loadInterstitialAd();

    // Banner is twice the standard banner height, anchored to the bottom
    int bannerHeightDp = AppLovinAdSize.BANNER.getHeight() * 2;

    // Worked example: if BANNER.getHeight() returns 50, the view is 100 dp tall, which dpToPx
    // turns into 300 px on a screen with density 3.0.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(this, bannerHeightDp));
    params.gravity = Gravity.BOTTOM;

    bannerAdView.setLayoutParams(params);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Purchases are re-queried every time the game returns to the foreground.
    purchaseManager.queryCurrentPurchases();
  }

  @Override
  public void upgrade(){
    // Delegates to PurchaseManager; nothing in this class sets NativeBridge.isUpgraded.
    purchaseManager.enterPurchaseFlow();
  }

  public void loadInterstitialAd() {

    if(testMode || NativeBridge.isUpgraded) {
      return;
    }

    // Asynchronous: loadedPauseAd stays null until the listener runs, so calls made before then
    // each issue another request.
    AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
      @Override
      public void adReceived(AppLovinAd ad) {
        loadedPauseAd = ad;
        NativeBridge.showNativeInterstitialAd = false;
      }

      @Override
      public void failedToReceiveAd(int errorCode) {
        NativeBridge.showNativeInterstitialAd = true;
      }
    });
  }

  /**
   * Called from dismissLoader, so the first banner request waits until the loader has closed.
   */
  public static void loadFirstBannerAd(){
    if(testMode || NativeBridge.isUpgraded) {
      return;
    }

    bannerAdView.loadNextAd();
  }

  @Override
  public void stopBannerAds(){
    // Nothing in this class recreates the banner view after this until the next onCreate.
    bannerAdView.destroy();
  }

  // Show the loaded interstitial, or load one if none is ready
  @Override
  public void showInterstitialAd(){
    if(testMode || NativeBridge.isUpgraded) {
      return;
    }

    // Null until a load succeeds; in that case this call only requests a load and shows
    // nothing.
    if ( loadedPauseAd != null ) {
      // Clearing loadedPauseAd keeps the same ad from being shown twice, and the load that follows
      // refills it.
      AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this).showAndRender(loadedPauseAd);
      loadedPauseAd = null;
      loadInterstitialAd();
    } else {
      loadInterstitialAd();
    }
  }

  @Override
  public void playRewarded() {

    if(testMode) {
      return;
    }

    // When no ad is ready, the call does nothing and requests no load; only onCreate and adHidden
    // preload. The reward callbacks are empty, so no reward is granted here.
    if (rewardAd.isAdReadyToDisplay()) {
      rewardAd.show(this, new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(final AppLovinAd ad, final Map<String, String> response) {
        }

        @Override
        public void userOverQuota(final AppLovinAd ad, final Map<String, String> response) {
        }

        @Override
        public void userRewardRejected(final AppLovinAd ad, final Map<String, String> response) {
        }

        @Override
        public void validationRequestFailed(final AppLovinAd ad, final int responseCode) {
        }

        @Override
        public void userDeclinedToViewAd(final AppLovinAd ad) {}
      }, null, new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(final AppLovinAd ad) {

        }

        @Override
        public void adHidden(final AppLovinAd ad) {

          // Preload the next rewarded ad as soon as this one closes.
          rewardAd.preload(null);

        }
      });
    }
  }

  @Override
  public void gotoLocation(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    // Restricting the intent to the Play Store app means the url opens only there.
    intent.setPackage("com.android.vending");
    startActivity(intent);
  }

  // SHARED PREFERENCE STUFF
  @Override
  public String readStringProperty(String key) {
    // Missing keys yield "" here, -1 from readIntProperty and -1f from readFloatProperty;
    // incrementEngagement relies on these defaults to mean never set.
    SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
    return prefs.getString(key,"");
  }
  @Override
  public void writeStringProperty(String key, String value) {
    try {
      SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(key, value);
      // commit writes synchronously; any exception is printed and otherwise ignored.
      editor.commit();
    }catch (Exception e){
      System.out.println("Tuesday: Exception happened when writing property");
      System.out.println("Tuesday: Exception" + e.getLocalizedMessage());
    }
  }

  @Override
  public int readIntProperty(String key) {
    SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
    return prefs.getInt(key,-1);
  }
  @Override
  public void writeIntProperty(String key, int value) {
    try {
      SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt(key, value);
      editor.commit();
    }catch (Exception e){
      System.out.println("Tuesday: Exception happened when writing property");
      System.out.println("Tuesday: Exception" + e.getLocalizedMessage());
    }
  }

  @Override
  public float readFloatProperty(String key) {
    SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
    return prefs.getFloat(key,-1);
  }
  @Override
  public void writeFloatProperty(String key, float value) {
    try {
      SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putFloat(key, value);
      editor.commit();
    }catch (Exception e){
      System.out.println("Tuesday: Exception happened when writing property");
      System.out.println("Tuesday: Exception" + e.getLocalizedMessage());
    }
  }

  @Override
  public void dismissLoader() {
    // The order is: close the loader, refresh purchases, then request the first banner.
    loader_dialog.dismiss();
    purchaseManager.queryCurrentPurchases();
    loadFirstBannerAd();
  }

  public void showRateDialog(){
    final MyAppActivity context = this;

    new AlertDialog.Builder(this)
      .setTitle("Rate application")
      .setMessage("Please, consider rating our app")
      .setPositiveButton("RATE", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            if (context != null) {
              String url;
              try {
                // Probes for the Play Store app: if it is installed, the market scheme is used,
                // and on NameNotFoundException the web store page is used instead; the package
                // name is appended either way.
                context.getPackageManager()
                  .getPackageInfo("com.android.vending", 0);
                url = "market://details?id=";
              } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                url = "https://play.google.com/store/apps/details?id=";
              }
              context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + context.getPackageName())));
            }
          }})
      .setNegativeButton("CANCEL", null).show();
  }

  @Override
  public void incrementEngagement() {

    // CHECK IF USER IS ALREADY RATED
    String alreadyRated = readStringProperty("alreadyRated");
    // Once the flag is YES, counting stops for good.
    if(alreadyRated.equals("YES")){
      return;
    }else {

      int uses = readIntProperty("uses");
      // -1 is the missing-key default, so the first call stores 1.
      if (uses == -1) {
        uses = 1;
      } else {
        uses++;
      }
      writeIntProperty("uses", uses);

      // The prompt fires on every fifth use: 4 becomes 5, and 5 % 5 == 0 schedules the dialog on
      // the UI thread.
      if (uses % 5 == 0) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            try {
              showRateDialog();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
        // The flag is set when the prompt is scheduled, not when RATE is tapped, so tapping CANCEL
        // also ends the prompts; the dialog therefore appears at most once, at use 5.
        writeStringProperty("alreadyRated", "YES");
      }
    }
  }
}
