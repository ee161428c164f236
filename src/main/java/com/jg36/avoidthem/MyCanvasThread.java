package com.jg36.avoidthem;

import android.app.Activity;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Creates the canvas view when the surface appears and redraws it in a loop until the surface is
 * destroyed.
 */
public class MyCanvasThread  implements SurfaceHolder.Callback, Runnable {
	
	//Tag for debugging
	private static final String TAG = "MyCanvasThread";
		
	//Main Activity Context variable
	private final Activity mainActivity;
	
	//MyCanvasView where the main logic is processed
	private MyCanvasView myCanvasView;	
	
	//Thread instance, volatile so the drawing loop sees it cleared
	private volatile Thread thread;
	
	//SurfaceHolder instance
	private final SurfaceHolder surfaceHolder;
	
	/**
	 * MyCanvasThread Constructor 
	 * @param mainActivity Main Activity Context variable
	 */
	public MyCanvasThread(Activity mainActivity){
		
		//Assign Main Activity Context to a variable
		this.mainActivity = mainActivity;
		
		//Get the SurfaceView	
		SurfaceView surface = mainActivity.findViewById(R.id.surfaceView);
	    // This needs the activity's layout with surfaceView already set, or findViewById finds no
	    // view.
	    surfaceHolder = surface.getHolder();
	    surfaceHolder.addCallback(this);
	}
	
	//--------SurfaceHolder.Callback Implementation--------//
	
	//This method is called immediately after the surface is first created.
	@Override
	public void surfaceCreated (SurfaceHolder holder){
	
		Log.d(TAG, "surfaceCreated()");
		
		//MyCanvasView
		Canvas c = holder.lockCanvas();
		myCanvasView = new MyCanvasView(mainActivity, c);
		holder.unlockCanvasAndPost(c);	
		
		//Start thread
		thread = new Thread(this);
		// The thread starts after myCanvasView is assigned, so the loop never draws a null view.
		thread.start();		
	}
	
	//This method is called immediately after any structural changes (format or size) have been made to the surface.
	@Override
	public void surfaceChanged (SurfaceHolder holder, int format, int w, int h){
		
		Log.d(TAG, "surfaceChanged()");
		
	}
	
	//This method is called immediately before a surface is being destroyed.
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// Clearing thread ends the loop at its next check; this method waits for it to stop, so
		// nothing draws on the surface once it is gone.
		Log.d(TAG, "surfaceDestroyed()");
		
		Thread drawingThread = thread;
		//Set (nullify) the thread
		thread = null;
		try
		{
			drawingThread.join();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	//--------Runnable implementation--------//
	
	//Basic looping
	@Override
	public void run() {
		
		Log.d(TAG, "run()");
		
		runWithoutFPSLimits();
	}
		
	//Basic looping
	private void runWithoutFPSLimits() {
		
		// There is no frame limit: frames are drawn as fast as lockCanvas returns.
		while (thread != null)
		{
		    Canvas canvas = surfaceHolder.lockCanvas();
		    // lockCanvas gives null when the surface is unavailable, and that frame is skipped.
		    if (canvas != null)
		    {
		    	myCanvasView.draw();
		    	surfaceHolder.unlockCanvasAndPost(canvas);
		    }
		}
			
	}
	
	//Return MyCanvasView instance
	public MyCanvasView getMyCanvasView(){
		
		// This is null until surfaceCreated has run.
		return myCanvasView;
	}	
	
}
