/*
 * Holds the on-canvas top-left offset of the board, whose size is rows and columns times the box
 * side. On each axis where the board fits, the board is centred. Otherwise the two-argument
 * position is clamped so that a chosen cell stays in view while the board still covers the canvas.
 * Boxes read getX/getY when drawing, and moveX/moveY pan the board.
 */
package com.jg36.avoidthem;

import android.graphics.Canvas;
import android.util.Log;

public class Camera {
    private final Canvas canvas;
    private final float width;
    private final float height;
    private float x;
    private float y;

    private static final String TAG = "CameraClass";

    public Camera(int rows, int columns) {
        canvas = Utils.getCanvas();
        width = columns * Utils.getBoxLength();
        height = rows * Utils.getBoxLength();
        x = (Utils.getCanvasWidth() - width) / 2f;
        y = (Utils.getCanvasHeight() - height) / 2f;
        Log.d(TAG, "x: " + x + ", y: " + y + ", width: " + width + ", height: " + height + ", CanvasWidth: " + Utils.getCanvasWidth() + ", CanvasHeight: " + Utils.getCanvasHeight());
    }

    public Camera(int rows, int columns, int rowToFix, int columnToFix) {
        canvas = Utils.getCanvas();
        width = columns * Utils.getBoxLength();
        height = rows * Utils.getBoxLength();

        if(!needsToBeMovedRightOrLeft()) x = (Utils.getCanvasWidth() - width) / 2f;
        else fixTheXCamera(columnToFix);

        if(!needsToBeMovedUpOrDown()) y = (Utils.getCanvasHeight() - height) / 2f;
        else fixTheYCamera(rowToFix);

        Log.d(TAG, "x: " + x + ", y: " + y + ", width: " + width + ", height: " + height + ", CanvasWidth: " + Utils.getCanvasWidth() + ", CanvasHeight: " + Utils.getCanvasHeight());
    }

    private void fixTheXCamera(int columnToFix) {
        // Places columnToFix five box widths from the left edge, then clamps x to between
        // canvasWidth - width and 0. For example, with box side 100, column 12, a canvas 1000 wide
        // and a board 2000 wide: -1200 + 500 = -700, which lies within [-1000, 0].
        x = -columnToFix * Utils.getBoxLength();
        x = x + (Utils.getBoxLength() * 5);
        if(x > 0) x = 0;
        if(x < Utils.getCanvasWidth() - width) x = Utils.getCanvasWidth() - width;
    }

    private void fixTheYCamera(int rowToFix) {
        // Places rowToFix four box heights from the top, clamped the same way against the canvas
        // height.
        y = -rowToFix * Utils.getBoxLength();
        y = y + (Utils.getBoxLength() * 4);
        if(y > 0) y = 0;
        if(y < Utils.getCanvasHeight() - height) y = Utils.getCanvasHeight() - height;
    }

    public void draw() {
        // Fills the board area as a background before the boxes are drawn over it.
        canvas.drawRect(x, y, x + width, y + height, MyPaintsHelper.cameraPaint);
    }

    public void moveX(float quantity) {
        this.x += quantity;
    }

    public void moveY(float quantity) {
        this.y += quantity;
    }

    //---------GETERS AND SETERS---------

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getWidthPositionOnCanvas() {
        return x + width;
    }

    public float getHeightPositionOnCanvas() { return y + height; }

    /**
     * True when the board is taller than the canvas, which is when the second constructor uses
     * fixTheYCamera.
     */
    public boolean needsToBeMovedUpOrDown() {
        return height > Utils.getCanvasHeight();
    }

    public boolean needsToBeMovedRightOrLeft() { return width > Utils.getCanvasWidth(); }
}
