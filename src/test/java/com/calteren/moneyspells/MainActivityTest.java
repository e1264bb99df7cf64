/*
 * Checks the spell list screen, reached the way a user reaches it: from the launcher screen,
 * through its start button, by following the recorded start intent. The tests cover the ten list
 * entries, the intent each tap sends to the detail screen, banner placement once each ad network
 * fails, the interstitial fallback, and lifecycle forwarding. The assertion helpers come from
 * OpeningActivityTest.
 */
package com.calteren.moneyspells;

import static com.calteren.moneyspells.OpeningActivityTest.assertAmazonFellBackToStartApp;
import static com.calteren.moneyspells.OpeningActivityTest.assertLifecycle;
import static com.calteren.moneyspells.OpeningActivityTest.assertRule;
import static com.calteren.moneyspells.OpeningActivityTest.follow;
import static com.calteren.moneyspells.OpeningActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ListView list;

	/**
	 * Runs before every test, so each test begins from a new launch of the opening screen.
	 */
	@Before
	public void openFromStartButton() throws Exception {
		OpeningActivity opening = (OpeningActivity) AppLauncher.startLauncherActivity().get();
		opening.findViewById(R.id.start_button).performClick();
		controller = follow(opening, MainActivity.class);
		activity = controller.get();
		list = activity.findViewById(R.id.listView1);
	}

	/**
	 * Looks a string resource up by its name, so the loops can build names from a counter; n = 3
	 * gives the resource hechizo3.
	 */
	private String string(String name) {
		return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
	}

	@Test
	public void listsTheTenSpellsInOrder() {
		assertEquals(10, list.getAdapter().getCount());
		// List positions start at zero and resource names at one, so position n - 1 must hold
		// hechizo n.
		for (int n = 1; n <= 10; n++) {
			assertEquals(string("hechizo" + n), list.getAdapter().getItem(n - 1));
		}
	}

	@Test
	public void tapOpensThatSpell() {
		for (int n = 1; n <= 10; n++) {
			shadowOf(list).performItemClick(n - 1);
			// getNextStartedActivity removes the intent it returns, so each pass of the loop reads
			// only the intent from its own click.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(string("hechizo" + n), intent.getStringExtra("titulo1"));
			assertEquals(string("material" + n), intent.getStringExtra("material1"));
			assertEquals(string("procedimiento" + n), intent.getStringExtra("procedimiento1"));
		}
	}

	@Test
	public void bannersFailOverToStartApp() {
		// On this screen both the AdMob and the Amazon banner are pinned to the top, while the
		// StartApp fallback goes to the bottom.
		assertRule(activity, R.id.admob_banner, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		assertRule(activity, R.id.amazon_banner, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		assertTrue(logged("AdMobError", "network Error"));
		assertAmazonFellBackToStartApp(activity, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	@Test
	public void failedInterstitialShowsStartAppAndLoadsNext() {
		shadowOf(list).performItemClick(0);
		// The interstitial failure arrives through a posted callback, so the looper must run
		// before the log can show the fallback.
		ShadowLooper.idleMainLooper();
		// Only presence is checked, not the order of the three messages.
		assertTrue(logged("AmazonAds", "interstitial requested"));
		assertTrue(logged("StartApp", "ad not shown"));
		assertTrue(logged("StartApp", "ad requested"));
	}

	@Test
	public void lifecycleReachesStartAppAndAmazon() {
		assertLifecycle(controller);
	}
}
