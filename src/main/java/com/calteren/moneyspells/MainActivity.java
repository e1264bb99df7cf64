/*
 * Shows a list of ten spell titles from string resources and opens ResultActivity with the chosen
 * spell's title, materials and procedure, requesting an Amazon interstitial after each tap.
 * onCreate fills the ListView, adds an AdMob banner and an Amazon banner to the top of linearMain,
 * and wires the click handler. If the Amazon banner fails to load, a StartApp 3D banner is added
 * at the bottom instead. If the interstitial fails, the shared startAppAd is shown. startAppAd
 * receives the activity's resume and pause calls, and onDestroy needs amazonBanner to have been
 * created in onCreate.
 */
package com.calteren.moneyspells;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.BannerListener;
import com.startapp.android.publish.banner.banner3d.Banner3D;

public class MainActivity extends Activity {

	private String hechizo;

	private ListView listView;

	private RelativeLayout linearMain;

	/**
	 * Created by loadAmazonBannerAd during onCreate and released in onDestroy, which calls it
	 * without a null check.
	 */
	private AdLayout amazonBanner;

	private String hechizo1;

	/**
	 * Replaced by a new instance on every list tap, so showInterstitialAd always acts on the most
	 * recently created interstitial.
	 */
	private InterstitialAd amazonInterstitial;

