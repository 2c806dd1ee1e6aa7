// Stand-in for the StartApp ad SDK: a blank native ad; impressions go nowhere.
package com.startapp.android.publish.nativead;

import android.content.Context;

public class NativeAdDetails {
    public void sendImpression(Context context) {
    }
}
