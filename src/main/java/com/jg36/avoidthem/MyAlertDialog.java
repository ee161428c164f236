package com.jg36.avoidthem;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.jg36.avoidthem.managers.AdsManager;
import com.jg36.avoidthem.managers.AttemptsManager;
import com.jg36.avoidthem.managers.EmojisManager;
import com.jg36.avoidthem.managers.GameStatusManager;
import com.jg36.avoidthem.managers.ScoresManager;

/**
 * A dialog drawn straight onto the shared game canvas on every frame. Its type is fixed at
 * construction. Selection is -1 for the reward row, 0 for option0 and 1 for option1.
 */
public class MyAlertDialog {
	
	//--------Types of Dialogs--------//
	public static final byte ARE_YOU_SURE_TYPE = 0; //(normal)
	public static final byte WINNER_TYPE = 1; //(normal)
	public static final byte LOSER_TYPE = 2; //(normal)
	public static final byte TRAP_FOUND_TYPE = 3; //(reward)
	public static final byte REWARD_INFO_TYPE = 4;
	public static final byte SERVER_ERROR_TYPE = 5;
	public static final byte NEW_RECORD_TYPE = 6; //(very similar winner type)
	public static final byte TIME_IS_UP_TYPE = 7; //(reward)
	public static final byte ENEMY_COLLISION_TYPE = 8; //(reward)
	
	private final Canvas canvas = Utils.getCanvas();
	private final byte dialogType; //Dialog type
	private boolean askingForReward, hasSubtitle, has2Options, hasImage, hasInfoList; //Booleans
	private byte selected; //Which option is selected
	private float x, y, width, height; //Dialog background: origin coordinates (x, y) and dimension (width, height)
	private String title, subtitle; //Texts
	private String option0, option1; //Options
	private String maxTime; //Maximum time reached set
	private Bitmap image; //Image
	private byte secondsEarned; //Seconds shown as earned in the reward information
	
	//--------Main functions--------//
	
	//Dialog Constructor
	public MyAlertDialog(byte dialogType){
		
		//Dialog type is established
		this.dialogType = dialogType;
		
		// Defaults must come first, because createTheDialogType overrides some of them (height,
		// has2Options, selected) for each type.
		initializeDefaultValues();
		
		// This sets a static shared paint, so building a new dialog also recolours the title of
		// any other dialog still being drawn.
		setTileColor();	
		
		createTheDialogType();
		
		//If an image is present, then it is resized to fit inside the dialog canvas
		if (hasImage){
			// This must run after createTheDialogType, which loads the image and may change
			// height; the fitting box depends on the final width and height.
			resizeTheImage();
		}	
	}
	
	//Initialize Default Values for variables
	private void initializeDefaultValues(){
		
		//On default, no subtitle, no reward ad, two options and the first option selected
		subtitle = "";
		askingForReward = false;
		hasSubtitle = false;
		has2Options = true;
		hasImage = false;
		hasInfoList = false;
		selected = 0;
		
		//On default, there is no image
		image = null;		
		//Default value for the seconds earned
		secondsEarned = 5;
		
		//On default, all dialogs have same dimensions
		x = Utils.getCanvasWidth() / 10;
		y = Utils.getCanvasHeight() / 10;
		width = Utils.getCanvasWidth() / 5 * 4;
		height = Utils.getCanvasHeight() / 5 * 4;	
	}
	
	//Tile color depending on the dialog type
	private void setTileColor(){
		
		// REWARD_INFO, SERVER_ERROR, TIME_IS_UP and ENEMY_COLLISION fall through to the yellow
		// default.
		switch (dialogType){
			
			case ARE_YOU_SURE_TYPE:
				//Default color: Yellow
				MyPaintsHelper.dialogTitlePaint.setColor(Color.YELLOW);
				break;
			
			case WINNER_TYPE:
			case NEW_RECORD_TYPE:
				//Green color
				MyPaintsHelper.dialogTitlePaint.setColor(Color.GREEN);
				break;
			
			case LOSER_TYPE:
			case TRAP_FOUND_TYPE:
				//Red color
				MyPaintsHelper.dialogTitlePaint.setColor(Color.RED);
				break;
				
			default:
				//Default color: Yellow
				MyPaintsHelper.dialogTitlePaint.setColor(Color.YELLOW);
		}
	}
	