	/**
	 * Built at field initialisation, before onCreate runs. It receives onResume/onPause forwarding
	 * and serves as the fallback interstitial when Amazon's fails.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated first, or the findViewById calls below would find nothing.
		setContentView(R.layout.activity_main);

		// Relative layout list view
		linearMain = (RelativeLayout) findViewById(R.id.linear_layout_main);

		// The array order fixes the row positions: index 0 is hechizo1 and index 9 is hechizo10.
		// The position branches in the click handler depend on that same order.
		listView = (ListView) findViewById(R.id.listView1);
		// Definición del contenido del listView
		String[] itemsHechizos = { getString(R.string.hechizo1),
				getString(R.string.hechizo2), getString(R.string.hechizo3),
				getString(R.string.hechizo4), getString(R.string.hechizo5),
				getString(R.string.hechizo6), getString(R.string.hechizo7),
				getString(R.string.hechizo8), getString(R.string.hechizo9),
				getString(R.string.hechizo10) };

		// simple_list_item_1 renders each string as a single text row.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, itemsHechizos);
		listView.setAdapter(adapter);

		// Both this banner and the later Amazon banner align to the parent top, and views added
		// later are drawn above earlier ones.
		loadAdMobBannerAd();

		// Adición del contenido del Archivo Strings.xml a los elementos del
		// ListView
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// List View elements
				Intent intent = new Intent(MainActivity.this,
						ResultActivity.class);
				// Position p selects the resources numbered p+1, always stored under the same keys
				// "titulo1", "material1" and "procedimiento1". For example, tapping the third row
				// (position 2) sends hechizo3, material3 and procedimiento3. With ten items, only
				// positions 0 to 9 reach this point.
				if (position == 0) {
					intent.putExtra("titulo1", getResources().getString(
							R.string.hechizo1));
					intent.putExtra("material1", getResources().getString(
							R.string.material1));
					intent.putExtra("procedimiento1", getResources()
							.getString(R.string.procedimiento1));
				} else {
					if (position == 1) {
						intent.putExtra("titulo1", getResources().getString(
								R.string.hechizo2));
						intent.putExtra("material1", getResources().getString(
								R.string.material2));
						intent.putExtra("procedimiento1", getResources()
								.getString(R.string.procedimiento2));
					} else {
						if (position == 2) {
							intent.putExtra("titulo1", getResources()
									.getString(R.string.hechizo3));
							intent.putExtra("material1", getResources()
									.getString(R.string.material3));
							intent.putExtra("procedimiento1", getResources()
									.getString(R.string.procedimiento3));
						} else {
							if (position == 3) {
								intent.putExtra("titulo1", getResources()
										.getString(R.string.hechizo4));
								intent.putExtra("material1", getResources()
										.getString(R.string.material4));
								intent.putExtra("procedimiento1", getResources()
										.getString(R.string.procedimiento4));
							} else {
								if (position == 4) {
									intent.putExtra("titulo1", getResources()
											.getString(R.string.hechizo5));
									intent.putExtra("material1", getResources()
											.getString(R.string.material5));
									intent.putExtra(
											"procedimiento1",
											getResources()
													.getString(
															R.string.procedimiento5));
								} else {
									if (position == 5) {
										intent.putExtra("titulo1",
												getResources().getString(
														R.string.hechizo6));
										intent.putExtra("material1",
												getResources().getString(
														R.string.material6));
										intent.putExtra(
												"procedimiento1",
												getResources()
														.getString(
																R.string.procedimiento6));
									} else {
										if (position == 6) {
											intent.putExtra(
													"titulo1",
													getResources().getString(
															R.string.hechizo7));
											intent.putExtra(
													"material1",
													getResources().getString(
															R.string.material7));
											intent.putExtra(
													"procedimiento1",
													getResources()
															.getString(
																	R.string.procedimiento7));
										} else {
											if (position == 7) {
												intent.putExtra(
														"titulo1",
														getResources()
																.getString(
																		R.string.hechizo8));
												intent.putExtra(
														"material1",
														getResources()
																.getString(
																		R.string.material8));
												intent.putExtra(
														"procedimiento1",
														getResources()
																.getString(
																		R.string.procedimiento8));
											} else {
												if (position == 8) {
													intent.putExtra(
															"titulo1",
															getResources()
																	.getString(
																			R.string.hechizo9));
													intent.putExtra(
															"material1",
															getResources()
																	.getString(
																			R.string.material9));
													intent.putExtra(
															"procedimiento1",
															getResources()
																	.getString(
																			R.string.procedimiento9));
												} else {
													if (position == 9) {
														intent.putExtra(
																"titulo1",
																getResources()
																		.getString(
																				R.string.hechizo10));
														intent.putExtra(
																"material1",
																getResources()
																		.getString(
																				R.string.material10));
														intent.putExtra(
																"procedimiento1",
																getResources()
																		.getString(
																				R.string.procedimiento10));
													}

												}
											}
										}
									}
								}
							}
						}
					}
				}
				// ResultActivity is launched first. The interstitial is only requested afterwards,
				// and its listener shows it once it has loaded.
				startActivity(intent);
				loadAmazonInterstitialAd();
			}
		});

		// Added after the AdMob banner, so it lies above it in drawing order at the same top
		// alignment.
		loadAmazonBannerAd();
	};

	@Override
	public void onResume() {
		super.onResume();
		// The StartApp SDK needs the activity's lifecycle forwarded; onPause below does the same
		// for pausing.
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
		// Assumes loadAmazonBannerAd ran in onCreate, since amazonBanner is only assigned there.
		amazonBanner.destroy();
	}
	
	@Override
	  public void onBackPressed() {
	    super.onBackPressed();
	  }


	/**
	 * Builds a standard-size AdMob banner whose unit id comes from admob_main_banner. It gets the
	 * id R.id.admob_banner so other views can be placed relative to it, and the request starts
	 * before the view is attached, centred at the top of linearMain.
	 */
	public void loadAdMobBannerAd() {
		// Add an AdMob main banner
		AdView adMobBanner = new AdView(this);
		adMobBanner.setAdSize(AdSize.BANNER);
		adMobBanner.setAdUnitId(getResources().getString(
				R.string.admob_main_banner));
		// Add an id to the adMobBanner
		adMobBanner.setId(R.id.admob_banner);
		// Add an listener to the banner
		adMobBanner.setAdListener(new AdMobBannerListener());
		AdRequest adRequest = new AdRequest.Builder().build();
		adMobBanner.loadAd(adRequest);

		// Setting banner params and add it to the main layout
		LayoutParams bannerParameters = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		linearMain.addView(adMobBanner, bannerParameters);
	}

