/*
 * Drives the account screens end to end under Robolectric against StandInServer: registering,
 * logging in, logging out, editing settings and choosing an avatar. Each test works as a user
 * would, clicking views and following the intent the last screen started, then checks
 * LocalDataStore, the toasts and the server's records. Network work finishes off the main thread,
 * so tests wait with idleUntil, which runs the main looper until a condition holds.
 * MediaStoreStandIn takes the media store's place, so the avatar flow can save and read image
 * files.
 */
package com.beldefen.android;

import static com.beldefen.android.AppTestSupport.idleUntil;
import static com.beldefen.android.AppTestSupport.server;
import static com.beldefen.android.AppTestSupport.uniqueName;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Objects;

import standin.server.StandInServer;

/** Register, log in, log out, settings and avatar, driven through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/** The activity an activity started last, built and set up as the system would. */
	private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed only once; setup then runs create, start and resume on the new activity.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup();
	}

	/**
	 * Starts from WelcomeActivity, where the login and register buttons are, and returns the
	 * screen the given button opens.
	 */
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
		// peek leaves the intent in place, so idleUntil can poll this repeatedly and a later
		// follow still finds the intent.
		Intent next = shadowOf(activity).peekNextStartedActivity();
		return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
	}

	@Test
	public void registerJob() throws Exception {
		StandInServer server = server();
		String name = uniqueName("reg");
		RegActivity reg = open(RegActivity.class, R.id.btn_reg).get();
		// typed with a trailing space, which the sign-in after it drops as well
		type(reg, R.id.et_username, name + " ");
		type(reg, R.id.et_password, "secret1 ");
		((EditText) reg.findViewById(R.id.et_password)).onEditorAction(EditorInfo.IME_ACTION_SEND);

		// The editor's send action starts registration just as the button does; the stored
		// username and nickname below equal name without the space.
		assertTrue(idleUntil(() -> startedMain(reg), 15000));
		StandInServer.User user = server.findUser(name);
		// The stored uuid and token must be the ones the server issued, and the server must still
		// hold that session open.
		assertEquals(user.uuid, LocalDataStore.getUuid());
		assertTrue(server.isSessionOpen(user.uuid, LocalDataStore.getToken()));
		assertEquals(name, LocalDataStore.getUsername());
		assertEquals(name, LocalDataStore.getNickname());
		assertTrue(reg.isFinishing());

		// A second screen, built directly rather than from Welcome, tries the same name with
		// another password; the server's refusal must reach the user as the reged_username toast.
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
		// Each case breaks one rule: an empty username, a two-letter username, or a five-character
		// password. Each must show its toast right after the click, with no waiting.
		String[][] cases = {{"", "secret1", reg.getString(R.string.request_username_password)},
				{"ab", "secret1", reg.getString(R.string.request_username_length)},
				{name, "12345", reg.getString(R.string.request_password_length)}};
		for (String[] c : cases) {
			type(reg, R.id.et_username, c[0]);
			type(reg, R.id.et_password, c[1]);
			reg.findViewById(R.id.btn_reg).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// Nothing is awaited here: the looper runs for half a second so that a request sent by
		// mistake would have time to create a user before the checks.
		idleUntil(() -> false, 500);
		assertNull(server().findUser("ab"));
		assertNull(server().findUser(name));
		// No dialog was opened either, so none of the three clicks got past the input checks.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void loginJob() throws Exception {
		StandInServer server = server();
		String name = uniqueName("log");
		AppTestSupport.register(name, "secret1");
		StandInServer.User user = server.findUser(name);
		// Setting email and avatarUrl on the server's record before logging in means the login
		// reply must carry them into LocalDataStore.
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
		server();
		AppTestSupport.register(name, "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// An empty form, an unknown username and a wrong password each have their own message.
		String[][] cases = {{"", "", login.getString(R.string.request_username_password)},
				{uniqueName("nobody"), "secret1", login.getString(R.string.login_username_not_find)},
				{name, "wrong12", login.getString(R.string.login_failure_username_password)}};
		for (String[] c : cases) {
			// The reset stops a toast left over from the previous case from satisfying this case's
			// wait.
			ShadowToast.reset();
			type(login, R.id.et_username, c[0]);
			type(login, R.id.et_password, c[1]);
			login.findViewById(R.id.btn_login).performClick();
			assertTrue(c[2], idleUntil(() -> c[2].equals(ShadowToast.getTextOfLatestToast()), 10000));
		}
		// After the three refusals the stored uuid is still empty and the login screen stays open.
		assertEquals("", LocalDataStore.getUuid());
		assertFalse(login.isFinishing());
	}

	@Test
	public void logoutJob() throws Exception {
		server();
		// signIn stores a session, so MainActivity stays open as a signed-in user instead of
		// leaving for Welcome.
		LoginResponse session = AppTestSupport.signIn(uniqueName("out"), "secret1");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ViewGroup menu = (ViewGroup) main.get().findViewById(R.id.multiple_actions);
		menu.getChildAt(0).performClick();		// the camera menu's Settings button
		SettingActivity settings = follow(main.get(), SettingActivity.class).get();
		settings.findViewById(R.id.btn_logout).performClick();

		// The click clears the local session at once, while the server closes its session later,
		// which is why that check waits at the end.
		assertEquals("", LocalDataStore.getUuid());
		assertEquals("", LocalDataStore.getToken());
		assertTrue(settings.isFinishing());
		// MainActivity finishes only once the looper runs; the next assert fails if that has not
		// happened within two seconds.
		idleUntil(() -> main.get().isFinishing(), 2000);
		assertTrue(main.get().isFinishing());
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(idleUntil(() -> !server().isSessionOpen(session.uuid, session.token), 10000));
		main.destroy();
	}

	@Test
	public void settingsJob() throws Exception {
		String name = uniqueName("set");
		server();
		AppTestSupport.signIn(name, "secret1");
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity settings = controller.get();
		// Registration set the nickname to the username and left no email, so the rows show name,
		// name, and an empty string.
		assertEquals(name, text(settings, R.id.tv_username));
		assertEquals(name, text(settings, R.id.tv_nickname));
		assertEquals("", text(settings, R.id.tv_email));

		View savePhoto = settings.findViewById(R.id.iv_save_photo);
		View confirm = settings.findViewById(R.id.iv_need_confirm);
		// By default photo saving is off and confirmation is on. Each click flips one setting, and
		// a freshly built screen must read back the flipped values, so they are stored rather than
		// just held in the view.
		assertFalse(savePhoto.isSelected());
		assertTrue(confirm.isSelected());
		savePhoto.performClick();
		confirm.performClick();
		assertTrue(savePhoto.isSelected());
		assertFalse(confirm.isSelected());
		SettingActivity restarted = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(restarted.findViewById(R.id.iv_save_photo).isSelected());
		assertFalse(restarted.findViewById(R.id.iv_need_confirm).isSelected());

		// The nickname editor must open filled with the current value, name; saving changes it
		// both on screen and on the server, as checked below.
		update(controller, R.id.layout_change_nickname, R.id.et_nickname, name, "Nick " + name);
		assertEquals("Nick " + name, text(settings, R.id.tv_nickname));
		// The email editor opens empty, and saving an email must leave the nickname saved before
		// untouched.
		update(controller, R.id.layout_change_email, R.id.et_email, "", name + "@example.org");
		assertEquals(name + "@example.org", text(settings, R.id.tv_email));
		assertEquals("Nick " + name, text(settings, R.id.tv_nickname));
		StandInServer.User user = server().findUser(name);
		assertEquals("Nick " + name, user.nickname);
		assertEquals(name + "@example.org", user.email);
		// an emptied field saves the stored value, and Settings still shows it
		update(controller, R.id.layout_change_nickname, R.id.et_nickname, "Nick " + name, "");
		assertEquals("Nick " + name, text(settings, R.id.tv_nickname));
	}

	/** Opens UpdateInfoActivity from a Settings row, checks its field, saves a value and returns. */
	private static void update(ActivityController<SettingActivity> settings, int row, int field, String shown,
			String value) throws Exception {
		// Settings is paused and stopped, as leaving it would do. It is restarted and resumed at
		// the end, and the callers then read the saved value from its rows.
		settings.get().findViewById(row).performClick();
		settings.pause().stop();
		UpdateInfoActivity update = follow(settings.get(), UpdateInfoActivity.class).get();
		EditText edit = (EditText) update.findViewById(field);
		assertEquals(View.VISIBLE, edit.getVisibility());
		// The editor must open filled with shown, the value Settings holds now.
		assertEquals(shown, edit.getText().toString());
		edit.setText(value);
		update.findViewById(R.id.btn_save).performClick();
		// The wait ends when the editor finishes; the success toast must then be the latest one.
		assertTrue(idleUntil(update::isFinishing, 10000));
		assertEquals(update.getString(R.string.tips_update_successful), ShadowToast.getTextOfLatestToast());
		settings.restart().resume();
	}

	@Test
	public void refusedUpdateKeepsTheOldValue() throws Exception {
		String name = uniqueName("stale");
		server();
		AppTestSupport.signIn(name, "secret1");
		// The server does not hold this token, so it refuses the save.
		LocalDataStore.setToken("expired");
		// The title extra, set to the nickname label, picks the nickname field the test types
		// into.
		Intent intent = new Intent().putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.nickname));
		UpdateInfoActivity update = Robolectric.buildActivity(UpdateInfoActivity.class, intent).setup().get();
		type(update, R.id.et_nickname, "Never");
		update.findViewById(R.id.btn_save).performClick();
		String problem = update.getString(R.string.occurred_problem);
		assertTrue(idleUntil(() -> problem.equals(ShadowToast.getTextOfLatestToast()), 10000));
		// After the refusal the screen stays open, its save button works again, and neither the
		// stored nickname nor the server's nickname has changed.
		assertFalse(update.isFinishing());
		assertTrue(update.findViewById(R.id.btn_save).isEnabled());
		assertEquals(name, LocalDataStore.getNickname());
		assertEquals(name, server().findUser(name).nickname);
	}

	@Test
	public void avatarJob() throws Exception {
		String name = uniqueName("face");
		server();
		AppTestSupport.signIn(name, "secret1");
		// Registers MediaStoreStandIn under the media store authority, so images that
		// SettingActivity saves go to files in the cache.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);

		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// Menu item 0 asks the camera; its reply carries a 40 by 30 bitmap under data, which is
		// kept at its full width of 40.
		SettingActivity shown = chooseAvatar(0, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", photo));
		assertAvatar(shown, name, photo, 40, null);

		File picked = new File(shown.getCacheDir(), "picked.png");
		// wider than the 180 asked for: read at a third of its width
		Bitmap gallery = Bitmap.createBitmap(360, 50, Bitmap.Config.ARGB_8888);
		gallery.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			gallery.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The first avatar's URL, so that assertAvatar can wait for the server to hand out a new
		// one.
		String first = server().findUser(name).avatarUrl;
		// Menu item 1 asks for content and gets the PNG back as a file uri.
		shown = chooseAvatar(1, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(picked)));
		assertAvatar(shown, name, gallery, 120, first);
	}

	/** Settings > profile photo > menu item; OpenCameraActivity asks for a picture and gets reply. */
	private static SettingActivity chooseAvatar(int item, String asked, Intent reply) {
		// A fresh Settings screen each time; the menu is the latest dialog, and performItemClick
		// passes item as both the position and the id.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.layout_profile_photo).performClick();
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		menu.performItemClick(null, item, item);
		OpenCameraActivity camera = follow(settings, OpenCameraActivity.class).get();
		// The camera screen's request for a result is taken, its action checked, and answered with
		// RESULT_OK and reply, after which the camera screen must start Settings again.
		Intent request = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(asked, request.getAction());
		shadowOf(camera).receiveResult(request, Activity.RESULT_OK, reply);
		return follow(camera, SettingActivity.class).get();
	}

	/**
	 * The picture handed back, at this width, is what SettingActivity got (kept in the media store,
	 * its path stored), it shows a loaded picture, and the avatar URL the server then hands out
	 * serves the one shown.
	 * (Robolectric's MediaStore.Images.Media.getBitmap gives a stub bitmap, so what is shown and
	 * uploaded is that stub, not the picture's pixels.)
	 */
	private static void assertAvatar(SettingActivity settings, String name, Bitmap picture, int width,
			String before) throws Exception {
		// The stored avatar url is a file path here; decoding it checks the width that was kept
		// and that the picture's colour survived at pixel (3, 3).
		Bitmap stored = BitmapFactory.decodeFile(LocalDataStore.getAvatarUrl());
		assertEquals(width, stored.getWidth());
		assertEquals(picture.getPixel(3, 3), stored.getPixel(3, 3));
		ImageView view = (ImageView) settings.findViewById(R.id.iv_profile_photo);
		Bitmap onScreen = ((BitmapDrawable) view.getDrawable()).getBitmap();

		// before is the URL from ahead of this upload, or null for the first. The wait ends when
		// the server's URL changes, and the bytes that URL then serves must match the bitmap on
		// screen in size and at (3, 3).
		assertTrue(idleUntil(() -> !Objects.equals(before, server().findUser(name).avatarUrl), 10000));
		byte[] served = new URL(server().findUser(name).avatarUrl).openStream().readAllBytes();
		Bitmap avatar = BitmapFactory.decodeByteArray(served, 0, served.length);
		assertEquals(onScreen.getWidth(), avatar.getWidth());
		assertEquals(onScreen.getHeight(), avatar.getHeight());
		assertEquals(onScreen.getPixel(3, 3), avatar.getPixel(3, 3));
	}

	/**
	 * Stands in for the device's media store: each inserted image is a file in the cache, written
	 * through a plain file stream handed to the resolver.
	 */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Counts inserts, so each image gets the next id, starting at 1.
		 */
		private int count;

		private File file(Uri uri) {
			// Every uri with the same last segment maps to the same cache file, media-<id>.
			return new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			Uri image = ContentUris.withAppendedId(uri, ++count);
			ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
			// Gives Robolectric's resolver a supplier that opens this image's file, so
			// openOutputStream on the returned uri writes there; a file that cannot be opened
			// becomes an IllegalStateException.
			resolver.registerOutputStreamSupplier(image, () -> {
				try {
					return new FileOutputStream(file(image));
				} catch (FileNotFoundException e) {
					throw new IllegalStateException(e);
				}
			});
			return image;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Any query returns one row whose DATA column is the file path for uri; selection and
			// the requested projection are ignored.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {file(uri).getPath()});
			return cursor;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Reports one row deleted only when the file existed and was removed.
			return file(uri).delete() ? 1 : 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}
	}
}