	//Load texts and set texts for the resources depending on the dialog type
	private void createTheDialogType(){
		
		switch (dialogType){
			
			case ARE_YOU_SURE_TYPE: 
				//Generic Question by default
				title = Utils.getContext().getResources().getString(R.string.d_ARE_YOU_SURE);
				option0 = Utils.getContext().getResources().getString(R.string.d_NO);
				option1 = Utils.getContext().getResources().getString(R.string.d_YES);	
				//The height is adjusted enough, because no other dialog type uses a similar height
				height = Utils.getCanvasHeight() / 2;
				break;
			
			case WINNER_TYPE:
			case NEW_RECORD_TYPE:
				//Winner Dialog
				title = Utils.getContext().getResources().getString(R.string.d_YOU_WIN);
				option0 = Utils.getContext().getResources().getString(R.string.d_SPECTATE);
				option1 = Utils.getContext().getResources().getString(R.string.d_CONTINUE);
				
				//Load image and set it
				image = BitmapFactory.decodeResource(Utils.getContext().getResources(), R.drawable.win_img);
				hasImage = true;
				break;
				
			case LOSER_TYPE:
				//Loser Dialog
				title = Utils.getContext().getResources().getString(R.string.d_YOU_LOSE);
				option0 = Utils.getContext().getResources().getString(R.string.d_SPECTATE);
				option1 = Utils.getContext().getResources().getString(R.string.d_CONTINUE);
				
				//Load image and set it
				image = BitmapFactory.decodeResource(Utils.getContext().getResources(), R.drawable.lose_img);
				hasImage = true;
				break;
				
			case TRAP_FOUND_TYPE:
				//Trap found Dialog (with rewarded ad)
				title = Utils.getContext().getResources().getString(R.string.d_YOU_FOUND_A_TRAP);
				option0 = Utils.getContext().getResources().getString(R.string.d_SPECTATE);
				option1 = Utils.getContext().getResources().getString(R.string.d_GIVE_UP);
				
				//Load image and set image
				image = BitmapFactory.decodeResource(Utils.getContext().getResources(), R.drawable.trap_img);
				hasImage = true;
				askingForReward = true;
				// The reward row starts selected. Only dialogs with askingForReward let up and
				// down reach or leave it.
				selected = -1; //Ad is always the first option
				break;
			
			// secondsEarned starts at the default 5 unless setSecondsEarned is called before
			// drawing.
			case REWARD_INFO_TYPE:
				//Information about the earned reward (purely informative dialog, not interactive)
				title = Utils.getContext().getResources().getString(R.string.d_YOU_EARNED);
				//This "dialog" has, in fact, only one option, "Got it!"
				has2Options = false;
				option0 = Utils.getContext().getResources().getString(R.string.d_GOT_IT);
				break;
				
			case SERVER_ERROR_TYPE:
				//Error 503 Dialog
				title = Utils.getContext().getResources().getString(R.string.d_SERVER_ERROR_503);
				//This "dialog" has, in fact, only one option, "Got it!", that is like confirmation to move on
				has2Options = false;
				option0 = Utils.getContext().getResources().getString(R.string.d_GOT_IT);
				//Subtitle with three lines
				hasSubtitle = true;
				//Rectangle height
				height = Utils.getCanvasHeight() / 4 * 3;
				break;
				
			case TIME_IS_UP_TYPE:
				//Time is up Dialog (with rewarded ad)
				title = Utils.getContext().getResources().getString(R.string.d_TIME_IS_UP);
				option0 = Utils.getContext().getResources().getString(R.string.d_SPECTATE);
				option1 = Utils.getContext().getResources().getString(R.string.d_GIVE_UP);
				//Best record time
				maxTime = ScoresManager.getLastRecordTimeString(
						GameStatusManager.getDifficultyMode(), GameStatusManager.getSelectedDifficulty());
				//Without image, with reward ad
				hasImage = false;
				askingForReward = true;
				selected = -1; //Ad is always the first option
				break;
				
			case ENEMY_COLLISION_TYPE:
				//Enemy collision Dialog (with rewarded ad)
				title = Utils.getContext().getResources().getString(R.string.d_ENEMY);
				option0 = Utils.getContext().getResources().getString(R.string.d_SPECTATE);
				option1 = Utils.getContext().getResources().getString(R.string.d_GIVE_UP);
				hasImage = false;
				askingForReward = true;
				selected = -1; //Ad is always the first option
				break;
		}
			
	}
	
