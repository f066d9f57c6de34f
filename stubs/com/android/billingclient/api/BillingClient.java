// Stand-in for Google Play Billing, which no registry serves: it answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public class BillingClient {

  public static final class SkuType {
    public static final String INAPP = "inapp";
  }

  public static final class BillingResponse {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;
  }

  private PurchasesUpdatedListener listener;

  /** The stand-in is its own builder. */
  public static BillingClient newBuilder(Context context) {
    return new BillingClient();
  }

  public BillingClient setListener(PurchasesUpdatedListener listener) {
    this.listener = listener;
    return this;
  }

  public BillingClient build() {
    return this;
  }

  public Purchase.PurchasesResult queryPurchases(String skuType) {
    return new Purchase.PurchasesResult(BillingResponse.OK, Collections.<Purchase>emptyList());
  }

  public int launchBillingFlow(Activity activity, BillingFlowParams params) {
    // Never opens a purchase screen: every flow fails as BILLING_UNAVAILABLE with null purchases,
    // unlike Play Billing, which shows the purchase UI.
    listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null);
    return BillingResponse.BILLING_UNAVAILABLE;
  }
}
