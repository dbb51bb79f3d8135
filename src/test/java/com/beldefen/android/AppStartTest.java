/*
 * Launches the app from the launcher intent the manifest declares, once signed out and once signed
 * in, and checks which screen the user ends up on. Both tests draw the final screen's decor view
 * into a PNG. The native graphics mode makes that drawing produce real pixels instead of blank
 * stubs.
 */
package com.beldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.beldefen.android.activity.MainActivity;
import com.beldefen.android.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a user does: the manifest's launcher activity, with the stand-in server
 * running. The README's start command runs this class; it saves the screens to target/start.png
 * (signed out) and target/camera.png (signed in).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	private static ActivityController<?> launch() throws Exception {
		// Starting the server first also sets the property that points the app's URLs at it.
		AppTestSupport.server();
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launcher = pm.getLaunchIntentForPackage("com.beldefen.android");
		assertNotNull("the manifest names a launcher", launcher);
		// The class comes from the intent, not from a name in the test, so the test follows
		// whatever activity the manifest marks as the launcher.
		Class<?> type = Class.forName(launcher.getComponent().getClassName());
		return Robolectric.buildActivity(type.asSubclass(android.app.Activity.class), launcher).setup();
	}

	@Test
	public void signedOutStartShowsWelcomeWithLoginAndRegister() throws Exception {
		ActivityController<?> main = launch();
		assertTrue(main.get() instanceof MainActivity);
		// When signed out, the launcher activity is MainActivity, which finishes itself and starts
		// WelcomeActivity.
		assertTrue("a signed-out user leaves MainActivity", main.get().isFinishing());
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
		// Running the main looper lets posted layout and view work finish before the test reads
		// visibility and draws the screen.
		shadowOf(Looper.getMainLooper()).idle();
		Button login = (Button) welcome.findViewById(R.id.btn_login);
		Button register = (Button) welcome.findViewById(R.id.btn_reg);
		assertEquals(View.VISIBLE, login.getVisibility());
		assertEquals(View.VISIBLE, register.getVisibility());
		saveScreen(welcome.getWindow().getDecorView(), new File("target/start.png"));
	}

	@Test
	public void signedInStartShowsTheCameraPage() throws Exception {
		// The session that signIn stores is what keeps MainActivity open.
		AppTestSupport.signIn(AppTestSupport.uniqueName("starter"), "secret1");
		ActivityController<?> main = launch();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.get().isFinishing());
		ViewPager pager = (ViewPager) main.get().findViewById(R.id.pager);
		assertNotNull(pager);
		// Page 1 of the pager is the camera page the app opens on.
		assertEquals("the camera page", 1, pager.getCurrentItem());
		assertNotNull(main.get().findViewById(R.id.iv_take_pic));
		saveScreen(main.get().getWindow().getDecorView(), new File("target/camera.png"));
	}

	private static void saveScreen(View decor, File file) throws Exception {
		// The bitmap takes the decor's laid-out width and height; Bitmap.createBitmap throws if
		// either is zero.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// Creates target/ if it is missing; the result of mkdirs is ignored, and the stream below
		// fails if the directory could not be made.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
	}
}
