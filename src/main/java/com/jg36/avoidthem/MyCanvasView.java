/*
 * Connects the Android activity to the game's static managers. The constructor stores the activity
 * and canvas in Utils, builds the paints, sets up ads and resets the managers, then tells
 * GameManager that loading is done. After that, draw is called once per refresh and paints the
 * frame in layers: background, menu or level, dialogs, attempts display, then particles. It then
 * polls the ad and network timers. The button methods play a sound and pass each press to
 * whichever of DialogManager, LevelManager or GameManager currently owns input, while the static
 * onCreate and onPause need no instance.
 */
package com.jg36.avoidthem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;

import com.jg36.avoidthem.managers.AdsManager;
import com.jg36.avoidthem.managers.AttemptsManager;
import com.jg36.avoidthem.managers.DialogManager;
import com.jg36.avoidthem.managers.GameManager;
import com.jg36.avoidthem.managers.GameStatusManager;
import com.jg36.avoidthem.managers.LevelManager;
import com.jg36.avoidthem.managers.NetworkManager;
import com.jg36.avoidthem.managers.SoundsManager;

public class MyCanvasView {

    private static final String TAG_C = "MyCanvasView";

    //reference objects of the elements this class uses
    private final Activity mainActivity;
    /**
     * Target of every frame; it is also handed to Utils, which is where Particle fetches it from.
     */
    private final Canvas canvas;


    public MyCanvasView(Activity mainActivity, Canvas canvas){
        Log.d(TAG_C,"MyCanvasView()");

        //sets the variables and Singletons
        this.mainActivity = mainActivity;
        this.canvas = canvas;
        // Utils must hold the activity and canvas before anything else runs, because later code
        // such as Particle construction reads the canvas back through Utils.getCanvas.
        initializeUtilsValues();
        MyPaintsHelper.initializeAllPaints();

        //initialize ads
        initializeAds();

        //initialize the managers values
        initializeManagers();

        //everything is loaded at this point
        GameManager.onEverythingLoaded();
    }

    /**
     * Static, so the activity can prepare the database before any MyCanvasView, canvas or manager
     * exists.
     */
    public static void onCreate(Context context){
        fillTheDatabaseForTheFirstTime(context);
    }

    /**
     * Forwards the pause straight to GameManager without looking at menus or dialogs.
     */
    public static void onPause(){
        GameManager.onPause();
    }

    /**Initialize Ads classes*/
    private void initializeAds(){
        AdsManager.initializeInterstitialAd();
        AdsManager.initializeRewardedAd();
    }

    /**Initializes the utility values of it*/
    private void initializeUtilsValues(){
        Utils.setActivity(mainActivity);
        Utils.setCanvas(canvas);
    }

    /**
     * Initializes all the managers values
     */
    private void initializeManagers(){
        GameManager.initializeValues();
        GameStatusManager.initializeValues();
        DialogManager.initializeValues();
        LevelManager.initializeValues();
        AttemptsManager.initializeValues();
    }

    /**
     * Opens the database and fills it for the first time
     */
    private static void fillTheDatabaseForTheFirstTime(Context context){
        // Opens the database named avoidThemDatabase at version 1 with a null cursor factory, then
        // leaves the first-time fill to the helper.
        AdminSQLiteOpenHelper adminSQL = new AdminSQLiteOpenHelper(context,"avoidThemDatabase",null,1);
        adminSQL.fillTheDatabaseForTheFirstTime();
    }

    /**
     * What gets called in each refresh
     */
    public void draw(){
        //draw background
        drawBackground();

        //if there is a menu, means theres no level playing

        if(LevelManager.isThereAMenu())
            LevelManager.draw();
        else //if there is nor a menu, means there is a level playing
            GameManager.draw();

        // Dialogs are drawn after the menu or level so they appear on top of it.
        DialogManager.draw();

        //draw attempts display right before particles
        if(DialogManager.isThereARewardedInfoDialog() ||
                DialogManager.isThereAFoundTrapDialog() || DialogManager.isThereATimeIsUpDialog()
                || DialogManager.isThereAnEnemyCollisionDialog())
            AttemptsManager.draw();
        // While any attempts remain they are updated every frame, but this branch draws them only
        // over a menu; during a level they are shown only with the four dialogs checked above.
        // With zero attempts, neither the update nor this draw runs.
        if(AttemptsManager.getAttemptsRemaining() > 0) {
            AttemptsManager.update();
            if(LevelManager.isThereAMenu())
                AttemptsManager.draw();
        }

        // Particles come last so they cover dialogs and the attempts display; canDraw turns false
        // once every particle has left the screen.
        if(ParticleSystem.canDraw())
            ParticleSystem.draw();

        //check if ads are still waiting to load
        checkForAdsNotLoadingProblems();
    }

