/*
 * Models one enemy on a grid of ROWS by COLUMNS cells: it takes a paint from its type, draws a
 * square plus a type-specific figure, and acts only when update receives a second value different
 * from the one it stored last. update copies the player's cell and the new second, then, by type,
 * moves the enemy or, for the flag setter and hider, changes the Box given through setBox. The
 * step helpers and moveToADifferentDirection call one another until a step succeeds. Worm heads
 * and chasers stay inside the board and call GameManager.checkForLoosingWithEnemies after each
 * step. Other types wrap around the edges and will not step onto the player's cell.
 */
package com.jg36.avoidthem;

import android.graphics.Paint;
import android.graphics.Path;

import com.jg36.avoidthem.managers.GameManager;

public class Enemy extends SquareEntity {

  /**
   * Type codes compared by value; the step helpers rely on the worm head and chaser codes being
   * below FLAG_SETTER_ENEMY_TYPE to pick bounded, checked movement.
   */
  public final static byte WORM_HEAD_ENEMY_TYPE = 0;
  public final static byte CHASER_ENEMY_TYPE = 1;
  public final static byte FLAG_SETTER_ENEMY_TYPE = 2;
  public final static byte HIDER_ENEMY_TYPE = 3;
  public final static byte WORM_TAIL_ENEMY_TYPE = 5;

  /**
   * Direction codes match the range of (byte)(Math.random()*4), which yields 0 to 3, so a random
   * byte maps straight onto one of them.
   */
  private final static byte UP_DIRECTION = 0;
  private final static byte DOWN_DIRECTION = 1;
  private final static byte RIGHT_DIRECTION = 2;
  private final static byte LEFT_DIRECTION = 3;

  private final byte type;
  private Paint paint;
  /**
   * Last second value handled by update; a different value triggers one round of work.
   */
  private byte second;
  /**
   * Tick counter whose meaning depends on type; update caps it at 100, and at 10 for the flag
   * setter and hider.
   */
  private byte secondsPassed;
  /**
   * Cell the flag setter or hider acts on; it must be set through setBox before that enemy's
   * counter exceeds 5, because update only reads it then.
   */
  private Box box;
  /**
   * Player cell copied on each new second; the chaser steers by it and the wrapping types use it
   * to avoid the player's cell.
   */
  private byte playerRow;
  private byte playerColumn;
  /**
   * Set only by a successful worm-head step, and used to forbid reversing the last step.
   */
  private byte previousMove;//worm head has this. The tail just follows

  public Enemy(byte row, byte column, byte ROWS, byte COLUMNS, byte type){
    super(row,column,ROWS,COLUMNS);
    this.type=type;
    setPaint();
    second=0;
    secondsPassed=0;
    // Starting at UP_DIRECTION, a worm head's first move can never be down.
    previousMove=UP_DIRECTION;
  }

  /**
   * Maps the type to a shared paint from MyPaintsHelper; a type outside the five constants leaves
   * paint null.
   */
  private void setPaint(){
    switch (type){
      case WORM_HEAD_ENEMY_TYPE:{
        paint= MyPaintsHelper.wormHeadEnemyPaint;
        break;
      }
      case WORM_TAIL_ENEMY_TYPE:{
        paint= MyPaintsHelper.wormTailEnemyPaint;
        break;
      }
      case CHASER_ENEMY_TYPE:{
        paint= MyPaintsHelper.chaserEnemyPaint;
        break;
      }
      case FLAG_SETTER_ENEMY_TYPE:{
        paint= MyPaintsHelper.flagSetterEnemyPaint;
        break;
      }
      case HIDER_ENEMY_TYPE:{
        paint= MyPaintsHelper.hiderEnemyPaint;
        break;
      }
    }
  }

  /**
   * Draws the base square with this enemy's paint, then the type's figure on top; worm tails get
   * no figure.
   */
  public void draw(float differenceX, float differenceY){
    super.draw(differenceX,differenceY, false, paint);
    drawEnemyDetails();
  }

  private void drawEnemyDetails(){
    switch (type){
      case WORM_HEAD_ENEMY_TYPE:{//worm
        drawWormHeadEnemy();
        break;
      }
      case CHASER_ENEMY_TYPE: {//chaser
        drawChaserEnemy();
        break;
      }
      case FLAG_SETTER_ENEMY_TYPE:{//flag setter
        drawFlagSetterEnemy();
        break;
      }
      case HIDER_ENEMY_TYPE:{//hider
        drawHiderEnemy();
        break;
      }
    }
  }

