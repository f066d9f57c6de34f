// Stand-in for the AppLovin SDK, which no registry serves: placeholder ads.
package com.applovin.adview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

  private static AppLovinAd shown;

  private final Context context;

  private AppLovinInterstitialAd(Context context) {
    this.context = context;
  }

  public static AppLovinInterstitialAd create(AppLovinSdk sdk, Context context) {
    return new AppLovinInterstitialAd(context);
  }

  public void showAndRender(AppLovinAd ad) {
    if (ad != shown) {
      show(context, null);
    }
    shown = ad;
  }

  static void paint(TextView view) {
    view.setGravity(android.view.Gravity.CENTER);
    view.setBackgroundColor(Color.YELLOW);
    view.setTextColor(Color.BLACK);
    view.setText("Ad");
  }

  // In a dialog that the user closes with Back or a tap outside it.
  static void show(Context context, DialogInterface.OnDismissListener onClose) {
    TextView view = new TextView(context);
    paint(view);
    view.setPadding(200, 200, 200, 200);
    new AlertDialog.Builder(context).setView(view).setOnDismissListener(onClose).show();
  }
}
