package com.beldefen.android;

import static com.beldefen.android.AppTestSupport.idleUntil;
import static com.beldefen.android.AppTestSupport.server;
import static com.beldefen.android.AppTestSupport.uniqueName;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldefen.android.activity.LoginActivity;
import com.beldefen.android.activity.MainActivity;
import com.beldefen.android.activity.OpenCameraActivity;
import com.beldefen.android.activity.RegActivity;
import com.beldefen.android.activity.SettingActivity;
import com.beldefen.android.activity.UpdateInfoActivity;
import com.beldefen.android.activity.WelcomeActivity;
import com.beldefen.android.storage.LocalDataStore;
import com.client.api.protocol.message.model.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import standin.server.StandInServer;

/** Issue 4: register, log in, log out, settings and avatar, driven through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/** The activity an activity started last, built and set up as the system would. */
	private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup();
	}

	private static <T extends Activity> ActivityController<T> open(Class<T> type, int button) {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.findViewById(button).performClick();
		return follow(welcome, type);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static boolean startedMain(Activity activity) {
		Intent next = shadowOf(activity).peekNextStartedActivity();
		return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
	}

	@Test
	public void registerJob() throws Exception {
		StandInServer server = server();
		String name = uniqueName("reg");
		RegActivity reg = open(RegActivity.class, R.id.btn_reg).get();
		type(reg, R.id.et_username, name);
		type(reg, R.id.et_password, "secret1");
		((EditText) reg.findViewById(R.id.et_password)).onEditorAction(EditorInfo.IME_ACTION_SEND);

		assertTrue(idleUntil(() -> startedMain(reg), 15000));
		StandInServer.User user = server.findUser(name);
		assertEquals(user.uuid, LocalDataStore.getUuid());
		assertTrue(server.isSessionOpen(user.uuid, LocalDataStore.getToken()));
		assertEquals(name, LocalDataStore.getUsername());
		assertEquals(name, LocalDataStore.getNickname());
		assertTrue(reg.isFinishing());

		RegActivity again = Robolectric.buildActivity(RegActivity.class).setup().get();
		type(again, R.id.et_username, name);
		type(again, R.id.et_password, "other12");
		again.findViewById(R.id.btn_reg).performClick();
		assertTrue(idleUntil(() -> again.getString(R.string.reged_username).equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void registerRulesSendNothing() throws Exception {
		String name = uniqueName("rule");
		RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
		String[][] cases = {{"", "secret1", reg.getString(R.string.request_username_password)},
				{"ab", "secret1", reg.getString(R.string.request_username_length)},
				{name, "12345", reg.getString(R.string.request_password_length)}};
		for (String[] c : cases) {
			type(reg, R.id.et_username, c[0]);
			type(reg, R.id.et_password, c[1]);
			reg.findViewById(R.id.btn_reg).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		idleUntil(() -> false, 500);
		assertNull(server().findUser("ab"));
		assertNull(server().findUser(name));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void loginJob() throws Exception {
		StandInServer server = server();
		String name = uniqueName("log");
		AppTestSupport.register(name, "secret1");
		StandInServer.User user = server.findUser(name);
		user.email = name + "@example.org";
		user.avatarUrl = server.baseUrl() + "/avatar/" + name;
		LoginActivity login = open(LoginActivity.class, R.id.btn_login).get();
		type(login, R.id.et_username, name);
		type(login, R.id.et_password, "secret1");
		login.findViewById(R.id.btn_login).performClick();

		assertTrue(idleUntil(() -> startedMain(login), 15000));
		assertEquals(user.uuid, LocalDataStore.getUuid());
		assertTrue(server.isSessionOpen(user.uuid, LocalDataStore.getToken()));
		assertEquals(name, LocalDataStore.getNickname());
		assertEquals(user.email, LocalDataStore.getEmail());
		assertEquals(user.avatarUrl, LocalDataStore.getAvatarUrl());
		assertEquals(name, LocalDataStore.getUsername());
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginRefusalsShowTheirToast() throws Exception {
		String name = uniqueName("refused");
		AppTestSupport.register(name, "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		String[][] cases = {{"", "", login.getString(R.string.request_username_password)},
				{uniqueName("nobody"), "secret1", login.getString(R.string.login_username_not_find)},
				{name, "wrong12", login.getString(R.string.login_failure_username_password)}};
		for (String[] c : cases) {
			ShadowToast.reset();
			type(login, R.id.et_username, c[0]);
			type(login, R.id.et_password, c[1]);
			login.findViewById(R.id.btn_login).performClick();
			assertTrue(c[2], idleUntil(() -> c[2].equals(ShadowToast.getTextOfLatestToast()), 10000));
		}
		assertEquals("", LocalDataStore.getUuid());
		assertFalse(login.isFinishing());
	}

	@Test
	public void logoutJob() throws Exception {
		LoginResponse session = AppTestSupport.signIn(uniqueName("out"), "secret1");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ViewGroup menu = (ViewGroup) main.get().findViewById(R.id.multiple_actions);
		menu.getChildAt(0).performClick();		// the camera menu's Settings button
		SettingActivity settings = follow(main.get(), SettingActivity.class).get();
		settings.findViewById(R.id.btn_logout).performClick();

		assertEquals("", LocalDataStore.getUuid());
		assertEquals("", LocalDataStore.getToken());
		assertTrue(settings.isFinishing());
		idleUntil(() -> main.get().isFinishing(), 2000);
		assertTrue(main.get().isFinishing());
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(idleUntil(() -> !server().isSessionOpen(session.uuid, session.token), 10000));
		main.destroy();
	}
}
