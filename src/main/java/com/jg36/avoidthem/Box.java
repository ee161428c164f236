/*
 * Models one cell of the board grid: its trap, reveal, flag, question-mark and cross-out state,
 * plus its count of neighbouring traps. It draws itself each frame on the shared canvas at a
 * position offset by the camera. Each state change sets hasChanged only while GameManager allows
 * box status to change, and the flag stays set until resetHasChanged. getId() is a row-major
 * index, and AdminSQLiteOpenHelper stores each box at row id + 1.
 */
package com.jg36.avoidthem;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.jg36.avoidthem.managers.GameManager;
import com.jg36.avoidthem.managers.GameStatusManager;

public class Box {
    /**
     * The canvas reference is taken once at construction, so Utils must provide it before any Box
     * is built.
     */
    private final Canvas canvas;
    private final byte row, column;
    private float realX, realY;
    private int id;
    private boolean revealed;
    private boolean hasTrap;
    private boolean hasFlag;
    private boolean hasQuestionMark;
    private byte neighbourTraps;
    private final Paint numberPaint;
    private boolean crossOut;
    /**
     * Goes from false to true on the first allowed mutation and stays true until resetHasChanged.
     * Later mutations do not touch it.
     */
    private boolean hasChanged;

    public Box(byte row, byte column) {
        canvas = Utils.getCanvas();
        this.row = row;
        this.column = column;
        initializeValues();
        numberPaint = new Paint();
        initializeNumberPaint();
    }

    private void initializeValues() {
        setId();
        revealed = false;
        hasTrap = false;
        hasFlag = false;
        hasQuestionMark = false;
        neighbourTraps = 0;
        crossOut = false;
        hasChanged = false;
    }

    private void initializeNumberPaint() {
        numberPaint.setFakeBoldText(true);
        // The digits are two thirds of the box side high.
        numberPaint.setTextSize(Utils.getBoxLength() / 3f * 2);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setAntiAlias(true);
        updateNumberPaintColor();
    }

    private void setId() {
        // Row-major index: with 9 columns, row 2 and column 3 give 3 + 2 * 9 = 21.
        // GameStatusManager must already hold the column count.
        this.id = this.column + (this.row * GameStatusManager.getColumns());
    }

    public void draw(float cameraX, float cameraY) {
        // realX and realY are recalculated on every draw from the camera offset, and every draw
        // helper below reads them, so they must be set first.
        realX = (column * Utils.getBoxLength()) + cameraX;
        realY = (row * Utils.getBoxLength()) + cameraY;

        drawBox();
        drawBoxStroke();
    }

    private void drawBox() {
        if (revealed) drawRevealedBox();
        else drawUnrevealedBox();

        // The cross-out is drawn over the fill, and the stroke that draw() adds afterwards stays
        // on top of both.
        if (crossOut) drawCrossOut();
    }

    private void drawRevealedBox() {
        canvas.drawRect(realX, realY, realX + Utils.getBoxLength(), realY + Utils.getBoxLength(), MyPaintsHelper.boxRevealedPaint);
        if (!hasTrap) {
            // Shows the count even when it is 0. The text baseline sits 16/21 of the way down the
            // box.
            canvas.drawText(String.valueOf(neighbourTraps), realX + (Utils.getBoxLength() / 2f), realY + ((Utils.getBoxLength() / 21f) * 16), numberPaint);
        } else {
            drawTrap();
        }
    }

    private void drawUnrevealedBox() {
        canvas.drawRect(realX, realY, realX + Utils.getBoxLength(), realY + Utils.getBoxLength(), MyPaintsHelper.boxUnrevealedPaint);
        // A flag takes precedence, although the setters already keep the flag and the question
        // mark exclusive.
        if (hasFlag) drawFlag();
        else if (hasQuestionMark) drawQuestionMark();
    }

    private void drawBoxStroke() {
        canvas.drawRect(realX, realY, realX + Utils.getBoxLength(), realY + Utils.getBoxLength(), MyPaintsHelper.boxStrokePaint);
    }

    private void drawTrap() {
        canvas.drawCircle(realX + (Utils.getBoxLength() / 2f), realY + (Utils.getBoxLength() / 2f), Utils.getBoxLength() / 4f, MyPaintsHelper.boxTrapColorFillPaint);
        // The same circle, a quarter of the box side in radius, is drawn twice, first filled and
        // then outlined.
        canvas.drawCircle(realX + (Utils.getBoxLength() / 2f), realY + (Utils.getBoxLength() / 2f), Utils.getBoxLength() / 4f, MyPaintsHelper.boxTrapColorStrokePaint);
    }

