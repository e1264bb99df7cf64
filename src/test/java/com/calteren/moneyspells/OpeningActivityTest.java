package com.calteren.moneyspells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpeningActivityTest {

	@Test
	public void launcherStartsOpeningScreen() throws Exception {
		Activity activity = AppLauncher.startLauncherActivity();

		assertEquals(OpeningActivity.class, activity.getClass());
		assertTrue(activity.findViewById(R.id.start_button).isShown());
	}
}
