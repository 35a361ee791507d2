/*
 * Plain stand-in for the MoPub SDK (5.x API): the reward of a completed rewarded video (see
 * MoPubRewardedVideos). The app reads nothing of it.
 */
package com.mopub.common;

public class MoPubReward {
}