    private void drawFlag() {
        // Every point is a fraction of the box side from its top-left corner, so the flag scales
        // with the box size.
        Path flagPath = new Path();
        flagPath.moveTo(realX + (Utils.getBoxLength() / 4f), realY + (Utils.getBoxLength() / 5f));
        flagPath.cubicTo(realX + ((Utils.getBoxLength() / 3f) * 2f), realY, realX + (Utils.getBoxLength() / 2f), realY + ((Utils.getBoxLength() / 5f) * 2f), realX + ((Utils.getBoxLength() / 8f) * 7f), realY + (Utils.getBoxLength() / 3f));
        flagPath.cubicTo(realX + ((Utils.getBoxLength() / 3f) * 2f), realY + ((Utils.getBoxLength() / 4f) * 3f), realX + (Utils.getBoxLength() / 3f), realY + (Utils.getBoxLength() / 6f), realX + (Utils.getBoxLength() / 4f), realY + ((Utils.getBoxLength() / 5f) * 3f));
        flagPath.lineTo(realX + (Utils.getBoxLength() / 4f), realY + ((Utils.getBoxLength() / 6f) * 5f));
        flagPath.close();

        canvas.drawPath(flagPath, MyPaintsHelper.boxFlagPaint);
        canvas.drawPath(flagPath, MyPaintsHelper.boxFlagStrokePaint);
    }

    private void drawQuestionMark() {
        canvas.drawText("?", realX + (Utils.getBoxLength() / 2f), realY + ((Utils.getBoxLength() / 21f) * 16), MyPaintsHelper.boxQuestionMarkPaint);
    }

    private void drawCrossOut() {
        canvas.drawLine(
                realX + (Utils.getBoxLength() / 5f), realY + (Utils.getBoxLength() / 5f),
                realX + ((Utils.getBoxLength() / 5f) * 4f), realY + ((Utils.getBoxLength() / 5f) * 4f),
                MyPaintsHelper.boxCrossOutPaint
        );
        canvas.drawLine(
                realX + (Utils.getBoxLength() / 5f), realY + ((Utils.getBoxLength() / 5f) * 4f),
                realX + ((Utils.getBoxLength() / 5f) * 4f), realY + (Utils.getBoxLength() / 5f),
                MyPaintsHelper.boxCrossOutPaint
        );
    }

    public void setATrap() {
        hasTrap = true;
        if (!hasChanged && GameManager.doesBoxesStatusCanChange()) hasChanged = true;
    }

    public void deleteTrap() {
        hasTrap = false;
        if (!hasChanged && GameManager.doesBoxesStatusCanChange()) hasChanged = true;
    }

    public void reveal() {
        // Has no effect on a box that is already revealed or that carries a flag. GameManager is
        // told only when the box actually changes to revealed.
        if (!revealed && !hasFlag) {
            revealed = true;
            GameManager.revealingABox(true);
            if (!hasChanged && GameManager.doesBoxesStatusCanChange()) hasChanged = true;
        }
    }

    public void cover() {
        // Unlike reveal, this always notifies GameManager, even if the box was already covered.
        revealed = false;
        GameManager.revealingABox(false);
        if (!hasChanged && GameManager.doesBoxesStatusCanChange()) hasChanged = true;
    }

    public void setFlag() {
        // On a revealed box the markers stay unchanged, but hasChanged can still be set.
        if (!revealed) {
            hasQuestionMark = false;
            hasFlag = true;
        }
        if (!hasChanged && GameManager.doesBoxesStatusCanChange()) hasChanged = true;
    }

    public void setQuestionMark() {
        if (!revealed) {
            hasFlag = false;
            hasQuestionMark = true;
        }
        if (!hasChanged && GameManager.doesBoxesStatusCanChange()) hasChanged = true;
    }

    public void unsetFlagsOrQuestionMarks() {
        hasQuestionMark = false;
        hasFlag = false;
        if (!hasChanged && GameManager.doesBoxesStatusCanChange()) hasChanged = true;
    }

    public void setCrossOut() {
        crossOut = true;
        if (!hasChanged && GameManager.doesBoxesStatusCanChange()) hasChanged = true;
    }

    public void unsetCrossOut() {
        crossOut = false;
        if (!hasChanged && GameManager.doesBoxesStatusCanChange()) hasChanged = true;
    }

    public void incrementNeighbourTraps() {
        // There is no upper bound here. The count must stay below the length of
        // MyPaintsHelper.NUMBER_COLOR, or the colour lookup fails.
        neighbourTraps++;
        updateNumberPaintColor();
    }

    public void resetNeighbourTraps() {
        neighbourTraps = 0;
        updateNumberPaintColor();
    }

    public void resetHasChanged() {
        hasChanged = false;
    }

    private void updateNumberPaintColor() {
        // The digit colour is picked by the trap count, so it is refreshed whenever the count
        // changes.
        numberPaint.setColor(MyPaintsHelper.NUMBER_COLOR[neighbourTraps]);
    }

    //---------GETERS---------

    public int getId() {
        return id;
    }

    public boolean isRevealed() {
        return revealed;
    }

    public boolean hasAFlag() {
        return hasFlag;
    }

    public boolean hasATrap() {
        return hasTrap;
    }

    public boolean hasAQuestionMark() {
        return hasQuestionMark;
    }

    /**
     * True only when the box has neither a flag nor a question mark.
     */
    public boolean doesNotHaveIndicators() {
        return !hasFlag && !hasQuestionMark;
    }

    public byte getNeighbourTraps() {
        return neighbourTraps;
    }

    public boolean hasChanged() {
        return hasChanged;
    }
}