	//Draw the dialog on the canvas
	public void draw(){
	
		//Draw the rectangle background
		drawRectangleBackground();
		//Draw the image over the background
		if (hasImage){
			drawImage();
		}
		
		//Draw stroke to the border rectangle
		drawRectangleBackgroundStroke();
		drawTitle();
		//Subtitle
		if (hasSubtitle){			
			drawSubtitle();
		}
		
		//Option Texts
		drawOptions();		
		//A clear and high-contrast color selector
		drawSelector();
		
		// These type-specific extras are drawn last, so they sit on top of the selector and
		// options.
		if (dialogType == TIME_IS_UP_TYPE){
			drawTimer();
		}
		
		if (dialogType == ENEMY_COLLISION_TYPE){
			drawEnemies();
		}
		
		if (dialogType == REWARD_INFO_TYPE){
			drawRewardInfo();
		}
	}

	//Information about +3 attempts, +SECONDS and IMMUNITY
	private void drawRewardInfo(){
		
		// The info rows sit at 2/5, 1/2, 3/5 and 7/10 of the height, a tenth apart. The last row
		// only appears in game status 5.
		canvas.drawText("> " + Utils.getContext().getResources().getString(R.string.d_Not_lose_for_now), x + width/7, y + 2*(height/5), MyPaintsHelper.dialogInfoPaint);
		canvas.drawText("> +3 " + Utils.getContext().getResources().getString(R.string.d_Attempts) + " (  " + EmojisManager.getEmoji(EmojisManager.SHIELD) + "  ).", x + width/7, y + height / 2, MyPaintsHelper.dialogInfoPaint);	
		canvas.drawText("> +"+secondsEarned+" " + Utils.getContext().getResources().getString(R.string.d_Seconds) + ".", x + width/7, y + 3*(height/5), MyPaintsHelper.dialogInfoPaint);
		if (GameStatusManager.isGameStatus(GameStatusManager.ENEMY_COLLISION_STATUS)){
			canvas.drawText("> " + Utils.getContext().getResources().getString(R.string.d_IMMUNITY) + ".", x + width/7, y + 7*(height/10), MyPaintsHelper.dialogInfoPaint);
		}
		drawArrow();	
	}
	
	//Draw an arrow next to the reward information
	private void drawArrow(){
		
		// The control and end points use fractions of x alone, so the curve ends in the left
		// margin. With x=100, y=200 and width=800, it starts near (189, 200+760) and ends near
		// (67, 200+267).
		Path path = new Path();
		            
		//Arrow origin situation
		path.moveTo(x+width/9, y+19*(height/40));
		
		//Bezier curve for the arrow body
		path.cubicTo(x/3, y+height/2, x/2, y +height/3, x/3*2, y + height/6);
	            
		//Lines to draw the hooks symbolizing the arrow "head"
		path.lineTo(x/3, y+height/4);	
		// Jumping back to the tip makes the second hook start at the tip without a stroke from the
		// end of the first hook.
		path.moveTo(x/3*2, y+height/6);
	
		path.lineTo(x, y+height/4);     

		canvas.drawPath(path, MyPaintsHelper.dialogArrowPaint);
		
	}
	
