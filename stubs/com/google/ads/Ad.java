package com.google.ads;

/**
 * Stand-in for the ad SDK's ad: whatever reports to an AdListener.
 */
public interface Ad {
}
