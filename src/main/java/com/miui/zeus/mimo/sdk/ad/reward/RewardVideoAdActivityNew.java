package com.miui.zeus.mimo.sdk.ad.reward;

/** The reward ad screen for ads that name a render template. */
public class RewardVideoAdActivityNew extends RewardVideoAdActivity {
}
