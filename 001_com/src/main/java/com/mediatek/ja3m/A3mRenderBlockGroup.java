/*
 * Wraps a group of render blocks that is itself a render block base, so a group can be added to
 * another group. addBlock and removeBlock unwrap any A3mRenderBlockBase, including render blocks
 * and other groups, to its base handle before forwarding to A3mJni.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.RenderBlockBase;
import com.mediatek.j3m.RenderBlockGroup;

public class A3mRenderBlockGroup extends A3mRenderBlockBase implements RenderBlockGroup {
  private long swigCPtr;

  protected A3mRenderBlockGroup(long cPtr, boolean cMemoryOwn) {
    super(A3mJni.A3mRenderBlockGroup_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(A3mRenderBlockGroup obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void addBlock(RenderBlockBase rbb) {
    // The base class's getCPtr is used, so a subclass argument is passed by its upcast base handle
    // rather than its own handle.
    A3mJni.A3mRenderBlockGroup_addBlock(swigCPtr, this, A3mRenderBlockBase.getCPtr((A3mRenderBlockBase) rbb), (A3mRenderBlockBase) rbb);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The ownership flag belongs to A3mRenderBlockBase; clearing it here stops super.delete from
      // freeing the object a second time.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        A3mJni.delete_A3mRenderBlockGroup(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  @Override
  public void removeBlock(RenderBlockBase rbb) {
    A3mJni.A3mRenderBlockGroup_removeBlock(swigCPtr, this, A3mRenderBlockBase.getCPtr((A3mRenderBlockBase) rbb), (A3mRenderBlockBase) rbb);
  }

}