  /**
   * Two short strokes slanting inward from near the top corners and a horizontal stroke at
   * two-thirds height, all scaled by the box length from the cell's top-left x, y.
   */
  private void drawWormHeadEnemy(){
    canvas.drawLine( x+Utils.getBoxLength()/5, y+Utils.getBoxLength()/5, x+Utils.getBoxLength()/3, y+Utils.getBoxLength()/3, paint);
    canvas.drawLine( x+Utils.getBoxLength()/5*4, y+Utils.getBoxLength()/5, x+Utils.getBoxLength()/3*2, y+Utils.getBoxLength()/3, paint);
    canvas.drawLine( x+Utils.getBoxLength()/3, y+Utils.getBoxLength()/3*2, x+Utils.getBoxLength()/3*2, y+Utils.getBoxLength()/3*2, paint);
  }

  /**
   * A circle with a radius of one third of the box around the cell centre, crossed by full-length
   * vertical and horizontal lines through the centre.
   */
  private void drawChaserEnemy(){
    canvas.drawCircle( x + Utils.getBoxLength()/2, y + Utils.getBoxLength()/2, Utils.getBoxLength()/3, paint);
    canvas.drawLine( x + Utils.getBoxLength()/2, y, x + Utils.getBoxLength()/2, y+Utils.getBoxLength(), paint);
    canvas.drawLine( x, y + Utils.getBoxLength()/2, x+Utils.getBoxLength(), y + Utils.getBoxLength()/2, paint);
  }

  private void drawFlagSetterEnemy(){
    // A new Path is built on every draw from two cubic curves and a straight edge, then closed
    // back to its start point.
    Path p = new Path();
    p.moveTo(x+Utils.getBoxLength()/4, y+Utils.getBoxLength()/5);
    p.cubicTo(x+Utils.getBoxLength()/3*2, y,
        x+Utils.getBoxLength()/2, y+Utils.getBoxLength()/5*2,
        x+Utils.getBoxLength()/8*7, y+Utils.getBoxLength()/3);

    p.cubicTo(x+Utils.getBoxLength()/3*2, y+Utils.getBoxLength()/4*3,
        x+Utils.getBoxLength()/3, y+Utils.getBoxLength()/6,
        x+Utils.getBoxLength()/4, y+Utils.getBoxLength()/5*3);
    p.lineTo(x+Utils.getBoxLength()/4, y+Utils.getBoxLength()/6*5);
    p.close();
    // Uses the flag-setter paint directly, which is the same paint setPaint assigns for this type.
    canvas.drawPath(p, MyPaintsHelper.flagSetterEnemyPaint);
  }

  /**
   * Two horizontal and two vertical full-length lines at one and three quarters of the box,
   * forming a hash pattern.
   */
  private void drawHiderEnemy(){
    canvas.drawLine( x, y + Utils.getBoxLength()/4, x+Utils.getBoxLength(), y + Utils.getBoxLength()/4, paint);
    canvas.drawLine( x, y + Utils.getBoxLength()/4*3, x+Utils.getBoxLength(), y + Utils.getBoxLength()/4*3, paint);
    canvas.drawLine( x + Utils.getBoxLength()/4, y, x + Utils.getBoxLength()/4, y+Utils.getBoxLength(), paint);
    canvas.drawLine( x + Utils.getBoxLength()/4*3, y, x + Utils.getBoxLength()/4*3, y+Utils.getBoxLength(), paint);
  }

