// Stand-in for Google Mobile Ads (play-services-ads), which no registry serves: ads never load.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
