/*
 * Thin subclass of RotateBody that adds no behaviour of its own; each of its three constructors
 * passes its arguments unchanged to the matching superclass constructor (one container, several
 * containers, or a Handler plus one container), together with a radius.
 */
package com.obtatec.amisystem.weather3d.utils;

import android.os.Handler;

import com.obtatec.amisystem.plugin3d.dynamics.RotateBody;
import com.mediatek.ngin3d.Container;

public class ContainerRotaryBody extends RotateBody {

    private static final String TAG = "WeatherRotaryBody";

    public ContainerRotaryBody(Container container, float radius) {
        super(container, radius);
    }

    public ContainerRotaryBody(float radius, Container... containers) {
        super(radius, containers);
    }

    public ContainerRotaryBody(Handler handler, Container container, float radius) {
        super(handler, container, radius);
    }

}