	//Draw the rectangle background on the canvas
	private void drawRectangleBackground(){
		
		//Draws (actually, fills) the rectangle
		canvas.drawRect(x, y, x+width, y+height, MyPaintsHelper.dialogBackgroundPaint);
		
	}
	
	//Draw stroke to the border rectangle on the canvas
	private void drawRectangleBackgroundStroke(){

		//Draws the border of the rectangle
		canvas.drawRect(x, y, x+width, y+height, MyPaintsHelper.dialogBackgroundStrokePaint);
	}
	
	//Title
	private void drawTitle(){
		
		//If there is a subtitle or asking for a reward, then the title is placed in the highest position
		if ((hasSubtitle && dialogType != SERVER_ERROR_TYPE) || askingForReward){
			
			// SERVER_ERROR has a subtitle but is excluded here, so its title stays lower at
			// height/4 in the else branch.
			canvas.drawText(title, x+(width/2), y+(height/8), MyPaintsHelper.dialogTitlePaint);
			
		} else {
			
			if (dialogType == ARE_YOU_SURE_TYPE){
				//Title with 2/5 of the height (when no subtitle is present)
				canvas.drawText(title, x+(width/2), y+(2*(height/5)), MyPaintsHelper.dialogTitlePaint);	
				
			} else if (dialogType == SERVER_ERROR_TYPE){
				//Title with a bit more height than usual
				canvas.drawText(title, x+(width/2), y+(height/4), MyPaintsHelper.dialogTitlePaint);
				
			} else {
				//Second highest position (when no subtitle is present)
				canvas.drawText(title, x+(width/2), y+(height/6), MyPaintsHelper.dialogTitlePaint);	
			}
		}		
	}
	
	//Subtitle
	private void drawSubtitle(){
		
		if (dialogType == SERVER_ERROR_TYPE){
			
			//Error message three-lines subtitle
			canvas.drawText(Utils.getContext().getResources().getString(R.string.d_e1_Sorry) + " " + EmojisManager.getEmoji(EmojisManager.SAD_FACE), x+(width/2), y+(2*(height/5)), MyPaintsHelper.dialogBadNewsPaint);
			// height/2*1 equals height/2, the middle of the three lines.
			canvas.drawText(Utils.getContext().getResources().getString(R.string.d_e2_Check_Internet_Connection) , x+(width/2), y+(height/2*1), MyPaintsHelper.dialogBadNewsPaint);
			canvas.drawText(Utils.getContext().getResources().getString(R.string.d_e3_Try_Again_Later), x+(width/2), y+(3*(height/5)), MyPaintsHelper.dialogBadNewsPaint);
			
		} else {
			
			canvas.drawText(subtitle, x+(width/2), y+(height/4), MyPaintsHelper.dialogNewRecordPaint);	
		}
		
	}
	
	//Image
	private void drawImage(){
		
		// Reward dialogs raise the image from height/4 to height/6. This keeps the image, at most
		// height/2 tall after resizing, clear of the ad row starting at 3/5 of the height.
		if (!askingForReward){
			//Horizontally centered image, at one fourth of the height
			canvas.drawBitmap(image, x+((width-image.getWidth())/2), y+(height/4), null);
	
		} else {
			//Same as before, but displaced 1/12 of height towards top
			canvas.drawBitmap(image, x+((width-image.getWidth())/2), y+(height/6), null);
		}
	}
	
