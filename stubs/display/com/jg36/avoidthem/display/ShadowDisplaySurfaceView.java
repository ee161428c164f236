// Stand-in for a device's display (compiled with the tests and the start): Robolectric's own
// SurfaceView holder never makes a surface, so this shadow hands out a DisplayHolder instead.
package com.jg36.avoidthem.display;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowDisplaySurfaceView extends ShadowSurfaceView {
    private final DisplayHolder displayHolder = new DisplayHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return displayHolder;
    }

    public DisplayHolder getDisplayHolder() {
        return displayHolder;
    }
}