  /**
   * Repeated calls with the same currentSecond do nothing. A worm tail only records the values,
   * because its type has no case in the switch below.
   */
  public void update(byte playerRow, byte playerColumn, byte currentSecond){
    if(currentSecond!=second){
      this.playerRow=playerRow;
      this.playerColumn=playerColumn;
      second=currentSecond;
      secondsPassed++;
      // Caps the counter so repeated increments cannot pass the signed byte maximum of 127.
      if(secondsPassed>100){secondsPassed=100;}

      switch (type){
        case WORM_HEAD_ENEMY_TYPE:{//worm
          // The worm head steps on every new second.
          move();
          secondsPassed=0;
          break;
        }
        case CHASER_ENEMY_TYPE: {//chaser
          // The counter reaches 1 on the first new second and 2 on the second one, so the chaser
          // steps every second tick.
          if(secondsPassed>1) {
            move();
            secondsPassed=0;
          }
          break;
        }
        case FLAG_SETTER_ENEMY_TYPE:{//flag setter
          // While moving, the counter rises by two per tick (here and below): 2, 4, 6, then 7 on
          // the fourth tick, which exceeds 5, so the flag toggles if the box is covered.
          if(secondsPassed>5 && !box.isRevealed()){
            // An existing flag is removed and the global flag counter decremented; otherwise a
            // flag is set and the counter incremented.
            if(box.hasAFlag()){
              box.unsetFlagsOrQuestionMarks();
              GameManager.addToFlagCounter(-1);
            }
            else{
              box.setFlag();
              GameManager.addToFlagCounter(1);
            }
            secondsPassed=0;
          }
          else{
            move();
            secondsPassed++;
          }
          // Cap at 10 keeps the counter bounded while the enemy keeps moving over revealed boxes.
          if(secondsPassed>10){secondsPassed=10;}
          break;
        }
        case HIDER_ENEMY_TYPE:{//hider
          // Same two-per-tick timing as the flag setter, but it acts only on a revealed box,
          // covering it again.
          if(secondsPassed>5 && box.isRevealed()){
            box.cover();
            secondsPassed=0;
          }
          else{
            move();
            secondsPassed++;
          }
          if(secondsPassed>10){secondsPassed=10;}
          break;
        }
      }
    }
  }

  /**
   * Chooses a step by type; every actual step goes through moveUp, moveDown, moveRight or
   * moveLeft, which handle edges and blocking.
   */
  private void move(){
    byte rowDifference;
    switch (type){
      case WORM_TAIL_ENEMY_TYPE:{//the tail just follows the head
        break;
      }
      case CHASER_ENEMY_TYPE: {//chaser
        // Example: enemy at row 5, column 2 and player at row 1, column 4 give differences 4 and
        // 2, so the chaser closes the row gap with moveUp.
        rowDifference=(byte)Math.abs(playerRow-row);
        byte columnDifference= (byte) Math.abs(playerColumn-column);
        if(rowDifference>columnDifference){//row diff>colomn diff
          if(playerRow<row){//player is on the top
            moveUp();
          }
          else{//player is at the bottom
            moveDown();
          }
        }
        else if(rowDifference<columnDifference){//row diff<colomn diff
          if(playerColumn<column){//player is on the left
            moveLeft();
          }
          else{//player is on the right
            moveRight();
          }
        }
        else{//select randomly between 2 directions
          // A tie includes standing on the player's own cell, where both differences are 0; equal
          // coordinates then fall to the else branches, giving down or right.
          if(Math.random()<0.5){//vertical direction
            if(playerRow<row){//player is on the top
              moveUp();
            }
            else{//player is at the bottom
              moveDown();
            }
          }
          else{//horizontal direction
            if(playerColumn<column){//player is on the left
              moveLeft();
            }
            else{//player is on the right
              moveRight();
            }
          }
        }
        break;
      }
      case WORM_HEAD_ENEMY_TYPE:{//worm
        // Picks one of four directions uniformly; a pick that would reverse the last step is
        // handed to moveToADifferentDirection, which excludes only that pick and checks for a
        // reversal again.
        byte direction=(byte)(Math.random()*4);
        switch (direction){//selection of direction
          case UP_DIRECTION:{
            if(previousMove!=DOWN_DIRECTION){moveUp();}
            else{moveToADifferentDirection(UP_DIRECTION);}
            break;
          }
          case DOWN_DIRECTION:{
            if(previousMove!=UP_DIRECTION){moveDown();}
            else{moveToADifferentDirection(DOWN_DIRECTION);}
            break;
          }
          case RIGHT_DIRECTION:{
            if(previousMove!=LEFT_DIRECTION){moveRight();}
            else{moveToADifferentDirection(RIGHT_DIRECTION);}
            break;
          }
          case LEFT_DIRECTION:{
            if(previousMove!=RIGHT_DIRECTION){moveLeft();}
            else{moveToADifferentDirection(LEFT_DIRECTION);}
            break;
          }
        }
        break;
      }
      case FLAG_SETTER_ENEMY_TYPE://flag setter
      case HIDER_ENEMY_TYPE:
      default:{//hider and any other type
        // Flag setters, hiders and unknown types wander in a uniformly random direction.
        byte direction=(byte)(Math.random()*4);
        switch (direction){//selection of direction
          case UP_DIRECTION:{
            moveUp();
            break;
          }
          case DOWN_DIRECTION:{
            moveDown();
            break;
          }
          case RIGHT_DIRECTION:{
            moveRight();
            break;
          }
          case LEFT_DIRECTION:{
            moveLeft();
            break;
          }
        }
      }
    }
  }

