// Stand-in for a device's display (compiled with the tests and the start): one surface, a Bitmap
// with one Canvas over it that every lockCanvas hands out, as a device's surface does. Outside
// surfaceCreated, lockCanvas waits until drawFrame asks for a frame, and drawFrame waits for
// unlockCanvasAndPost, so the game's own drawing thread draws each frame while the caller waits.
// Once the surface is destroyed, lockCanvas gives null at once.
package com.jg36.avoidthem.display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class DisplayHolder implements SurfaceHolder {
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final Semaphore frameAsked = new Semaphore(0);
    private final Semaphore frameDone = new Semaphore(0);
    private volatile boolean created;
    /** The thread that calls surfaceCreated; its lockCanvas does not wait for a frame. */
    private volatile Thread creator;
    private Bitmap bitmap;
    private Canvas canvas;

    /** Makes the surface of the given size and tells every callback, as a device does. */
    public void create(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        creator = Thread.currentThread();
        for (Callback callback : callbacks) callback.surfaceCreated(this);
        creator = null;
        created = true;
        for (Callback callback : callbacks) callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
    }

    /** Wakes the drawing thread so it can end, then tells every callback that the surface goes. */
    public void destroy() {
        if (!created) return;
        created = false;
        frameAsked.release();
        for (Callback callback : callbacks) callback.surfaceDestroyed(this);
    }

    /** Lets the drawing thread draw one frame and waits until it has posted it. */
    public void drawFrame() throws InterruptedException {
        if (!created) return;
        frameAsked.release();
        if (!frameDone.tryAcquire(20, TimeUnit.SECONDS)) throw new IllegalStateException("no frame was drawn");
    }

    public boolean isCreated() {
        return created;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public Canvas lockCanvas() {
        if (Thread.currentThread() == creator) return canvas;
        try {
            frameAsked.acquire();
        } catch (InterruptedException e) {
            return null;
        }
        if (!created) frameAsked.release();
        return created ? canvas : null;
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        if (Thread.currentThread() != creator) frameDone.release();
    }

    @Override
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean isCreating() {
        return creator != null;
    }

    @Override
    public Rect getSurfaceFrame() {
        return bitmap == null ? new Rect() : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }
}
