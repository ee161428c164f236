/*
 * Hosts the game screen: it goes full screen, hides the navigation bar, loads the layout and a
 * banner ad, creates MyCanvasThread, and wires seven on-screen buttons to the matching methods of
 * MyCanvasView. The view is fetched from the thread on the first button press and then kept.
 * Lifecycle events go to MyCanvasView's static onCreate and onPause, and the navigation bar is
 * hidden again on every resume.
 */
package com.jg36.avoidthem;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends AppCompatActivity {

  /**
   * Log tag for the lifecycle messages below.
   */
  private final static String TAG = "Main Activity";

  /**
   * Created during onCreate; it supplies myCanvasView.
   */
  private MyCanvasThread myCanvasThread;
  /**
   * Null until the first button press, when loadMyCanvasView fills it.
   */
  private MyCanvasView myCanvasView;

  private AdView mAdView;

  private Button rightButton;
  private Button leftButton;
  private Button upButton;
  private Button downButton;
  private Button oButton;
  private Button xButton;
  private Button pauseButton;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Log.d(TAG, "on_Create:");
    // Must run before initializeElements, because requestWindowFeature is only accepted before
    // setContentView.
    setFullScreen();
    hideNavigationBar();
    initializeElements();//it is inicializing myCanvasThread view here too
    // Runs after the layout and the thread exist, and gets the base context rather than the
    // activity itself.
    MyCanvasView.onCreate(getBaseContext());
  }

  @Override
  protected void onPause() {
    super.onPause();
    Log.d(TAG, "on_Pause:");
    // Passes the pause on to MyCanvasView's static handler.
    MyCanvasView.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
    Log.d(TAG, "onStop:");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Applied again on every resume, so the bar is hidden once more when the activity comes back
    // to the foreground.
    hideNavigationBar();
  }

  /**
   * Sets full screen.
   * */
  private void setFullScreen(){
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  /**
   * Hides the navigation bar
   * */
  private void hideNavigationBar(){
    View decorView = getWindow().getDecorView();
// Hide Navigation Bar.
    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    decorView.setSystemUiVisibility(uiOptions);
  }

  /**
   * Initializes buttons, views, and other elements.
   * Also it is inicializing myCanvasThread view here too
   * */
  private void initializeElements(){
    // The layout comes first, because the findViewById calls in the following steps find views
    // only after it is set.
    setContentView(R.layout.activity_main);

    initializeAds();

    initializeButtons();

    initializeMyCanvasThread();

    // Comes last, because the listeners need the buttons found and the thread created.
    addActionsToButtons();
  }

  /**
   * Initializes AdMob ads.
   * */
  private void initializeAds(){
    // The completion listener is empty, and the ad request below is sent without waiting for
    // initialization to finish.
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {
      }
    });

    mAdView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);
  }

  /**
   * Initializes buttons.
   * */
  private void initializeButtons(){
    initializeCrossButtons();
    initializeSpecialButtons();
  }

  /**
   * Initializes cross buttons.
   * */
  private void initializeCrossButtons(){
    upButton = findViewById(R.id.upButton);
    downButton = findViewById(R.id.downButton);
    rightButton = findViewById(R.id.rightButton);
    leftButton = findViewById(R.id.leftButton);
  }

  /**
   * Initializes special buttons.
   * */
  private void initializeSpecialButtons(){
    oButton = findViewById(R.id.oButton);
    xButton = findViewById(R.id.xButton);
    pauseButton = findViewById(R.id.pauseButton);
  }

  private void initializeMyCanvasThread(){
    myCanvasThread= new MyCanvasThread(this);
  }

  /**
   * Fetches the view from the thread once and keeps it; the first press also hides the navigation
   * bar again.
   */
  private void loadMyCanvasView(){
    if(myCanvasView ==null) {
      hideNavigationBar();
      myCanvasView = myCanvasThread.getMyCanvasView();
    }
  }

  /**
   * Adds actions to buttons.
   * */
  private void addActionsToButtons(){

    // Each listener loads the view first, so presses work even though onCreate never fetches it.
    upButton.setOnClickListener(view -> {
      loadMyCanvasView();
      myCanvasView.upButtonPressed();
    });

    downButton.setOnClickListener(view -> {
      loadMyCanvasView();
      myCanvasView.downButtonPressed();
    });

    rightButton.setOnClickListener(view -> {
      loadMyCanvasView();
      myCanvasView.rightButtonPressed();
    });

    leftButton.setOnClickListener(view -> {
      loadMyCanvasView();
      myCanvasView.leftButtonPressed();
    });

    oButton.setOnClickListener(view -> {
      loadMyCanvasView();
      myCanvasView.oButtonPressed();
    });

    xButton.setOnClickListener(view -> {
      loadMyCanvasView();
      myCanvasView.xButtonPressed();
    });

    pauseButton.setOnClickListener(view -> {
      loadMyCanvasView();
      myCanvasView.pauseButtonPressed();
    });

  }

}
