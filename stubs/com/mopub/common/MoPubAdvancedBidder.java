// Stand-in for MoPub's advanced bidder interface (an ad service, not served).
package com.mopub.common;

import android.content.Context;

public interface MoPubAdvancedBidder {
    String getToken(Context context);

    String getCreativeNetworkName();
}
