/*
 * Holds a grid cell's row and column and draws it as a square on the shared canvas, placing it at
 * cell index times Utils.getBoxLength() plus a camera offset.
 */
package com.jg36.avoidthem;

import android.graphics.Canvas;
import android.graphics.Paint;

public class SquareEntity {
    /**
     * The canvas is read once at construction, so instances must be created after Utils.setCanvas
     * has set it.
     */
    protected final Canvas canvas = Utils.getCanvas();

    protected float x;
    protected float y;

    protected final byte ROWS;
    protected final byte COLUMNS;

    protected byte row;
    protected byte column;

    public SquareEntity(byte row, byte column, byte rows, byte columns) {
        ROWS = rows;
        COLUMNS = columns;
        this.row = row;
        this.column = column;
    }

    public void draw(float camera_x, float camera_y, boolean thisIsThePlayer, Paint paint) {
        this.x = this.column * Utils.getBoxLength() + camera_x;
        this.y = this.row * Utils.getBoxLength() + camera_y;

        // The player's square grows by a sixteenth of a box on each side; with box length 40 and x
        // 130 it spans 127.5 to 172.5.
        canvas.drawRect(
            x - (thisIsThePlayer ? Utils.getBoxLength() / 16 : 0),
            y - (thisIsThePlayer ? Utils.getBoxLength() / 16 : 0),
            x + Utils.getBoxLength() + (thisIsThePlayer ? (Utils.getBoxLength() / 16) : 0),
            y + Utils.getBoxLength() + (thisIsThePlayer ? (Utils.getBoxLength() / 16) : 0),
            paint
        );
    }

    public byte getColumn() {
        return column;
    }

    public byte getRow() {
        return row;
    }
}
