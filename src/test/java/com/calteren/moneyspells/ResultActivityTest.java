/*
 * Tests the spell detail screen, opened by the path a user takes: the launcher screen, its start
 * button, then the third list entry. It checks that the title, materials and procedure shown match
 * the string resources for that entry, and that the headings use their fonts. It also checks the
 * market link of the button, the top placement of the Amazon banner with its StartApp fallback,
 * and the lifecycle forwarding shared with the other screens.
 */
package com.calteren.moneyspells;

import static com.calteren.moneyspells.OpeningActivityTest.assertAmazonFellBackToStartApp;
import static com.calteren.moneyspells.OpeningActivityTest.assertLifecycle;
import static com.calteren.moneyspells.OpeningActivityTest.assertOpensMarket;
import static com.calteren.moneyspells.OpeningActivityTest.assertRule;
import static com.calteren.moneyspells.OpeningActivityTest.follow;
import static com.calteren.moneyspells.OpeningActivityTest.fontOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	private ActivityController<ResultActivity> controller;
	private ResultActivity activity;

	@Before
	public void openThirdSpell() throws Exception {
		OpeningActivity opening = (OpeningActivity) AppLauncher.startLauncherActivity().get();
		opening.findViewById(R.id.start_button).performClick();
		MainActivity main = follow(opening, MainActivity.class).get();
		// Position 2 is the third entry, so the screen must show hechizo3, material3 and
		// procedimiento3.
		shadowOf((ListView) main.findViewById(R.id.listView1)).performItemClick(2);
		controller = follow(main, ResultActivity.class);
		activity = controller.get();
	}

	/**
	 * Converts to String because getText returns a CharSequence, which need not equal a String
	 * with the same characters.
	 */
	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheChosenSpell() {
		assertEquals(activity.getString(R.string.hechizo3), text(R.id.tvTituloHechizo));
		assertEquals(activity.getString(R.string.material3), text(R.id.tvMaterial));
		assertEquals(activity.getString(R.string.procedimiento3), text(R.id.tvProcedimiento));
		assertEquals("fonts/tittle.ttf", fontOf(activity.findViewById(R.id.tvTituloHechizo)));
		assertEquals("fonts/tittle2.ttf", fontOf(activity.findViewById(R.id.tvTitMaterial)));
		assertEquals("fonts/tittle2.ttf", fontOf(activity.findViewById(R.id.tvTitProcedimiento)));
		assertTrue(activity.findViewById(R.id.tvProcedimiento).isShown());
	}

	@Test
	public void otherAppsButtonOpensMarket() {
		activity.findViewById(R.id.btOtherApps).performClick();
		assertOpensMarket(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void bannerFailsOverToStartApp() {
		// This screen has a single banner slot pinned to the top, so the StartApp fallback aligns
		// to the top as well, unlike on the other screens.
		assertRule(activity, R.id.amazon_banner, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		assertAmazonFellBackToStartApp(activity, RelativeLayout.ALIGN_PARENT_TOP);
	}

	@Test
	public void loadedBannersMoveTheButton() {
		// With a banner loaded at the top, the button is placed below it. When the StartApp banner
		// arrives, it takes that place.
		activity.new AmazonBannerListener().onAdLoaded(null, null);
		assertRule(activity, R.id.btOtherApps, RelativeLayout.BELOW, R.id.amazon_banner);
		activity.new StartAppBannerListener().onReceiveAd(activity.findViewById(R.id.startapp_banner));
		assertRule(activity, R.id.btOtherApps, RelativeLayout.BELOW, R.id.startapp_banner);
	}

	@Test
	public void lifecycleReachesStartAppAndAmazon() {
		assertLifecycle(controller);
	}
}