  /**
   * Worm heads and chasers stop at row 0 and retry another direction; a successful step records
   * the worm's direction and calls GameManager.checkForLoosingWithEnemies. Other types wrap from
   * row 0 to ROWS-1, and retry instead of stepping onto the player's cell.
   */
  private void moveUp(){
    if(type<FLAG_SETTER_ENEMY_TYPE){
      if(row > 0){
        row--;
        if(type==WORM_HEAD_ENEMY_TYPE){previousMove=UP_DIRECTION;}
        GameManager.checkForLoosingWithEnemies();
      }
      else{
        moveToADifferentDirection(UP_DIRECTION);
      }
    }
    else{
      if(row > 0){
        if(playerRow==row-1 && playerColumn==column){
          moveToADifferentDirection(UP_DIRECTION);
        }
        else{
          row--;
        }
      }
      else{
        // The wrap target is row ROWS-1, so the player test looks at that row instead of row-1.
        if(playerRow==ROWS-1 && playerColumn==column) {
          moveToADifferentDirection(UP_DIRECTION);
        }
        else{
          row=(byte)(ROWS-1);
        }
      }
    }
  }

  /**
   * Mirror of moveUp: bounded at ROWS-1 for worm heads and chasers, wrapping to row 0 for the
   * others.
   */
  private void moveDown(){
    if(type<FLAG_SETTER_ENEMY_TYPE){
      if(row < ROWS-1){
        row++;
        if(type==WORM_HEAD_ENEMY_TYPE){previousMove=DOWN_DIRECTION;}
        GameManager.checkForLoosingWithEnemies();
      }
      else{
        moveToADifferentDirection(DOWN_DIRECTION);
      }
    }
    else{
      if(row < ROWS-1){
        if(playerRow==row+1 && playerColumn==column){
          moveToADifferentDirection(DOWN_DIRECTION);
        }
        else{
          row++;
        }
      }
      else{//this is the end of the board
        if(playerRow==0 && playerColumn==column) {
          moveToADifferentDirection(DOWN_DIRECTION);
        }
        else{
          row=0;
        }
      }
    }
  }

  /**
   * Mirror of moveUp along columns: bounded at COLUMNS-1, or wrapping to column 0 unless the
   * player is there in the same row.
   */
  private void moveRight(){
    if(type<FLAG_SETTER_ENEMY_TYPE){
      if(column < COLUMNS-1){
        column++;
        if(type==WORM_HEAD_ENEMY_TYPE){previousMove=RIGHT_DIRECTION;}
        GameManager.checkForLoosingWithEnemies();
      }
      else{
        moveToADifferentDirection(RIGHT_DIRECTION);
      }
    }
    else{
      if(column < COLUMNS-1){
        if(playerColumn==column+1 && playerRow==row){
          moveToADifferentDirection(RIGHT_DIRECTION);
        }
        else{
          column++;
        }
      }
      else{
        if(playerColumn==0 && playerRow==row) {
          moveToADifferentDirection(RIGHT_DIRECTION);
        }
        else{
          column=0;
        }
      }
    }
  }

  /**
   * Mirror of moveRight: bounded at column 0, or wrapping to COLUMNS-1 unless the player is there
   * in the same row.
   */
  private void moveLeft(){
    if(type<FLAG_SETTER_ENEMY_TYPE){
      if(column > 0){
        column--;
        if(type==WORM_HEAD_ENEMY_TYPE){previousMove=LEFT_DIRECTION;}
        GameManager.checkForLoosingWithEnemies();
      }
      else{
        moveToADifferentDirection(LEFT_DIRECTION);
      }
    }
    else{
      if(column > 0){
        if(playerColumn==column-1 && playerRow==row){
          moveToADifferentDirection(LEFT_DIRECTION);
        }
        else{
          column--;
        }
      }
      else{
        if(playerColumn==COLUMNS-1 && playerRow==row) {
          moveToADifferentDirection(LEFT_DIRECTION);
        }
        else{
          column=(byte)(COLUMNS-1);
        }
      }
    }
  }