    private void drawBackground(){
        // Fills the whole canvas with MyPaintsHelper.grayscale for 25, so nothing from the
        // previous frame stays visible.
        canvas.drawColor(MyPaintsHelper.grayscale((byte)25));
    }

    /**
     * Each check method runs only after its timer has been started, so nothing is polled while no
     * network or ad problem is pending.
     */
    private void checkForAdsNotLoadingProblems(){
        //these timers are checked every refresh
        if(NetworkManager.doesNoNetworkTimerStarted())
            NetworkManager.checkNoNetworkTimer();
        if(AdsManager.doesNoInterstitialAdsAvailableTimerStarted())
            AdsManager.checkNoInterstitialAdsTimer();
        if(AdsManager.doesNoRewardedAdsAvailableTimerStarted())
            AdsManager.checkNoRewardedAdsTimer();
    }

    /**
     * Every press plays its sound first, even when it then does nothing. An open dialog takes the
     * press and keeps it from the menu or level. Outside a menu, GameManager gets the press only
     * when LevelManager.isLevel(LevelManager.IN_GAME_LEVEL) holds.
     */
    public void upButtonPressed(){
        Log.d(TAG_C,"Button: Up Pressed");
        SoundsManager.playASound(SoundsManager.CROSS_BUTTONS_SOUND);

        if(DialogManager.isThereADialog()){
            DialogManager.upButtonPressed();
            return;
        }

        if(LevelManager.isThereAMenu())
            LevelManager.upButtonPressed();
        else if(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL))
            GameManager.upButtonPressed();
    }

    public void downButtonPressed(){
        Log.d(TAG_C,"Button: Down Pressed");
        SoundsManager.playASound(SoundsManager.CROSS_BUTTONS_SOUND);

        if(DialogManager.isThereADialog()){
            DialogManager.downButtonPressed();
            return;
        }

        if(LevelManager.isThereAMenu())
            LevelManager.downButtonPressed();
        else if(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL))
            GameManager.downButtonPressed();
    }

    public void rightButtonPressed(){
        Log.d(TAG_C,"Button: Right Pressed");
        SoundsManager.playASound(SoundsManager.CROSS_BUTTONS_SOUND);

        if(DialogManager.isThereADialog()){
            DialogManager.rightButtonPressed();
            return;
        }

        if(LevelManager.isThereAMenu())
            LevelManager.rightButtonPressed();
        else if(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL))
            GameManager.rightButtonPressed();
    }

    public void leftButtonPressed(){
        Log.d(TAG_C,"Button: Left Pressed");
        SoundsManager.playASound(SoundsManager.CROSS_BUTTONS_SOUND);

        if(DialogManager.isThereADialog()){
            DialogManager.leftButtonPressed();
            return;
        }

        if(LevelManager.isThereAMenu())
            LevelManager.leftButtonPressed();
        else if(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL))
            GameManager.leftButtonPressed();
    }

    /**
     * O and X each play their own sound instead of the shared cross-button sound; routing is the
     * same as for the direction buttons.
     */
    public void oButtonPressed(){
        Log.d(TAG_C,"Button: O Pressed");
        SoundsManager.playASound(SoundsManager.O_BUTTON_SOUND);

        if(DialogManager.isThereADialog()){
            DialogManager.oButtonPressed();
            return;
        }

        if(LevelManager.isThereAMenu())
            LevelManager.oButtonPressed();
        else if(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL))
            GameManager.oButtonPressed();
    }

    public void xButtonPressed(){
        Log.d(TAG_C,"Button: X Pressed");
        SoundsManager.playASound(SoundsManager.X_BUTTON_SOUND);

        if(DialogManager.isThereADialog()){
            DialogManager.xButtonPressed();
            return;
        }

        if(LevelManager.isThereAMenu())
            LevelManager.xButtonPressed();
        else if(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL))
            GameManager.xButtonPressed();
    }

    public void pauseButtonPressed(){
        Log.d(TAG_C,"Button Pause Pressed");
        SoundsManager.playASound(SoundsManager.PAUSE_BUTTON_SOUND);

        // Unlike the other buttons, pause is not handed to an open dialog: the press is dropped
        // after its sound plays.
        if(DialogManager.isThereADialog())
            return;

        if(LevelManager.isThereAMenu())
            LevelManager.pauseButtonPressed();
        else if(LevelManager.isLevel(LevelManager.IN_GAME_LEVEL))
            GameManager.pauseButtonPressed();
    }
}
