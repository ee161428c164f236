/*
 * The player square on the grid. The move methods change its row and column within the grid, and
 * draw paints it through SquareEntity plus an optional shield circle. The shield runs on a seconds
 * count supplied from outside: setAShield records the start, and updateShield must then be called
 * with the current count to fade the shield and end it.
 */
package com.jg36.avoidthem;

import android.graphics.Paint;

public class Player extends SquareEntity {

    private Paint shieldPaint;
    private boolean hasShield = false;
    private int seconds;

    public Player(byte row, byte column, byte rows, byte columns){
        super(row,column,rows,columns);
    }

    public void draw(float offsetX, float offsetY){
        super.draw(offsetX,offsetY,true, MyPaintsHelper.playerPaint);

        if(hasShield)
            canvas.drawCircle(x + Utils.getBoxLength()/2f, y + Utils.getBoxLength()/2f, Utils.getBoxLength()/5f*4, shieldPaint);
    }

    /**
     * With a start of 10, counts up to 13 use the full shield paint, 14 and 15 the dying paint,
     * and 16 or more remove the shield.
     */
    public void updateShield(int seconds){
        if(seconds > this.seconds + 5){ //the shield ends 5 seconds after it was set
            shieldPaint = MyPaintsHelper.playerPaint;
            hasShield = false;
        }else{
            if(seconds < this.seconds + 4)  //less than 4 seconds have passed since it was set
                shieldPaint = MyPaintsHelper.superPlayerPaint;
            else    //else it draws the paint for the dying shield
                shieldPaint = MyPaintsHelper.superPlayerPaintDying;
        }
    }

    public void moveUp(){
        if(row>0)
            row--;
    }

    public void moveDown(){
        if(row<ROWS-1)
            row++;
    }

    public void moveRight(){
        if(column<COLUMNS-1)
            column++;
    }

    public void moveLeft(){
        if(column > 0)
            column--;
    }

    public void setAShield(int seconds){
        this.hasShield = true;
        this.shieldPaint = MyPaintsHelper.superPlayerPaint;
        this.seconds = seconds;
    }

    /**
     * x and y are the cell's top-left corner, as the shield center in draw shows. The down and
     * right checks therefore use five box lengths, which leaves four boxes between the cell's far
     * edge and the canvas edge.
     */
    public boolean isOnUpLimitArea(){
        return y < Utils.getBoxLength() * 4f;
    }

    public boolean isOnDownLimitArea() {
        return y > Utils.getCanvasHeight() - Utils.getBoxLength() * 5f;
    }

    public boolean isOnRightLimitArea() {
        return x > Utils.getCanvasWidth() - Utils.getBoxLength() * 5f;
    }

    public boolean isOnLeftLimitArea() {
        return x < Utils.getBoxLength() * 4f;
    }

    public boolean hasAShield(){
        return hasShield;
    }
}