  /**
   * Draws random directions until one differs from dir, then steps that way; a worm head also
   * refuses to reverse previousMove and recurses. Every path either steps or recurses, so a call
   * returns only after some step succeeds.
   */
  private void moveToADifferentDirection(byte dir) {
    byte direction = (byte) (Math.random() * 4);
    while (direction == dir) {
      direction = (byte) (Math.random() * 4);
    }

    if (type != WORM_HEAD_ENEMY_TYPE) {
      switch (direction) {
        case UP_DIRECTION: {
          moveUp();
          break;
        }
        case DOWN_DIRECTION: {
          moveDown();
          break;
        }
        case RIGHT_DIRECTION: {
          moveRight();
          break;
        }
        case LEFT_DIRECTION: {
          moveLeft();
          break;
        }
      }
    } else {
      switch (direction) {
        case UP_DIRECTION: {
          if (previousMove != DOWN_DIRECTION) {
            moveUp();
          } else {
            moveToADifferentDirection(UP_DIRECTION);
          }
          break;
        }
        case DOWN_DIRECTION: {
          if (previousMove != UP_DIRECTION) {
            moveDown();
          } else {
            moveToADifferentDirection(DOWN_DIRECTION);
          }
          break;
        }
        case RIGHT_DIRECTION: {
          if (previousMove != LEFT_DIRECTION) {
            moveRight();
          } else {
            moveToADifferentDirection(RIGHT_DIRECTION);
          }
          break;
        }
        case LEFT_DIRECTION: {
          if (previousMove != RIGHT_DIRECTION) {
            moveLeft();
          } else {
            moveToADifferentDirection(LEFT_DIRECTION);
          }
          break;
        }
      }
    }
  }

  public void setBox(Box box){
    this.box=box;
  }

  /**
   * Setting this to the current second makes update skip that second.
   */
  public void setSecond(byte second) {
    this.second = second;
  }

  public void setSecondsPassed(byte secondsPassed) {
    this.secondsPassed = secondsPassed;
  }

  public void setRow(byte row){
    this.row=row;
  }

  public void setColumn(byte column) {
    this.column = column;
  }

  public byte getSecond() {
    return second;
  }

  public byte getSecondsPassed() {
    return secondsPassed;
  }

  /**
   * True only while currentSecond differs from the stored second, that is, before update has
   * handled this second for this enemy.
   */
  public boolean getCanMoveTheTail(byte currentSecond){
    boolean answer=false;
    if(second!=currentSecond){
      answer=true;
    }
    return answer;
  }

  /**
   * Returns a row for the type on a board of ROWS rows, clamped to 0..ROWS-1; unknown types give
   * 0. With ROWS 10: chaser 9, flag setter 10/4-1 = 1, hider 10-2 = 8, worms 0.
   */
  public static byte getWhatValueShouldHaveInRows(byte ROWS, byte enemyType){
    byte answer=0;
    switch (enemyType){
      case WORM_HEAD_ENEMY_TYPE:
      case WORM_TAIL_ENEMY_TYPE:{//worm
        answer=0;
        break;
      }
      case CHASER_ENEMY_TYPE:{
        answer=(byte)(ROWS-1);
        break;
      }
      case FLAG_SETTER_ENEMY_TYPE:{
        answer=(byte)(ROWS/4-1);
        break;
      }
      case HIDER_ENEMY_TYPE:{
        answer=(byte)(ROWS-ROWS/4);
        break;
      }
    }
    // Small boards can go negative: ROWS 3 gives 3/4-1 = -1 for the flag setter, raised to 0 here.
    if(answer<0){
      answer=0;
    }
    if(answer>ROWS-1){
      answer=(byte)(ROWS-1);
    }
    return answer;
  }

  /**
   * Column counterpart, clamped the same way. With COLUMNS 10: chaser 9, flag setter 10-2 = 8,
   * hider 10/4-1 = 1, worms 0.
   */
  public static byte getWhatValueShouldHaveInColumns(byte COLUMNS, byte enemyType){
    byte answer=0;
    switch (enemyType){
      case WORM_HEAD_ENEMY_TYPE:
      case WORM_TAIL_ENEMY_TYPE:{//worm
        answer=0;
        break;
      }
      case CHASER_ENEMY_TYPE:{
        answer=(byte)(COLUMNS-1);
        break;
      }
      case FLAG_SETTER_ENEMY_TYPE:{
        answer=(byte)(COLUMNS-COLUMNS/4);
        break;
      }
      case HIDER_ENEMY_TYPE:{
        answer=(byte)(COLUMNS/4-1);
        break;
      }
    }
    if(answer<0){
      answer=0;
    }
    if(answer>COLUMNS-1){
      answer=(byte)(COLUMNS-1);
    }
    return answer;
  }

}
