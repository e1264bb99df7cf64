/*
 * Shows three strings from the launching intent's extras (a title, a materials text and a
 * procedure text) in custom fonts, with an ad banner added above them. onCreate fills the views
 * and calls loadAmazonBannerAd, which places an Amazon AdLayout at the top of relativeResult. If
 * that ad fails to load, its listener calls loadStartAppBannerAd to place a StartApp 3D banner in
 * the same spot. Whichever banner loads, its listener re-anchors btOtherApps directly below that
 * banner's id. Resume and pause are forwarded to the StartAppAd field.
 */
package com.calteren.moneyspells;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.BannerListener;
import com.startapp.android.publish.banner.banner3d.Banner3D;

public class ResultActivity extends Activity {
	
	private TextView tvMateriales, tvProcedimiento, tvTitulo;
	private TextView tvTitProcedimiento, tvTitMaterial;
	private Button btOtherApps;
	private MediaPlayer mPlayer;
	
	private RelativeLayout relativeResult;
	private ScrollView scrollView1;
	/**
	 * Built during field initialization with this activity as its context; this class only
	 * forwards onResume and onPause to it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Assigned in loadAmazonBannerAd, which onCreate always calls, so it is set by the time
	 * onDestroy uses it.
	 */
	private AdLayout amazonBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		
		Typeface tittleFont = Typeface.createFromAsset(getAssets(), "fonts/tittle.ttf");
		Typeface tittleFont2 = Typeface.createFromAsset(getAssets(), "fonts/tittle2.ttf");
		tvMateriales = (TextView) findViewById(R.id.tvMaterial);
		tvProcedimiento = (TextView) findViewById(R.id.tvProcedimiento);
		tvTitulo = (TextView) findViewById(R.id.tvTituloHechizo);
		tvTitProcedimiento = (TextView) findViewById(R.id.tvTitProcedimiento);
		tvTitMaterial = (TextView) findViewById(R.id.tvTitMaterial);
		btOtherApps = (Button) findViewById(R.id.btOtherApps);
		relativeResult = (RelativeLayout) findViewById(R.id.relative_result);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		tvTitulo.setTypeface(tittleFont);
		tvTitProcedimiento.setTypeface(tittleFont2);
		tvTitMaterial.setTypeface(tittleFont2);

		// getExtras returns null when the intent carries no extras, so the next line would then
		// throw; a single absent key only makes getString return null for that view.
		Bundle extras = getIntent().getExtras();
		String titulo1 = extras.getString("titulo1");
		String material1 = extras.getString("material1");
		String procedimiento1 = extras.getString("procedimiento1");
		tvTitulo.setText(titulo1);
		tvMateriales.setText(material1);
		tvProcedimiento.setText(procedimiento1);
		
		// Must run after relativeResult is looked up, because the banner is added to that layout.
		loadAmazonBannerAd();
		
		btOtherApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
		public void onDestroy() {
			super.onDestroy();
			// Releases the Amazon ad view created in onCreate.
			amazonBanner.destroy();
		}
		
		
		
		public void loadAmazonBannerAd(){
			amazonBanner = new AdLayout(this);
			// The id lets AmazonBannerListener anchor btOtherApps below this view with
			// RelativeLayout.BELOW.
			amazonBanner.setId(R.id.amazon_banner);
			// 20000 milliseconds gives the ad 20 seconds to load before it counts as a failure,
			// which leads to the StartApp fallback.
			amazonBanner.setTimeout(20000);
			amazonBanner.setListener(new AmazonBannerListener());
			RelativeLayout.LayoutParams amazonParameters =
					new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 
					LayoutParams.WRAP_CONTENT);
			amazonParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The banner spans the full width at the top of the parent; the button is only moved
			// below it once a load succeeds.
			amazonParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			relativeResult.addView(amazonBanner, amazonParameters);
	        AdTargetingOptions adOptions = new AdTargetingOptions();
	        // Lets the ad request use the device location for targeting.
	        adOptions.enableGeoLocation(true);
			amazonBanner.loadAd(adOptions);
		}
		
		/**
		 * Within this class it is called only from AmazonBannerListener.onAdFailedToLoad, so a
		 * StartApp banner is added only after the Amazon banner fails.
		 */
		public void loadStartAppBannerAd() {
			Banner3D startAppBanner = new Banner3D(this);
			startAppBanner.setId(R.id.startapp_banner);
			startAppBanner.setBannerListener(new StartAppBannerListener());
			RelativeLayout.LayoutParams relativeParams =
					new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT);
			relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			relativeResult.addView(startAppBanner, relativeParams);

		}
		
		/**
		 * Runs as a callback on Amazon ad events; being an inner class, it reaches the activity's
		 * resources and btOtherApps.
		 */
		class AmazonBannerListener extends DefaultAdListener {
			@Override
			public void onAdLoaded(Ad ad, AdProperties adProperties) {
				Log.i(getResources().getString(
						R.string.amazon_success),
						getResources().getString(
								R.string.amazon_success_message));
				LayoutParams buttonLayoutParams = new LayoutParams(
			            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		        // Replacing the button's layout params centers it just below the banner;
		        // getDimension returns pixels, and the cast truncates them, so 12.7 px becomes 12.
		        buttonLayoutParams.addRule(RelativeLayout.BELOW, R.id.amazon_banner);
		        buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		        buttonLayoutParams.bottomMargin = (int)getResources().getDimension(R.dimen.button_margin_bottom);
		        btOtherApps.setLayoutParams(buttonLayoutParams);
			}
			
			@Override
			public void onAdFailedToLoad(Ad ad, AdError error) {
				// fall back to the StartApp banner
				Log.e(getResources().getString(
						R.string.amazon_error),
						error.getMessage());
				// The Amazon view stays in the layout, and the StartApp banner is added on top of
				// it at the same top-center position.
				loadStartAppBannerAd();
			}
			
			@Override
			public void onAdExpanded(Ad ad) {
			}

			@Override
			public void onAdCollapsed(Ad ad) {
			}
			
			}
		
		/**
		 * A failed StartApp load only logs, so the button keeps the position it already has.
		 */
		class StartAppBannerListener implements BannerListener {

			@Override
			public void onClick(View view) {
			}

			@Override
			public void onFailedToReceiveAd(View view) {
				Log.e(getResources().getString(
						R.string.startapp_error),
						view.toString());
			}

			@Override
			public void onReceiveAd(View view) {
				Log.i(getResources().getString(
						R.string.startapp_success),
						getResources().getString(
								R.string.startapp_success_message));
				LayoutParams buttonLayoutParams = new LayoutParams(
			            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		        // Same placement as in the Amazon listener, but anchored to the StartApp banner's
		        // id set in loadStartAppBannerAd.
		        buttonLayoutParams.addRule(RelativeLayout.BELOW, R.id.startapp_banner);
		        buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		        buttonLayoutParams.bottomMargin = (int)getResources().getDimension(R.dimen.button_margin_bottom);
		        btOtherApps.setLayoutParams(buttonLayoutParams);
				
			}	
		}
}
