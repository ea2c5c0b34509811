/*
 * Maps a ROM-type string to one ISpecial matcher and caches it in a single static field. Callers
 * go through the synchronized getSpecialServer, which runs initSpecial and then returns the cached
 * instance. The lock covers both the check and the assignment, so two threads asking at once
 * cannot each create a matcher.
 */
package com.android.theme.matcher.apkMatcher.special;

public class SpecialFactory {

    private static ISpecial sSpecial;

    public static synchronized ISpecial getSpecialServer(String romType) {
        initSpecial(romType);
        return sSpecial;
    }

    private static void initSpecial(String romType) {
        // Once a matcher is stored, later calls return that same instance whatever romType they
        // pass. Matching is exact and case-sensitive, and a null romType throws here. An
        // unrecognised string leaves sSpecial null, so null is returned and the next call tries
        // again.
        if (sSpecial == null) {
            if (romType.equals("huawei")) {
                sSpecial = new HuaweiSpecialMatcher();
            } else if (romType.equals("htc")) {
                sSpecial = new HTCSpecialMatcher();
            } else if (romType.equals("coolpad")) {
                sSpecial = new CoolpadSpecialMatcher();
            } else if (romType.equals("xiaomi")) {
                sSpecial = new XiaomiSpecialMatcher();
            } else if (romType.equals("vivo")) {
                sSpecial = new BBKSpecialMatcher();
            } else if (romType.equals("semc")) {
                sSpecial = new SonySpecialMatcher();
            } else if (romType.equals("samsung")) {
                sSpecial = new SamsungSpecialMatcher();
            } else if (romType.equals("oppo")) {
                sSpecial = new OPPOSpecialMatcher();
            } else if (romType.equals("yusun")) {
                sSpecial = new LaSpecialMatcher();
            } else if (romType.equals("meizu")) {
                sSpecial = new MeizuSpecialMatcher();
            }
        }
    }
}