	//Option Texts on the canvas
	private void drawOptions(){	
		
		
		// The ad background spans 3/5 to 3/4 of the height. Its text depends on the state:
		// remaining attempts can be spent, else a rewarded ad can be watched, else the wait time
		// is shown.
		if (askingForReward){
			
			//Rewarded ad background
			canvas.drawRect(x+(width/32), y+height-(2*(height/5)), x+(31*(width/32)), y+(3*(height/4)), MyPaintsHelper.dialogAdFillPaint);
			
			if (AttemptsManager.getAttemptsRemaining() > 0){
				// In game status 4 the text adds the constant 4*5, shown as 20 seconds.
				canvas.drawText(Utils.getContext().getResources().getString(R.string.d_Use) + " 1/" + AttemptsManager.getAttemptsRemaining() + " " + EmojisManager.getEmoji(EmojisManager.SHIELD) + 
						((GameStatusManager.isGameStatus(GameStatusManager.TIME_IS_UP_STATUS))? 
								(" = " + 4*5 + " " + Utils.getContext().getResources().getString(R.string.d_Seconds)) : ""), 
								x+width/2, y+(11*(height/16)), MyPaintsHelper.dialogOptionPaint);
			
			} else if (AdsManager.canShowARewardedAd()){
				
				canvas.drawText(EmojisManager.getEmoji(EmojisManager.MOVIE_TAPE) + " " + Utils.getContext().getResources().getString(R.string.d_GET_MORE_ATTEMPTS) + " " + EmojisManager.getEmoji(EmojisManager.SHIELD), x+width/2, y+(11*(height/16)), MyPaintsHelper.dialogOptionPaint);
				canvas.drawText(Utils.getContext().getResources().getString(R.string.d_WATCHING_AN_AD), x+width/28, y+(47*(height/64)), MyPaintsHelper.dialogAdTextPaint);
			
			} else {
				//Waiting time until a new rewarded ad can be shown
				canvas.drawText(Utils.getContext().getResources().getString(R.string.d_MORE_ATTEMPTS_IN), x+width/2, y+(11*(height/16)), MyPaintsHelper.dialogOptionPaint);
				canvas.drawText(EmojisManager.getEmoji(EmojisManager.SAND_CLOCK) + " " + AdsManager.getTheWaitingTime() + " " + Utils.getContext().getResources().getString(R.string.d_Seconds) + " " + EmojisManager.getEmoji(EmojisManager.SAND_CLOCK), x+width/7, y+(47*(height/64)), MyPaintsHelper.dialogAdTextPaint);
			}
					
		}
		
		// Two options are centred on the left and right quarters; a single option is centred.
		if (has2Options){
			canvas.drawText(option0, x+(width/4), y+(7*(height/8)), MyPaintsHelper.dialogOptionPaint);
			canvas.drawText(option1, x+(3*(width/4)), y+(7*(height/8)), MyPaintsHelper.dialogOptionPaint);
		} else {
			canvas.drawText(option0, x+(width/2), y+(7*(height/8)), MyPaintsHelper.dialogOptionPaint);
		}	
	}
	
	//A clear and high-contrast color selector
	private void drawSelector(){
		
		// The reward-row selector runs from 29/50 to 31/40 of the height, enclosing the ad
		// background. With height 1600 that is y+928 to y+1240, around y+960 to y+1200.
		if (selected == -1){
			canvas.drawRect(x+(width/64), y+height-(21*(height/50)), x+(63*(width/64)), y+(31*(height/40)), MyPaintsHelper.dialogSelectorPaint);
		}
		
		if (has2Options){
			
			if (selected == 0){
				// The top edge is height minus height/3.7 for plain dialogs, else height/4.5. With
				// height 1600 that is about y+1167 or y+1244, and the bottom is y+1500. The int
				// cast truncates the whole sum.
				canvas.drawRect(x+(width/64), (int) (y+height-(height/((!hasImage && !hasInfoList && dialogType != TIME_IS_UP_TYPE && dialogType != ENEMY_COLLISION_TYPE)? 3.7 : 4.5))), x+((31*(width/64))), y+(15*(height/16)), MyPaintsHelper.dialogSelectorPaint);
			} else if (selected == 1){
				canvas.drawRect(x+(33*(width/64)), (int) (y+height-(height/((!hasImage && !hasInfoList && dialogType != TIME_IS_UP_TYPE && dialogType != ENEMY_COLLISION_TYPE)? 3.7 : 4.5))), x+(63*(width/64)), y+(15*(height/16)), MyPaintsHelper.dialogSelectorPaint);
			}
		
		} else {
			// TIME_IS_UP and ENEMY_COLLISION always have two options, so only image and info list
			// matter here.
			canvas.drawRect(x+(width/32), (int) (y+height-(height/((!hasImage && !hasInfoList)? 3.7 : 4.5))), x+(31*(width/32)), y+(15*(height/16)), MyPaintsHelper.dialogSelectorPaint);
		}
	}
	
