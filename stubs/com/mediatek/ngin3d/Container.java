// Stand-in for the 3D engine's com.mediatek.ngin3d.Container: an actor holding child actors.
package com.mediatek.ngin3d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Container extends Actor {
    protected final List<Actor> mChildren = new ArrayList<Actor>();

    public void add(Actor... actors) {
        mChildren.addAll(Arrays.asList(actors));
    }

    public void removeAll() {
        mChildren.clear();
    }

    public List<Actor> getChildren() {
        return mChildren;
    }
}
