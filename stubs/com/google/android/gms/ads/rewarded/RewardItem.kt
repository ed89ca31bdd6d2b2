// Stand-in for the Mobile Ads SDK (see ../Ads.kt): the reward of a rewarded ad.
package com.google.android.gms.ads.rewarded

class RewardItem(val amount: Int, val type: String)
