package com.obtatec.module.statistics;

/**
 * Flurry channel. Off like the Umeng channel, whose no-op callbacks it shares, so
 * StatisticsFactory skips it.
 */
public class FlurryStatistics extends UmengStatistics {
}
