package com.syrator.ane.bootstrap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.io.InputStream;

/**
 * Splash activity: fades a loading image in, waits, fades out, then starts the activity named in
 * bootstrap.xml.
 */
public class AppEntry extends Activity implements EventListener {

	private static final int LOADING_FADE_IN = 1;
	private static final int LOADING_FADE_OUT = 2;
	private static final int ENTER_APP = 3;

//------------------------------------------------------------------------------
// MEMBER DEFINE
//------------------------------------------------------------------------------
	private Config _config;

	private ImageView _loadingImage = null;
	private FrameLayout _loadingLayout = null;
	private Handler _loadingHandler = null;

//------------------------------------------------------------------------------
// OVERRIDE
//------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initialize the config and parse the bootstrap.xml
		_config = Config.getInstance();
		// A missing or unreadable bootstrap.xml is only logged; the config is still read from
		// afterwards.
		try {
			InputStream input = getAssets().open("bootstrap.xml");
			_config.loadXML(input);
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// start listening event from AS3
		EventDispatcher.getInstance().addListener("as3_to_ane_event", this);

		// change the window to fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(	WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, which initLoadingHandler calls, so
		// this order has to stay.
		initLoadingHandler();
	}

	@Override
	protected void onStart() {
		// Every onStart replays the fade-in, so returning to this activity shows the splash again.
		super.onStart();

		// loading the loading_handler to start the bootstrap process
		_loadingHandler.sendEmptyMessageDelayed(LOADING_FADE_IN, 0);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// drop the running fade and the pending steps; the next onStart replays the splash
		_loadingLayout.setAnimation(null);
		_loadingHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// stop listening event from AS3
		EventDispatcher.getInstance().removeListener("as3_to_ane_event", this);
	}

	/**
	 * Answers every AS3 event with a fixed test message.
	 */
	public void handleEvent(Event event) {
		Log.d("AppEntry HandleEvent: ", event.getType() + " " + event.getData());
		EventDispatcher.getInstance().dispatchEvent("ane_to_as3_event", "ane to as3 event test");
	}

//------------------------------------------------------------------------------
// GET METHOD
//------------------------------------------------------------------------------
	// Get a loading image from assets
	private Bitmap getLoadingImage() {
		Bitmap loadingImage = null;
		try {
			String loadingImageFile = _config.getAsString("loading_image");
			InputStream loadingImageInput = getAssets().open(loadingImageFile);
			loadingImage = BitmapFactory.decodeStream(loadingImageInput);
			loadingImageInput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loadingImage;
	}

//------------------------------------------------------------------------------
// ACTION
//------------------------------------------------------------------------------
	// Init the handler step by step
	private void initLoadingHandler() {
		// Times are in milliseconds and read once: fade 500 and wait 2000 keep the splash up about
		// 3000 ms.
		final int fadeTime = _config.getAsInt("loading_fade_time");
		final int waitTime = _config.getAsInt("loading_wait_time");

		// init the layout for loading handler
		_loadingLayout = new FrameLayout(this);
		_loadingLayout.setBackgroundColor(_config.getAsInt("background_color"));
		// init the image for loading layout
		_loadingImage = new ImageView(this);
		_loadingImage.setImageBitmap(getLoadingImage());
		_loadingImage.setScaleType(ScaleType.CENTER_INSIDE);
		_loadingLayout.addView(_loadingImage);
		setContentView(_loadingLayout);

		// Created on the UI thread in onCreate, so messages and animations run on that thread.
		_loadingHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				switch (message.what) {
				case LOADING_FADE_IN:
					//fade in the loading page
					Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
					fadeInAnimation.setDuration(fadeTime);
					fadeInAnimation.setRepeatCount(0);
					fadeInAnimation.setAnimationListener(new AnimationListener() {
						// The wait starts only once the fade-in has finished.
						public void onAnimationEnd(Animation animation) {
							// start the fade out step
							_loadingHandler.sendEmptyMessageDelayed(LOADING_FADE_OUT, waitTime);
						}

						public void onAnimationRepeat(Animation animation) {}

						public void onAnimationStart(Animation animation) {
							_loadingLayout.setVisibility(View.VISIBLE);
							_loadingLayout.setBackgroundColor(_config.getAsInt("background_color"));
						}
					});
					_loadingLayout.startAnimation(fadeInAnimation);
					break;
				case LOADING_FADE_OUT:
					//fade out the loading page
					Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
					fadeOutAnimation.setDuration(fadeTime);
					fadeOutAnimation.setRepeatCount(0);
					fadeOutAnimation.setAnimationListener(new AnimationListener() {
						public void onAnimationEnd(Animation animation) {
							// start enter app step
							_loadingLayout.setVisibility(View.GONE);
							_loadingHandler.sendEmptyMessageDelayed(ENTER_APP, 0);
						}

						public void onAnimationRepeat(Animation animation) {}

						public void onAnimationStart(Animation animation) {
							_loadingLayout.setVisibility(View.VISIBLE);
							_loadingLayout.setBackgroundColor(_config.getAsInt("background_color"));
						}
					});
					_loadingLayout.startAnimation(fadeOutAnimation);
					break;
				case ENTER_APP:
					//enter the app entry activity
					enterApp();
					break;
				default:
					break;
				}
			}
		};
	}

	// Go to the app entry activity
	private void enterApp() {
		// A null or empty app_entry leaves the user on the splash screen.
		String app_entry = _config.getAsString("app_entry");
		if (app_entry != null && !app_entry.equals("")) {
			Intent intent = new Intent();
			// CLEAR_TOP removes activities above the target only when the target is already in the
			// task.
			if (_config.getAsBool("clear_bootstrap")) {
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// the splash leaves the back stack, so back from the app does not return to it
				finish();
			}
			// app_entry must be a fully qualified class name within this app's package.
			intent.setClassName(this, app_entry);
			startActivity(intent);
		}
	}

}
