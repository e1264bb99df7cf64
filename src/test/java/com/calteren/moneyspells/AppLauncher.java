/*
 * Drives the app's entry screen in a simulated device and dumps what it would show. start launches
 * the manifest's launcher activity through startLauncherActivity and drains queued main-looper
 * work. It then walks the decor view tree recursively with print and renders the same tree into a
 * bitmap saved as PNG. startLauncherActivity is static and package-visible, so the screen tests
 * use it as their common starting point.
 */
package com.calteren.moneyspells;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a launcher does, under Robolectric: prints the screen's views and the log, and
 * saves a screenshot to target/screenshot.png. Not a test: run it with
 * mvn -B -ntp test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		// Sends log output to standard output, so messages the ad classes write during start-up
		// appear alongside the view dump.
		ShadowLog.stream = System.out;
		Activity activity = startLauncherActivity().get();
		// The ad views answer their requests through callbacks posted to the main looper. Running
		// them here makes the printed tree already include the layout changes those callbacks
		// make.
		ShadowLooper.idleMainLooper();

		View root = activity.getWindow().getDecorView();
		System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
		print(root, "  ");

		Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The class's NATIVE graphics mode makes draw render real pixels into this bitmap.
		root.draw(new Canvas(screenshot));
		// The relative path puts the file under target of the directory Maven runs from. Quality
		// 100 has no effect for PNG, which is lossless.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot saved to target/screenshot.png");
	}

	/** Resolves the manifest's launcher entry and starts that activity through its whole start-up. */
	static ActivityController<? extends Activity> startLauncherActivity() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage finds the manifest activity marked MAIN and LAUNCHER. Its
		// component names the class, which is then loaded by reflection.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, launcher).setup();
	}

	/**
	 * Prints one line per visible view, indented two spaces per level of depth. A view that is not
	 * VISIBLE is skipped together with its whole subtree.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		// For example, a TextView with id title showing Hi prints as TextView #title "Hi"; a view
		// with no id and no text prints only its class name.
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
