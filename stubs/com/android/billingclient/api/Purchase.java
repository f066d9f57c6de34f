// Stand-in for Google Play Billing, which no registry serves: it answers unpaid.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {

  private final JSONObject json;

  /**
   * The signature is ignored here, unlike Play Billing's Purchase, which keeps it for
   * getSignature.
   */
  public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
    json = new JSONObject(jsonPurchaseInfo);
  }

  public String getSku() {
    return json.optString("productId");
  }

  public static class PurchasesResult {
    private final int responseCode;
    private final List<Purchase> purchases;

    PurchasesResult(int responseCode, List<Purchase> purchases) {
      this.responseCode = responseCode;
      this.purchases = purchases;
    }

    public int getResponseCode() {
      return responseCode;
    }

    public List<Purchase> getPurchasesList() {
      return purchases;
    }
  }
}
