/*
 * Static bridges that cast an AssetPool to A3mAssetPool and hand its native pointer, with an
 * untyped source object, to A3mJni; any other AssetPool type throws ClassCastException.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.AssetPool;

public class A3m {
  public static void A3mAssetPool_registerSource_AssetManager(AssetPool self, Object source) {
    A3mJni.A3mAssetPool_registerSource_AssetManager(A3mAssetPool.getCPtr((A3mAssetPool)self), (A3mAssetPool)self, source);
  }

  public static void A3mAssetPool_registerSource_ResourceDataSource(AssetPool self, Object source) {
    A3mJni.A3mAssetPool_registerSource_ResourceDataSource(A3mAssetPool.getCPtr((A3mAssetPool)self), (A3mAssetPool)self, source);
  }

}
