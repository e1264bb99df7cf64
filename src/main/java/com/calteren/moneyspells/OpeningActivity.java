/*
 * Runs the entry screen. It shows a StartApp splash, initialises the StartApp SDK, sizes the title
 * image from the screen height, and wires a start button to MainActivity and an "other apps" text
 * to a market link. An AdMob banner is added at the top and an Amazon banner at the bottom of
 * openingLayout. Their listeners then move views by replacing layout params: otherApps goes below
 * the AdMob banner, and startButton goes above whichever bottom banner loads. If the Amazon banner
 * fails, a StartApp banner takes its place at the bottom. onDestroy needs amazonBanner, which only
 * loadAmazonBannerAd creates.
 */
package com.calteren.moneyspells;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.BannerListener;
import com.startapp.android.publish.banner.banner3d.Banner3D;
import com.startapp.android.publish.splash.SplashConfig;

public class OpeningActivity extends Activity {

	/**
	 * Repositioned by the Amazon and StartApp banner listeners once their ad loads.
	 */
	private Button startButton;
	private ImageView ivImagenOpen;
	private AdLayout amazonBanner;
	private RelativeLayout openingLayout;
	/**
	 * Same view as tvOtherApps. This reference is used only by the AdMob listener to move it below
	 * the banner.
	 */
	private TextView otherApps; 
	/**
	 * Built at field initialisation. It receives resume, pause and back-press forwarding for the
	 * StartApp SDK.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The splash is requested before setContentView and is given savedInstanceState, along
		// with a portrait orientation, an app name and a logo.
		StartAppAd.showSplash(this, savedInstanceState, new SplashConfig() // Set splash configuration
			    .setTheme(SplashConfig.Theme.OCEAN)
			    .setAppName(getString(R.string.app_name))
			    .setLogo(R.drawable.ic_360) // Set resource ID of your app logo icon
			    .setOrientation(SplashConfig.Orientation.PORTRAIT)
			);
		
		setContentView(R.layout.activity_opening);	
		
		// The developer id and app id come from string resources.
		StartAppSDK.init(this, getResources().getString(R.string.developer_id), getResources().getString(R.string.app_id), false); //Start StartApp SDK
		
		startButton = (Button) findViewById(R.id.start_button);
		// Both lookups use other_apps_text_view. This reference receives the font and the click
		// handler.
		TextView tvOtherApps = (TextView) findViewById(R.id.other_apps_text_view);
		otherApps = (Button) findViewById(R.id.other_apps_text_view);
		Typeface otherAppsFont = Typeface.createFromAsset(getAssets(), "fonts/other_apps.ttf");
		
		// Relative layout list view
		openingLayout = (RelativeLayout) findViewById(R.id.openingLayout);
		
		// Both loaders add views to openingLayout, so they must run after the lookup above.
		loadAdMobBannerAd();
		loadAmazonBannerAd();
		
		startButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(OpeningActivity.this, MainActivity.class);
				startActivity(i);
			}
		});
		
		//Image calculated size to draw by using the window metrics 
		ivImagenOpen = (ImageView) findViewById(R.id.imageView1);
		// The image is made square with each side equal to 45% of the screen height in pixels. For
		// example, a 1920-pixel-tall display gives 1920 × 0.45 = 864, so the image is 864 × 864.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int alto = metrics.heightPixels;
		double altoProporcional = (alto*0.45);
		double anchoProporcional = (alto*0.45);
		int roundedValue = (int) Math.round(altoProporcional);
		int roundedValueAncho = (int) Math.round(anchoProporcional);
		// Edits the existing layout params in place during onCreate, so the new size applies when
		// the view is first laid out.
		ivImagenOpen.getLayoutParams().height = roundedValue;
		ivImagenOpen.getLayoutParams().width = roundedValueAncho; 
		
		tvOtherApps.setTypeface(otherAppsFont);
		tvOtherApps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens market_uri with ACTION_VIEW, letting the system choose the app that
				// handles it.
				Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.market_uri)));
                startActivity(intent);
			}
		});
	} 
	
	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
	    super.onPause();
	    startAppAd.onPause();
	}
	
	@Override
	  public void onBackPressed() {
	        // The StartApp SDK is notified before the default back handling finishes the activity.
	        startAppAd.onBackPressed();
	      super.onBackPressed();
	  }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Relies on amazonBanner having been created by loadAmazonBannerAd in onCreate.
		amazonBanner.destroy();
	}
	
	/**
	 * Builds a standard AdMob banner with the admob_opening_banner unit id and the id
	 * R.id.admob_banner. It requests an ad and centres the banner at the top of openingLayout.
	 */
	public void loadAdMobBannerAd() {
		// Add an AdMob main banner
		AdView adMobBanner = new AdView(this);
		adMobBanner.setAdSize(AdSize.BANNER);
		adMobBanner.setAdUnitId(getResources().getString(
				R.string.admob_opening_banner));
		// Add an id to the adMobBanner
		adMobBanner.setId(R.id.admob_banner);
		// Add an listener to the banner
		adMobBanner.setAdListener(new AdMobBannerListener());
		AdRequest adRequest = new AdRequest.Builder().build();
		adMobBanner.loadAd(adRequest);

		// Align and add the banner to the main layout
		LayoutParams parameters = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		openingLayout.addView(adMobBanner, parameters);
	}
	/**
	 * When a banner loads, fresh params put otherApps below it, centred, with the
	 * other_apps_margin_top margin. These params replace whatever the XML layout gave it.
	 */
	class AdMobBannerListener extends AdListener {
		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			Log.e(getResources().getString(R.string.admob_error),
					getErrorReason(errorCode));
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			Log.i(getResources().getString(R.string.admob_success),
					getResources().getString(R.string.admob_success_message));
			LayoutParams parameters = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			parameters.addRule(RelativeLayout.BELOW, R.id.admob_banner);
			parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			parameters.topMargin = (int) getResources().getDimension(
					R.dimen.other_apps_margin_top);
			otherApps.setLayoutParams(parameters);
		}
	}

	/**
	 * Same mapping as in MainActivity: four known AdRequest codes become short text, and anything
	 * else yields "unknown error".
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "unknown error";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "no fill";
			break;
		}
		return errorReason;
	}
	
	/**
	 * Turns Amazon logging and testing off and sets the app key before creating the AdLayout. It
	 * then adds the banner full width at the bottom with a 20000 timeout and loads it with
	 * geolocation targeting.
	 */
	public void loadAmazonBannerAd(){
		//Logging config and enable testing
		AdRegistration.enableLogging(false);
		AdRegistration.enableTesting(false);
		AdRegistration.setAppKey(getResources().getString(R.string.app_key));

		amazonBanner = new AdLayout(this);
		
		//Add an id to the amazonBanner
		amazonBanner.setId(R.id.amazon_banner);

		amazonBanner.setTimeout(20000);
		amazonBanner.setListener(new AmazonBannerListener());

		// Align and add the banner to the main layout
		LayoutParams parameters = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		openingLayout.addView(amazonBanner, parameters);

		AdTargetingOptions adOptions = new AdTargetingOptions();
		adOptions.enableGeoLocation(true);
		amazonBanner.loadAd(adOptions);
	}
	/**
	 * On load, startButton is placed above the Amazon banner with the button_margin_bottom margin.
	 * On failure, the StartApp banner is added instead.
	 */
	class AmazonBannerListener extends DefaultAdListener {
		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties) {
			Log.i(getResources().getString(R.string.amazon_success), getResources().getString(R.string.amazon_success_message));
			LayoutParams buttonParameters = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			buttonParameters.addRule(RelativeLayout.ABOVE, R.id.amazon_banner);
			buttonParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			buttonParameters.bottomMargin = (int) getResources().getDimension(
					R.dimen.button_margin_bottom);
			startButton.setLayoutParams(buttonParameters);
		}

		@Override
		public void onAdFailedToLoad (Ad ad, AdError error){
		    Log.e(getResources().getString(R.string.amazon_error), error.getMessage());
		    loadStartAppBannerAd();
		}
		
		@Override
		public void onAdExpanded(Ad ad) {
		// Here you can add additional code to perform when an ad expands.
		// For example you might want to pause other thread processes
		// until user exits the ad.
		}

		@Override
		public void onAdCollapsed(Ad ad) {
		// Here you can add additional code to perform when an ad collapses.
		// For example you might want to resume other thread processes
		// when the user returns to the application from ad.
		}
	}
	
	/**
	 * Fallback bottom banner, centred at the bottom of openingLayout with id R.id.startapp_banner
	 * so the start button can be placed above it.
	 */
	public void loadStartAppBannerAd(){
		Banner3D startAppBanner = new Banner3D(this);
		
		//Add a startAppBanner id
		startAppBanner.setId(R.id.startapp_banner);
		
		// Add a listener to the banner
		startAppBanner.setBannerListener(new StartAppBannerListener());
		
		// Aling and add the banner to the main layout
		LayoutParams parameters = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		openingLayout.addView(startAppBanner, parameters);
		
	}
	
	/**
	 * Logs StartApp results and, when an ad arrives, lifts startButton above the StartApp banner;
	 * clicks need no handling.
	 */
	class StartAppBannerListener implements BannerListener{
		
		@Override
		public void onClick(View view) {
			
			
		}
		
		@Override
		public void onFailedToReceiveAd(View view) {
			Log.e(getResources().getString(R.string.startapp_error), view.toString());
			
		}
		
		@Override
		public void onReceiveAd(View view) {
			Log.i(getResources().getString(R.string.startapp_success), getResources().getString(R.string.startapp_success_message));
			// Mirrors the Amazon onAdLoaded rule, with the StartApp banner's id as the anchor.
			LayoutParams buttonParameters = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			buttonParameters.addRule(RelativeLayout.ABOVE, R.id.startapp_banner);
			buttonParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			buttonParameters.bottomMargin = (int) getResources().getDimension(
					R.dimen.button_margin_bottom);
			startButton.setLayoutParams(buttonParameters);
			
			
			
		}
		
}
	
}
