// Stand-in for the AppLovin SDK, which no registry serves: placeholder ads.
package com.applovin.sdk;

public class AppLovinAd {
}