	/**
	 * Logs AdMob results: failures go through getErrorReason, and successes use the resource tag
	 * and message.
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
			LayoutParams otherAppsParameters = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			otherAppsParameters.addRule(RelativeLayout.BELOW, R.id.admob_banner);
			otherAppsParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
	}

	/**
	 * Maps the four AdRequest error codes to short text; any other code keeps "unknown error". For
	 * example, ERROR_CODE_NO_FILL returns "no fill".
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
	 * Creates an Amazon AdLayout with its own id and a 20000 timeout, and attaches it full width
	 * at the top of linearMain. It then loads with geolocation targeting enabled, and the listener
	 * is set before loadAd so every result reaches AmazonBannerListener.
	 */
	public void loadAmazonBannerAd() {
		amazonBanner = new AdLayout(this);
		amazonBanner.setId(R.id.amazon_banner);
		amazonBanner.setTimeout(20000);
		amazonBanner.setListener(new AmazonBannerListener());

		// Setting banner params and add it to the main layout
		LayoutParams parameters = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		parameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		linearMain.addView(amazonBanner, parameters);

		AdTargetingOptions adOptions = new AdTargetingOptions();
		adOptions.enableGeoLocation(true);
		amazonBanner.loadAd(adOptions);
	}

	/**
	 * Logs Amazon banner results. A failed load triggers the StartApp banner fallback.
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
		}

		@Override
		public void onAdFailedToLoad (Ad ad, AdError error){
		    Log.e(getResources().getString(R.string.amazon_error), error.getMessage());
		    // The fallback banner goes to the bottom of linearMain, so it does not overlap the two
		    // top-aligned banners.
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
	 * Creates a fresh interstitial on each call and sets the listener before loading, so the load
	 * result reaches AmazonInterstitialAdListener, which shows the ad as soon as it loads.
	 */
	public void loadAmazonInterstitialAd(){
		amazonInterstitial = new InterstitialAd (this);
		amazonInterstitial.setListener (new AmazonInterstitialAdListener());
		amazonInterstitial.loadAd();
		AdTargetingOptions adOptions = new AdTargetingOptions();
		adOptions.enableGeoLocation(true);
		amazonInterstitial.loadAd(adOptions);
	}

	/**
	 * Called only from the interstitial listener's onAdLoaded, so the ad has finished loading when
	 * it is shown.
	 */
	private void showInterstitialAd() {
			amazonInterstitial.showAd();
		}

		/**
		 * Chains loading to showing. On failure it falls back to startAppAd, showing it and then
		 * requesting another StartApp ad.
		 */
		class AmazonInterstitialAdListener extends DefaultAdListener {
			@Override
			public void onAdLoaded(Ad ad, AdProperties adProperties) {
				showInterstitialAd();
			}

			@Override
			public void onAdFailedToLoad (Ad ad, AdError error){
				startAppAd.showAd();
				startAppAd.loadAd();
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
		 * Fallback banner: a StartApp Banner3D with id R.id.startapp_banner and a logging
		 * listener, centred at the bottom of linearMain.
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
			linearMain.addView(startAppBanner, parameters);
			
		}
		
		/**
		 * Only logs StartApp banner outcomes; a click takes no extra action.
		 */
		class StartAppBannerListener implements BannerListener{

			@Override
			public void onClick(View view) {
				
				
			}

			@Override
			public void onFailedToReceiveAd(View view) {
				// view is the banner, and its toString is the logged message.
				Log.e(getResources().getString(R.string.startapp_error), view.toString());
			}

			@Override
			public void onReceiveAd(View view) {
				Log.i(getResources().getString(R.string.startapp_success), getResources().getString(R.string.startapp_success_message));
				LayoutParams buttonParameters = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				buttonParameters.addRule(RelativeLayout.ABOVE, R.id.startapp_banner);
				buttonParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
				buttonParameters.bottomMargin = (int) getResources().getDimension(
						R.dimen.button_margin_bottom);
				
				
				
			}
			
		}
		
		
}
