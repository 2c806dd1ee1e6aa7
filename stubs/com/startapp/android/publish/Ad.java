// Stand-in for the StartApp ad SDK: an ad that the SDK hands to an AdEventListener.
package com.startapp.android.publish;

public abstract class Ad {
}
