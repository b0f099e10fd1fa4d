/*
 * Splash screen that shows one image for about three seconds, then opens the second landing page
 * and finishes itself. A background thread counts the elapsed time while _active stays true; a
 * touch clears _active and ends the wait early. Back presses are ignored.
 */
package com.pelnonex.isymphonyz.thetraffy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TheTraffyLandingPage01 extends Activity {
	/**
	 * Volatile, so the splash thread sees the value the UI thread sets in onTouchEvent.
	 */
	protected volatile boolean _active = true;
	protected int _splashTime = 3000; 
	private ImageView img_landingpage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landingpage);
		
		img_landingpage = (ImageView) findViewById(R.id.img_landingpage);
		img_landingpage.setImageResource(R.drawable.img_traffy);
		
		Thread splashTread = new Thread() { 
			
			@Override 
			
			public void run() { 
				int waited = 0; 
				try { 
					// waited grows only while active: 30 sleeps of 100 ms reach 3000 and end the
					// loop, while a touch ends it after at most one more sleep.
					while(_active && (waited < _splashTime)) { 
						sleep(100); 
						if (_active) { waited += 100; 
						} 
					} 
			 
				} 
				
				catch(InterruptedException e) { 
					
				} 
				
				finally { 
					// In finally, so the next page opens whether the wait ran out, was cut short
					// by a touch or was interrupted.
					Intent i = new Intent();
					i.setClassName(getPackageName(), getPackageName()+".TheTraffyLandingPage02");
					startActivity(i);
					finish();                    
				} 
				
			} 
		}; 
		
		splashTread.start();
	}
	@Override
	public void onBackPressed(){
		
	}
	
	@Override 
	
	public boolean onTouchEvent(MotionEvent evt) { 
		if(evt.getAction() == MotionEvent.ACTION_DOWN) { 
			_active = false; } 
	return true; 
	} 
}
