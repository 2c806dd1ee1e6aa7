// Stand-in for the StartApp ad SDK: told when an ad is received or fails to arrive.
package com.startapp.android.publish;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
