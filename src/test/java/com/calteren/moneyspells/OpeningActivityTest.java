/*
 * Tests the launcher screen and holds the helpers the other screen tests import statically. Each
 * test starts the launcher activity through AppLauncher and drains the main looper, so ad
 * callbacks posted during setup have already run. Assertions then read the layout rules of the ad
 * views, the intents the activity started, and ShadowLog entries matched by tag and substring.
 * follow turns a recorded start intent into a running activity, which is how the tests move from
 * one screen to the next.
 */
package com.calteren.moneyspells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OpeningActivityTest {

	private ActivityController<? extends Activity> controller;
	private OpeningActivity activity;

	@Before
	public void startFromLauncher() throws Exception {
		controller = AppLauncher.startLauncherActivity();
		activity = (OpeningActivity) controller.get();
		// The banner failures are posted to the main looper and must run here, before any test
		// inspects the fallback layout.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void launcherShowsOpeningScreen() {
		assertTrue(logged("StartApp", "initialised"));
		assertTrue(logged("StartApp", "splash not shown"));
		ImageView image = activity.findViewById(R.id.imageView1);
		// The default screen is 470 pixels high: 45% of it, rounded, is 212.
		assertEquals(212, image.getLayoutParams().width);
		assertEquals(212, image.getLayoutParams().height);
		assertTrue(image.isShown());
		assertTrue(activity.findViewById(R.id.start_button).isShown());
		assertEquals("fonts/other_apps.ttf", fontOf(activity.findViewById(R.id.other_apps_text_view)));
	}

	@Test
	public void startButtonOpensSpellList() {
		activity.findViewById(R.id.start_button).performClick();
		assertTrue(follow(activity, MainActivity.class).get().findViewById(R.id.listView1).isShown());
	}

	@Test
	public void otherAppsLinkOpensMarket() {
		activity.findViewById(R.id.other_apps_text_view).performClick();
		assertOpensMarket(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void bannersFailOverToStartApp() {
		assertRule(activity, R.id.admob_banner, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		assertRule(activity, R.id.amazon_banner, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		assertTrue(logged("AdMobError", "network Error"));
		assertAmazonFellBackToStartApp(activity, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	@Test
	public void loadedBannersMoveTheirViews() {
		// Calls the listener directly as a successful load would, because AdView here only ever
		// posts a failure.
		activity.new AdMobBannerListener().onAdLoaded();
		RelativeLayout.LayoutParams link = assertRule(activity, R.id.other_apps_text_view,
				RelativeLayout.BELOW, R.id.admob_banner);
		// getDimension gives pixels as a float. The cast truncates it to match the int margin held
		// in the layout params.
		assertEquals((int) activity.getResources().getDimension(R.dimen.other_apps_margin_top), link.topMargin);
		activity.new AmazonBannerListener().onAdLoaded(null, null);
		// Each later banner moves the start button to sit above it. The StartApp rule then
		// replaces the Amazon one.
		assertRule(activity, R.id.start_button, RelativeLayout.ABOVE, R.id.amazon_banner);
		activity.new StartAppBannerListener().onReceiveAd(activity.findViewById(R.id.startapp_banner));
		assertRule(activity, R.id.start_button, RelativeLayout.ABOVE, R.id.startapp_banner);
	}

	@Test
	public void adMobErrorCodesAreNamed() {
		// The array index is the error code: 0 to 3 are the AdRequest constants, and 4, outside
		// them, must be reported as unknown error.
		String[] reasons = { "internal error", "invalid request", "network Error", "no fill", "unknown error" };
		for (int code = 0; code < reasons.length; code++) {
			// Cleared on each pass so a message from an earlier code, or from setup's network
			// failure, cannot satisfy the check. Without it, code 2 would pass on setup's log
			// alone.
			ShadowLog.reset();
			activity.new AdMobBannerListener().onAdFailedToLoad(code);
			assertTrue(reasons[code], logged("AdMobError", reasons[code]));
		}
	}

	@Test
	public void backTellsStartAppThenCloses() {
		activity.onBackPressed();
		assertTrue(logged("StartApp", "back pressed"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lifecycleReachesStartAppAndAmazon() {
		assertLifecycle(controller);
	}

	/**
	 * Shared by all the screen tests. Pause, resume and a second pause exercise both kinds of
	 * forwarding before stop and destroy, where the Amazon banner must be torn down. The log is
	 * reset first so messages from setup do not count.
	 */
	static void assertLifecycle(ActivityController<?> controller) {
		ShadowLog.reset();
		controller.pause().resume().pause().stop().destroy();
		assertTrue(logged("StartApp", "paused"));
		assertTrue(logged("StartApp", "resumed"));
		assertTrue(logged("AmazonAds", "banner destroyed"));
	}

	/** Starts the activity that the given one started last, as the system would. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Fails unless an intent was recorded and it targets type. The looper is drained after
		// setup so the new screen's posted ad callbacks have run before the caller inspects it.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	/** The Amazon failure is logged, and the StartApp banner is added, aligned by the given rule. */
	static void assertAmazonFellBackToStartApp(Activity activity, int alignment) {
		assertTrue(logged("AmazonError", "cannot be reached"));
		// The fallback StartApp banner has to be in the layout to carry this rule, and its own
		// request must also have failed.
		assertRule(activity, R.id.startapp_banner, alignment, RelativeLayout.TRUE);
		assertTrue(logged("StartAppError", "Banner3D"));
	}

	/**
	 * Returns the params so callers can check more than the rule, such as a margin. A subject of
	 * RelativeLayout.TRUE means alignment to the parent; a view id means placement relative to
	 * that view.
	 */
	static RelativeLayout.LayoutParams assertRule(Activity activity, int viewId, int verb, int subject) {
		RelativeLayout.LayoutParams params =
				(RelativeLayout.LayoutParams) activity.findViewById(viewId).getLayoutParams();
		assertEquals(subject, params.getRule(verb));
		return params;
	}

	static void assertOpensMarket(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Calteren", intent.getDataString());
	}

	static String fontOf(View view) {
		// Reads the font family from the Robolectric shadow of the view's typeface; callers
		// compare it with asset paths such as fonts/other_apps.ttf.
		return shadowOf(((TextView) view).getTypeface()).getFontDescription().getFamilyName();
	}

	/**
	 * True when any message under the tag contains the text. Matching a substring keeps checks
	 * independent of the rest of a message, such as the ids in the StartApp initialisation line.
	 * Entries stay in ShadowLog until it is reset, so earlier messages in the same test also
	 * count.
	 */
	static boolean logged(String tag, String part) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(part)) {
				return true;
			}
		}
		return false;
	}
}