	//Time is up dialog: Timer with best record time
	private void drawTimer(){
		canvas.drawText(maxTime, x+(width/2), y+(3*(height/7)), MyPaintsHelper.dialogTimerPaint);
	}
	
	//Enemy Collision dialog: Both enemy types
	private void drawEnemies(){
		
		//Worm Enemy tail
		float enemyX = x+(width/3);  
		float enemyY = y+(height/3);
		// The tail pieces are drawn before the head, so the head's square covers their overlap.
		// All sizes scale with the box length.
		canvas.drawRect(enemyX-2*Utils.getBoxLength(), enemyY-(Utils.getBoxLength()/3)*2, enemyX-(Utils.getBoxLength()), enemyY+Utils.getBoxLength(), MyPaintsHelper.wormTailEnemyPaint);
		canvas.drawRect(enemyX-(Utils.getBoxLength()/3)*8, enemyY, enemyX-2*Utils.getBoxLength(), enemyY+Utils.getBoxLength(), MyPaintsHelper.wormTailEnemyPaint);
		canvas.drawRect(enemyX-(Utils.getBoxLength()/6)*15, enemyY+Utils.getBoxLength(),	enemyX-(Utils.getBoxLength()/6)*9, enemyY+(Utils.getBoxLength()/6)*9, MyPaintsHelper.wormTailEnemyPaint);					
		canvas.drawRect(enemyX-(Utils.getBoxLength()/6)*13, enemyY+(Utils.getBoxLength()/6)*9, enemyX-(Utils.getBoxLength()/6)*9, enemyY+(Utils.getBoxLength()/6)*11, MyPaintsHelper.wormTailEnemyPaint);
		canvas.drawRect(enemyX-(Utils.getBoxLength()/6)*9, enemyY+(Utils.getBoxLength()/6)*8, enemyX-(Utils.getBoxLength()/12)*15, enemyY+(Utils.getBoxLength()/12)*21, MyPaintsHelper.wormTailEnemyPaint);					
		canvas.drawRect(enemyX-(Utils.getBoxLength()/12)*15, enemyY+(Utils.getBoxLength()/6)*8, enemyX-Utils.getBoxLength(), enemyY+(Utils.getBoxLength()/12)*19, MyPaintsHelper.wormTailEnemyPaint);					
		
		//Worm's square head	
		canvas.drawRect(enemyX-Utils.getBoxLength(), enemyY-Utils.getBoxLength(), enemyX+Utils.getBoxLength(), enemyY+Utils.getBoxLength(), MyPaintsHelper.wormHeadEnemyPaint);
		//Worm's horns
		canvas.drawLine(enemyX-((Utils.getBoxLength()/5)*4), enemyY-((Utils.getBoxLength()/5)*4), enemyX-(Utils.getBoxLength()/3), enemyY-(Utils.getBoxLength()/3), MyPaintsHelper.wormHeadEnemyPaint);
		canvas.drawLine(enemyX+((Utils.getBoxLength()/5)*4), enemyY-((Utils.getBoxLength()/5)*4), enemyX+(Utils.getBoxLength()/3), enemyY-(Utils.getBoxLength()/3), MyPaintsHelper.wormHeadEnemyPaint);
		//Worm's mouth
		canvas.drawLine(enemyX-(Utils.getBoxLength()/3), enemyY+(Utils.getBoxLength()/3), enemyX+(Utils.getBoxLength()/3), enemyY+(Utils.getBoxLength()/3), MyPaintsHelper.wormHeadEnemyPaint);
			
						
		//Chaser Enemy
		enemyX = x+(width/3)*2; 
		enemyY = y+(height/3);		
		// The chaser is a square with an inscribed circle and a centred cross.
		canvas.drawRect(enemyX-Utils.getBoxLength(), enemyY-Utils.getBoxLength(), enemyX+Utils.getBoxLength(), enemyY+Utils.getBoxLength(), MyPaintsHelper.chaserEnemyPaint);
		canvas.drawCircle(enemyX, enemyY,(Utils.getBoxLength()/3)*2, MyPaintsHelper.chaserEnemyPaint);
		canvas.drawLine(enemyX, enemyY-Utils.getBoxLength(), enemyX, enemyY+Utils.getBoxLength(), MyPaintsHelper.chaserEnemyPaint);
		canvas.drawLine(enemyX-Utils.getBoxLength(), enemyY, enemyX+Utils.getBoxLength(), enemyY, MyPaintsHelper.chaserEnemyPaint);	
		
	}
	
