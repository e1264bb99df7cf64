// Stand-in for the StartApp SDK, which this build cannot have: there is no ad network here, so
// no ad is ever received or shown.
package com.startapp.android.publish.banner;

import android.view.View;

public interface BannerListener {

	void onReceiveAd(View banner);

	void onFailedToReceiveAd(View banner);

	void onClick(View banner);
}
