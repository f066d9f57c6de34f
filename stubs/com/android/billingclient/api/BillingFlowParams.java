// Stand-in for Google Play Billing, which no registry serves: it answers unpaid.
package com.android.billingclient.api;

/** The stand-in is its own builder. */
public class BillingFlowParams {

  public static BillingFlowParams newBuilder() {
    return new BillingFlowParams();
  }

  public BillingFlowParams setSku(String sku) {
    return this;
  }

  public BillingFlowParams setType(String type) {
    return this;
  }

  public BillingFlowParams build() {
    return this;
  }
}
