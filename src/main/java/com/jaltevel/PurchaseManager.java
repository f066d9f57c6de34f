/*
 * Wraps Play Billing as a singleton around one upgrade product. The order of calls is fixed:
 * setActivity, then init, then queryCurrentPurchases or enterPurchaseFlow, because init builds the
 * client from the activity and the other two use both. Stored purchases and new purchase results
 * both end in onPurchasesUpdated, which can only set NativeBridge.isUpgraded to true and stop
 * banner ads.
 */
package com.jaltevel;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class PurchaseManager implements PurchasesUpdatedListener {

  private static final String UPGRADE_SKU = "upgrade";

  private static final PurchaseManager INSTANCE = new PurchaseManager();

  private Activity activity;
  private BillingClient billingClient;

  public static PurchaseManager getInstance() {
    return INSTANCE;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  /**
   * Registers this object as the listener, so results from launchBillingFlow come back to
   * onPurchasesUpdated.
   */
  public void init() {
    billingClient = BillingClient.newBuilder(activity).setListener(this).build();
  }

  public void queryCurrentPurchases() {
    Purchase.PurchasesResult result = billingClient.queryPurchases(SkuType.INAPP);
    // Sends already-owned purchases through the same handler as new ones, so an upgrade that is
    // restored has the same effect as one just bought.
    onPurchasesUpdated(result.getResponseCode(), result.getPurchasesList());
  }

  public void enterPurchaseFlow() {
    billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(UPGRADE_SKU).setType(SkuType.INAPP).build());
  }

  // Owning the upgrade removes the ads.
  @Override
  public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
    // Any failure code, or a null list, changes nothing; for example, a BILLING_UNAVAILABLE
    // response with null purchases returns here.
    if (responseCode != BillingClient.BillingResponse.OK || purchases == null) {
      return;
    }
    // Any matching purchase in the list upgrades the player; a duplicate match only sets the flag
    // again and repeats stopBannerAds.
    for (Purchase purchase : purchases) {
      if (UPGRADE_SKU.equals(purchase.getSku())) {
        NativeBridge.isUpgraded = true;
        NativeBridge.stopBannerAds();
      }
    }
  }
}