	//--------Special methods--------//
	
	//Set subtitle
	public void setSubtitle(String subtitle){
		
		// This moves the title up to height/8 and draws the subtitle at height/4, except for
		// SERVER_ERROR, whose drawing ignores this text.
		this.subtitle = subtitle;
		hasSubtitle = true;
	}
	
	//Called to set how many seconds are earned
	public void setSecondsEarned(byte secondsEarned){
		
		// This value only changes the number shown in the reward info.
		this.secondsEarned = secondsEarned;
	}
	
	//Reduce the image to fit the dlg canvas
	private void resizeTheImage(){
		
		//Scaling matrix
		Matrix matrix = new Matrix();
		
		//Variable to ensure image scaling
		RectF imageRectF = new RectF(0, 0, image.getWidth(), image.getHeight());
		// CENTER keeps the aspect ratio and can also enlarge. A 400x300 image fitted into 800x800
		// scales by 2 to 800x600. The bitmap's position comes from drawImage.
		RectF dialogRectF = new RectF(0, 0, width, height/2);                        
		
		//Resize image to fit the dialog canvas
		matrix.setRectToRect(imageRectF, dialogRectF, Matrix.ScaleToFit.CENTER);
		// Filtering smooths the scaled pixels. The original bitmap is replaced by the scaled one.
		image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
	}
	
	//--------Methods called from Main Activity thread--------//
	
	//Uses: Answering dialogs
	public void upPressed(){
		
		//In case it is asking for reward, then move between Ad option and the bottom options
		if (askingForReward){
			// Up and down behave the same, toggling between the reward row and option 0. Leaving
			// the reward row always lands on option 0.
			if (selected == -1){
				selected = 0;
			} else {
				selected = -1;
			}
		}
	}
	
	//Uses: Answering dialogs
	public void downPressed(){
		
		//In case it is asking for reward, then move between Ad option and the bottom options
		if (askingForReward){
			if (selected == -1){
				selected = 0;
			} else {
				selected = -1;
			}
		}
	}
			
	//Uses: Answering dialogs
	public void rightPressed(){
		
		// From the reward row (-1), right selects option 1 while left selects option 0.
		// Single-option dialogs ignore both.
		if (has2Options){
			if (selected == 1){
				selected = 0;
			} else {
				selected = 1;
			}
		}
	}
	
	//Uses: Answering dialogs
	public void leftPressed(){
		
		if (has2Options){
			if (selected == 0){
				selected = 1;
			} else {
				selected = 0;
			}
		}
	}

	//Uses: Answering dialogs
	public byte getSelectedOption() {
		
		return selected;
	}

	//Returns the type of the dialog
	public byte getType() {
		
		return dialogType;
	}
}
