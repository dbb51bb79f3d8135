/*
 * Drives MainActivity's camera page under Robolectric through the user's photo work: capturing,
 * drawing and captioning, saving to the gallery, and sending to ticked friends, a group or one
 * chosen friend, then checks what the server received. Each test signs in, often through
 * signInWithFriends, which makes the friendships with direct HTTP posts. Screens are opened
 * through open or coverWith so that every ActivityController lands in screens, and asynchronous
 * work is waited for with AppTestSupport.idleUntil. setUpGallery routes the first MediaStore
 * insert into gallery, and closeScreens tears every screen down after each test; helpers that
 * replace MainActivity close and clear screens themselves. picturesFrom reads the server's
 * pictures back, filtered by sender.
 */
package com.beldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.client.api.data.model.Bundle3;
import com.app.client.api.data.model.Request;
import com.app.client.api.data.model.Session;
import com.beldefen.android.activity.FriendListActivity;
import com.beldefen.android.activity.MainActivity;
import com.beldefen.android.activity.SelectToSendActivity;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.widget.MainActivityViewPager;
import com.beldefen.android.widget.graffiti.GraffitiView;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/** Take, edit, save and send a photo, from the camera page of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

	/**
	 * Sent with every request body these tests post straight to the server, outside the app's own
	 * screens.
	 */
	private static final List<Header> HEADERS =
			Collections.singletonList(new Header("Content-Type", "binary/octet-stream"));

	/**
	 * The server every request reaches; sendToFriendsTickedOnFriendsTab also locks on it to hold
	 * an upload half way.
	 */
	private final StandInServer server = AppTestSupport.server();
	/**
	 * Every controller opened for the current test, in opening order; closeScreens closes them
	 * all, and the last element is taken as the current screen when pausing and resuming.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
	/**
	 * Collects the bytes of the first image the app inserts, so a size of 0 means no photo reached
	 * the gallery.
	 */
	private final ByteArrayOutputStream gallery = new ByteArrayOutputStream();

	/** The gallery: the first picture the app inserts into MediaStore is written to gallery. */
	@Before
	public void setUpGallery() {
		// The shadow resolver records inserts and lets a test give chosen URIs an output stream.
		ShadowContentResolver resolver = shadowOf(SendApplication.getInstance().getContentResolver());
		// Numbering inserts from 1 makes the first insert's URI equal the one registered below;
		// later inserts get ids 2, 3 and so on and are not captured.
		resolver.setNextDatabaseIdForInserts(1);
		resolver.registerOutputStream(
				ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
	}

	/** The fragments of MainActivity and SelectToSendActivity are shared: every screen is closed. */
	@After
	public void closeScreens() {
		// Runs after every test, and is also called inside tests before MainActivity is reopened,
		// which is why those callers then clear screens.
		for (ActivityController<?> screen : screens) {
			screen.close();
		}
	}

	@Test
	public void takeAndEditPhoto() throws Exception {
		// The preview is the camera layout's first child; the captured photo must match its width
		// and height exactly.
		AppTestSupport.signIn(AppTestSupport.uniqueName("ann"), "pw");
		MainActivity main = open(MainActivity.class, null);
		MainActivityViewPager pager = main.findViewById(R.id.pager);
		View preview = ((ViewGroup) main.findViewById(R.id.layout_camera)).getChildAt(0);

		main.findViewById(R.id.iv_flash).performClick();
		GraffitiView photo = takePhoto(main);
		assertTrue(main.findViewById(R.id.layout_edit_photo_main).isShown());
		assertFalse(main.findViewById(R.id.layout_camera_main).isShown());
		assertEquals(preview.getWidth(), SendApplication.capturedPhoto.getWidth());
		assertEquals(preview.getHeight(), SendApplication.capturedPhoto.getHeight());
		// While a photo is being edited, the pager is locked so a swipe cannot leave the camera
		// page.
		assertTrue(pager.isSwipeLocked());

		main.findViewById(R.id.iv_pen).performClick();
		assertTrue(main.findViewById(R.id.layout_color).isShown());
		main.findViewById(R.id.iv_color_blue).performClick();
		// The third size button is expected to give a 25-pixel stroke, and blue gives 1565C0, as
		// asserted just below.
		main.findViewById(R.id.iv_size3).performClick();
		Paint pen = stroke(photo);
		assertEquals(Color.parseColor("#1565C0"), pen.getColor());
		assertEquals(25f, pen.getStrokeWidth(), 0f);
		// The eraser adds its own path drawn with BlendMode.CLEAR, so the pen and eraser strokes
		// make 2 paths; one step back removes the last, leaving 1.
		main.findViewById(R.id.iv_eraser_active).performClick();
		assertEquals(BlendMode.CLEAR, stroke(photo).getBlendMode());
		assertEquals(2, photo.getPathNums());
		main.findViewById(R.id.iv_step_back).performClick();
		assertEquals(1, photo.getPathNums());
		// leaving the app and coming back keeps the drawing
		screens.get(screens.size() - 1).pause().resume();
		assertEquals(1, photo.getPathNums());
		// OK leaves draw mode and swaps the drawing toolbar for the bottom buttons.
		main.findViewById(R.id.iv_ok).performClick();
		assertFalse(photo.isDrawMode());
		assertTrue(main.findViewById(R.id.layout_bottom_button).isShown());
		assertFalse(main.findViewById(R.id.layout_graffiti_edit_main).isShown());

		// Outside draw mode, a tap on the photo opens the caption input.
		tap(photo);
		EditText input = main.findViewById(R.id.et_text);
		assertTrue(input.isShown());
		input.setText("Hello");
		// Done copies the text into the caption view and hides the input.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		TextView caption = main.findViewById(R.id.tv_text);
		assertEquals("Hello", caption.getText().toString());
		assertTrue(caption.isShown());
		assertFalse(input.isShown());
		// With a caption already showing, a second tap leaves it as it is; the emoji button is
		// what reopens the input.
		tap(photo);
		assertTrue(caption.isShown());
		main.findViewById(R.id.iv_emoji).performClick();
		assertTrue(input.isShown());
		// Done with the text unchanged keeps the caption as "Hello".
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Hello", caption.getText().toString());

		// Cancel drops the photo and goes back to the camera; the switch is polled for because it
		// is not immediate.
		main.findViewById(R.id.iv_cancel).performClick();
		AppTestSupport.idleUntil(() -> main.findViewById(R.id.layout_camera_main).isShown(), 2000);
		assertFalse(main.findViewById(R.id.layout_edit_photo_main).isShown());
		assertFalse(pager.isSwipeLocked());
		// the next photo, saved with no caption written, carries none
		takePhoto(main);
		main.findViewById(R.id.iv_save).performClick();
		assertTrue(AppTestSupport.idleUntil(() -> "Saved to gallery.".equals(ShadowToast.getTextOfLatestToast()), 5000));
		String saved = ((ShadowLegacyBitmap) Shadow.extract(SendApplication.capturedPhoto)).getDescription();
		// A caption would be drawn at x 0 and at the caption layout's y; that position being
		// absent from the bitmap's record shows none was drawn, and the description is the failure
		// message.
		assertFalse(saved, saved.contains(" at (0," + (int) main.findViewById(R.id.layout_draw_text).getY() + ")"));
		main.findViewById(R.id.iv_cancel).performClick();
		// The chat button moves the pager to page 0, the chat list.
		main.findViewById(R.id.tv_chat).performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void saveEditedPhotoToGallery() throws Exception {
		AppTestSupport.signIn(AppTestSupport.uniqueName("ann"), "pw");
		MainActivity main = open(MainActivity.class, null);
		GraffitiView photo = takePhoto(main);
		main.findViewById(R.id.iv_pen).performClick();
		// Only the stroke's presence in the saved picture matters here, so the returned paint is
		// dropped.
		stroke(photo);
		main.findViewById(R.id.iv_ok).performClick();
		main.findViewById(R.id.iv_emoji).performClick();
		EditText input = main.findViewById(R.id.et_text);
		input.setText("Hello");
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Waits until the caption has been laid out, so it has a height when the photo is
		// composed.
		AppTestSupport.idleUntil(() -> main.findViewById(R.id.tv_text).getHeight() > 0, 2000);

		main.findViewById(R.id.iv_save).performClick();
		// "Saving..." shows at once; the save runs asynchronously and its end is shown by the
		// "Saved to gallery." toast.
		assertEquals("Saving...", ShadowToast.getTextOfLatestToast());
		assertTrue(AppTestSupport.idleUntil(() -> "Saved to gallery.".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The first insert is the photo; its URI must be the external images table registered in
		// setUpGallery.
		ShadowContentResolver.InsertStatement insert =
				shadowOf(main.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertTrue(gallery.size() > 0);
		// Legacy graphics record what is drawn into a bitmap: the saved photo holds the stroke
		// and a picture drawn where the caption sits on the screen.
		String saved = ((ShadowLegacyBitmap) Shadow.extract(SendApplication.capturedPhoto)).getDescription();
		// "Path [" in the record is the finger stroke drawn into the bitmap.
		assertTrue(saved, saved.contains("Path ["));
		assertTrue(saved, saved.contains(" at (0," + (int) main.findViewById(R.id.layout_draw_text).getY() + ")"));
	}

	@Test
	public void sendToFriendsTickedOnFriendsTab() throws Exception {
		String bob = AppTestSupport.uniqueName("bob"), cat = AppTestSupport.uniqueName("cat");
		// The returned uuids follow the names in order, so subList(0, 2) below is bob's and cat's.
		List<String> friends = signInWithFriends(AppTestSupport.uniqueName("ann"), bob, cat, AppTestSupport.uniqueName("dan"));
		// Built here rather than through open so the typed controller can be passed to coverWith
		// and backOnChatList; it is still added to screens to be closed.
		ActivityController<MainActivity> camera = Robolectric.buildActivity(MainActivity.class).setup();
		screens.add(camera);
		takePhoto(camera.get());
		camera.get().findViewById(R.id.iv_send).performClick();
		Bitmap edited = SendApplication.capturedPhoto;
		SelectToSendActivity select = coverWith(camera, SelectToSendActivity.class);
		// The send-to screen's background is the very bitmap just captured, not a copy.
		assertSame(edited, ((BitmapDrawable) select.findViewById(R.id.layout_main).getBackground()).getBitmap());

		View friendsTab = ((ViewGroup) select.findViewById(R.id.pager)).getChildAt(0);
		ListView rows = friendsTab.findViewById(R.id.lv_list);
		// One row for each of the three friends once the list has loaded.
		assertTrue(AppTestSupport.idleUntil(() -> rows.getChildCount() == 3, 5000));
		rowNamed(rows, bob).performClick();
		rowNamed(rows, cat).performClick();
		TextView send = friendsTab.findViewById(R.id.btn_send);
		// The send button counts the ticked rows: two ticks read "Send(2)".
		assertEquals("Send(2)", send.getText().toString());
		send.performClick();
		assertTrue(select.isFinishing());

		MainActivity main;
		// Held until the banner assertions are done, so the upload cannot finish and hide the
		// banner first.
		synchronized (server) {
			// The stand-in server answers under its own lock: holding it keeps the upload going.
			main = backOnChatList(camera);
			assertTrue(main.findViewById(R.id.layout_send_view).isShown());
			// The tips text names the recipients comma-separated in no set order, so both sides
			// are sorted before comparing.
			assertEquals(Arrays.asList(bob, cat), sortedNames(((TextView) main.findViewById(R.id.tv_tips)).getText()));
		}
		// Once the lock is released the upload completes and the sending banner hides.
		assertTrue(AppTestSupport.idleUntil(() -> !main.findViewById(R.id.layout_send_view).isShown(), 5000));
		List<StandInServer.Picture> sent = picturesFrom(LocalDataStore.getUuid());
		assertEquals(1, sent.size());
		// Recipients are compared as sets, so their order on the server does not matter.
		assertEquals(new HashSet<String>(friends.subList(0, 2)), new HashSet<String>(sent.get(0).recipients));
		assertTrue(sent.get(0).bytes.length > 0);
		ListView chats = main.findViewById(R.id.listview);
		AppTestSupport.idleUntil(() -> chats.getChildCount() == 2, 2000);
		for (String name : new String[] { bob, cat }) {
			assertSentNow(chats, name);
		}
		// The captured photo is released after sending; save-photo was not switched on here, so
		// the gallery stays empty.
		assertNull(SendApplication.capturedPhoto);
		assertEquals(0, gallery.size());

		// A new photo is not sent to these friends when the main screen opens again.
		takePhoto(main);
		// Reopens MainActivity with a fresh photo taken; waiting a second lets any send start, and
		// the count staying at 1 shows none was made.
		closeScreens();
		screens.clear();
		open(MainActivity.class, null);
		// The condition is never true, so this just runs the looper for the whole 1000 ms.
		AppTestSupport.idleUntil(() -> false, 1000);
		assertEquals(1, picturesFrom(LocalDataStore.getUuid()).size());
	}

	@Test
	public void sendToGroupsTickedOnGroupsTab() throws Exception {
		List<String> friends = signInWithFriends(AppTestSupport.uniqueName("ann"),
				AppTestSupport.uniqueName("bob"), AppTestSupport.uniqueName("cat"));
		// Creates the group "Trip" holding both friends, posted straight to the server with the
		// signed-in user's session.
		Bundle3 group = new Bundle3();
		group.session.uuid = LocalDataStore.getUuid();
		group.session.token = LocalDataStore.getToken();
		group.label = "Trip";
		group.tags.addAll(friends);
		HttpUtils.post("http://203.0.113.10:80/client/userGroup/create.do", HEADERS, group.toByteArray(), 5000);
		// With saving switched on, the sent photo must also reach the gallery, checked at the end.
		LocalDataStore.setSavePhoto(true);
		ActivityController<MainActivity> camera = Robolectric.buildActivity(MainActivity.class).setup();
		screens.add(camera);
		takePhoto(camera.get());
		camera.get().findViewById(R.id.iv_send).performClick();
		SelectToSendActivity select = coverWith(camera, SelectToSendActivity.class);

		// The groups tab is the pager's second page, child 1.
		select.findViewById(R.id.layout_group_list).performClick();
		View groupsTab = ((ViewGroup) select.findViewById(R.id.pager)).getChildAt(1);
		ListView rows = groupsTab.findViewById(R.id.lv_list);
		assertTrue(AppTestSupport.idleUntil(() -> rows.getChildCount() == 1, 5000));
		rowNamed(rows, "Trip").performClick();
		TextView send = groupsTab.findViewById(R.id.btn_send);
		assertEquals("Send(1)", send.getText().toString());
		send.performClick();
		// Polled for, as finishing does not happen at once after the click.
		assertTrue(AppTestSupport.idleUntil(select::isFinishing, 5000));

		backOnChatList(camera);
		assertTrue(AppTestSupport.idleUntil(() -> picturesFrom(LocalDataStore.getUuid()).size() == 1, 5000));
		Set<String> members = null;
		// Finds the group this user owns; if none matched, members stays null and the comparison
		// below fails.
		for (StandInServer.UserGroup trip : server.groups()) {
			if (trip.owner.equals(LocalDataStore.getUuid())) {
				members = new HashSet<String>(trip.members);
			}
		}
		assertEquals(members, new HashSet<String>(picturesFrom(LocalDataStore.getUuid()).get(0).recipients));
		assertTrue(AppTestSupport.idleUntil(() -> gallery.size() > 0, 5000));
	}

	@Test
	public void failedSendShowsFailureAndRetriesOnTap() throws Exception {
		String bob = AppTestSupport.uniqueName("bob");
		List<String> friends = signInWithFriends(AppTestSupport.uniqueName("ann"), bob);
		// The chat row for bob lets him be chosen from the chat list before the photo is taken.
		MainActivity main = openWithChat(bob, friends.get(0));
		ListView chats = main.findViewById(R.id.listview);
		chooseFromChatList(chats, bob);
		takePhoto(main);

		// Points HttpUtils at a port where nothing answers, so the send fails.
		System.setProperty(HttpUtils.SERVER_PROPERTY, "http://127.0.0.1:1");
		try {
			main.findViewById(R.id.iv_send).performClick();
			// The failing background part must run before the address is restored, or the send
			// would reach the server; the finally restores it for every later request.
			awaitBackground();
		} finally {
			System.setProperty(HttpUtils.SERVER_PROPERTY, server.baseUrl());
		}
		// Until the result reaches the main thread the chat list's rows are as shown, so a frame
		// drawn meanwhile does not fail.
		assertEquals(chats.getCount(), chats.getAdapter().getCount());
		// The failure reaches the screen only after the background part returns, so it is polled
		// for.
		assertTrue(AppTestSupport.idleUntil(() -> main.findViewById(R.id.tv_error).isShown(), 5000));
		assertEquals("Sending failed", ((TextView) main.findViewById(R.id.tv_error)).getText().toString());
		assertEquals(bob, ((TextView) main.findViewById(R.id.tv_tips)).getText().toString());
		// Nothing reached the server on the failed attempt.
		assertTrue(picturesFrom(LocalDataStore.getUuid()).isEmpty());

		// A tap on the failed banner retries: the error hides, the progress bar shows, and the
		// banner hides once the send succeeds.
		main.findViewById(R.id.layout_send_view).performClick();
		assertFalse(main.findViewById(R.id.tv_error).isShown());
		assertTrue(main.findViewById(R.id.pb_adding).isShown());
		assertTrue(AppTestSupport.idleUntil(() -> !main.findViewById(R.id.layout_send_view).isShown(), 5000));
		List<StandInServer.Picture> sent = picturesFrom(LocalDataStore.getUuid());
		assertEquals(1, sent.size());
		// Exactly bob, the only friend, received the retried photo.
		assertEquals(friends, sent.get(0).recipients);
		assertTrue(((TextView) rowNamed(chats, bob).findViewById(R.id.tv_send_status)).getText().toString().startsWith("Sent, "));
	}

	@Test
	public void sendToOneFriendChosenOnChatList() throws Exception {
		String bob = AppTestSupport.uniqueName("bob");
		List<String> friends = signInWithFriends(AppTestSupport.uniqueName("ann"), bob, AppTestSupport.uniqueName("cat"));
		MainActivity main = openWithChat(bob, friends.get(0));
		MainActivityViewPager pager = main.findViewById(R.id.pager);

		ListView chats = main.findViewById(R.id.listview);
		chooseFromChatList(chats, bob);
		// Choosing a friend moves to the camera page, item 1, shows "To:" with the name and hides
		// the chat button.
		assertEquals(1, pager.getCurrentItem());
		TextView to = main.findViewById(R.id.tv_send_to_user);
		assertEquals("To: " + bob, to.getText().toString());
		assertFalse(main.findViewById(R.id.tv_chat).isShown());
		// Swiping back to the list clears the choice.
		pager.setCurrentItem(0);
		pager.setCurrentItem(1);
		assertTrue(AppTestSupport.idleUntil(() -> to.getText().length() == 0, 2000));
		assertTrue(main.findViewById(R.id.tv_chat).isShown());

		pager.setCurrentItem(0);
		chooseFromChatList(chats, bob);
		assertEquals("To: " + bob, to.getText().toString());
		takePhoto(main);
		assertEquals("To: " + bob, ((TextView) main.findViewById(R.id.tv_send_to_user_2)).getText().toString());
		main.findViewById(R.id.iv_send).performClick();
		// With a friend chosen, send starts no send-to screen and sends straight away.
		assertNull(shadowOf(main).getNextStartedActivity());

		assertTrue(AppTestSupport.idleUntil(() -> picturesFrom(LocalDataStore.getUuid()).size() == 1, 5000));
		assertEquals(friends.subList(0, 1), picturesFrom(LocalDataStore.getUuid()).get(0).recipients);
		// After sending, the pager is back on the chat list and unlocked.
		assertEquals(0, pager.getCurrentItem());
		assertFalse(pager.isSwipeLocked());
		assertTrue(AppTestSupport.idleUntil(() -> !main.findViewById(R.id.layout_send_view).isShown(), 5000));
		assertSentNow(chats, bob);
	}

	@Test
	public void sendToOneFriendChosenOnFriendList() throws Exception {
		String bob = AppTestSupport.uniqueName("bob");
		List<String> friends = signInWithFriends(AppTestSupport.uniqueName("ann"), bob, AppTestSupport.uniqueName("cat"));
		ActivityController<MainActivity> camera = Robolectric.buildActivity(MainActivity.class).setup();
		screens.add(camera);
		MainActivity main = camera.get();
		MainActivityViewPager pager = main.findViewById(R.id.pager);

		// The menu holds the settings, friends and groups buttons, then its own button.
		((FloatingActionsMenu) main.findViewById(R.id.multiple_actions)).getChildAt(1).performClick();
		FriendListActivity friendList = coverWith(camera, FriendListActivity.class);
		ListView rows = friendList.findViewById(R.id.lv_list);
		// One row for each of the two friends once loaded.
		assertTrue(AppTestSupport.idleUntil(() -> rows.getChildCount() == 2, 5000));
		// Long-press opens a popup whose camera button picks bob and finishes the friend list.
		rowNamed(rows, bob).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_camera).performClick();
		assertTrue(friendList.isFinishing());
		// Restart and resume bring the camera page back as after the covering screen closes; the
		// 300 ms idle lets it apply the choice.
		camera.restart().resume();
		AppTestSupport.idleUntil(() -> false, 300);
		assertEquals("To: " + bob, ((TextView) main.findViewById(R.id.tv_send_to_user)).getText().toString());
		takePhoto(main);
		assertEquals("To: " + bob, ((TextView) main.findViewById(R.id.tv_send_to_user_2)).getText().toString());
		main.findViewById(R.id.iv_send).performClick();
		assertTrue(AppTestSupport.idleUntil(() -> picturesFrom(LocalDataStore.getUuid()).size() == 1, 5000));
		assertEquals(friends.subList(0, 1), picturesFrom(LocalDataStore.getUuid()).get(0).recipients);
		ListView chats = main.findViewById(R.id.listview);
		// Only bob has a chat row, made by this send.
		assertTrue(AppTestSupport.idleUntil(() -> !main.findViewById(R.id.layout_send_view).isShown() && chats.getChildCount() == 1, 5000));
		assertSentNow(chats, bob);
	}

	// ---- the user's steps ----

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs the activity through create, start and resume; keeping the controller in
		// screens has it closed after the test.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	/** Follows the screen the camera page started, which covers it. */
	private <T extends Activity> T coverWith(ActivityController<MainActivity> camera, Class<T> type) {
		// The intent the camera page last started; it must target the expected screen.
		Intent intent = shadowOf(camera.get()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The camera page is paused and stopped as it would be when covered, then the new screen
		// is built from the same intent so its extras reach it.
		camera.pause().stop();
		return open(type, intent);
	}

	/** The SEND_PHOTO broadcast restarted MainActivity: the old one and the send-to screen close. */
	private MainActivity backOnChatList(ActivityController<MainActivity> camera) throws Exception {
		// Waits for the camera page to finish, then takes the intent it started to reopen
		// MainActivity.
		AppTestSupport.idleUntil(() -> camera.get().isFinishing(), 2000);
		Intent intent = shadowOf(camera.get()).getNextStartedActivity();
		// Old screens are closed and forgotten before the new MainActivity opens, which must show
		// the chat list, page 0.
		closeScreens();
		screens.clear();
		MainActivity main = open(MainActivity.class, intent);
		assertEquals(0, ((MainActivityViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		return main;
	}

	/** MainActivity with a chat row for the friend, as left by an earlier photo. */
	private MainActivity openWithChat(String name, String uuid) {
		// The row's label is an earlier send time; assertSentNow rejects a status ending in it, so
		// a new send must replace it.
		ContentItem chat = new ContentItem();
		chat.setIdentifier(uuid);
		chat.setName(name);
		chat.setSortName(name);
		chat.setSize(1);
		chat.setLabel("12-01 10:00:00");
		LocalDataStore.saveChatFriendList(SendApplication.getInstance(), new ArrayList<ContentItem>(Arrays.asList(chat)));
		MainActivity main = open(MainActivity.class, null);
		((MainActivityViewPager) main.findViewById(R.id.pager)).setCurrentItem(0);
		return main;
	}

	/** Chat list long-press, then the camera button of its menu. */
	private void chooseFromChatList(ListView chats, String name) throws Exception {
		// Rows appear only after the list loads.
		AppTestSupport.idleUntil(() -> chats.getChildCount() > 0, 2000);
		rowNamed(chats, name).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_camera).performClick();
		// Runs the looper 300 ms, since the condition is never true, to let the choice apply.
		AppTestSupport.idleUntil(() -> false, 300);
	}

	private GraffitiView takePhoto(MainActivity main) throws Exception {
		main.findViewById(R.id.iv_take_pic).performClick();
		ViewGroup photo = main.findViewById(R.id.layout_photo);
		// Waits until the photo view has been added and laid out; a width of 0 means not yet.
		AppTestSupport.idleUntil(() -> photo.getChildCount() > 0 && photo.getChildAt(0).getWidth() > 0, 2000);
		return (GraffitiView) photo.getChildAt(0);
	}

	/** Draws a stroke with the finger; returns the paint the stroke showed with while drawn. */
	private static Paint stroke(GraffitiView photo) {
		// The view is drawn while the finger is still down, so the stroke in progress is rendered
		// with its paint; the first drawn path's paint is returned.
		touch(photo, MotionEvent.ACTION_DOWN, 20, 20);
		touch(photo, MotionEvent.ACTION_MOVE, 80, 90);
		Canvas screen = new Canvas(Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888));
		photo.draw(screen);
		// Lifting the finger completes the path, which is what getPathNums counts.
		touch(photo, MotionEvent.ACTION_UP, 100, 120);
		return shadowOf(screen).getDrawnPathPaint(0);
	}

	/** Waits until the AsyncTasks started so far have run their background part. */
	private static void awaitBackground() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one after another, so the latch counts down only after the
		// tasks queued before it; the 20-second limit fails the test rather than hanging it.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	private static void tap(View view) {
		// Down and up at the same point, with no move between, make a tap.
		touch(view, MotionEvent.ACTION_DOWN, 50, 50);
		touch(view, MotionEvent.ACTION_UP, 50, 50);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same; meta state 0 means no keys held.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** The row showing the name (its clickable item layout). */
	private static View rowNamed(ListView list, String name) {
		// Only rows currently laid out are searched, not the whole adapter.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
				// The inner item layout is returned because it is the part that takes clicks.
				return row.findViewById(R.id.layout_item);
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** The friend's chat row reads "Sent" with the time of this send (not an earlier one, not null). */
	private static void assertSentNow(ListView chats, String name) {
		String status = ((TextView) rowNamed(chats, name).findViewById(R.id.tv_send_status)).getText().toString();
		// For example "Sent, 12-03 14:05:09" passes, while "Sent, 12-01 10:00:00", the seeded
		// label, fails.
		assertTrue(status, status.matches("Sent, \\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d") && !status.endsWith("12-01 10:00:00"));
	}

	private static List<String> sortedNames(CharSequence commaSeparated) {
		// For example "cat, bob" becomes [bob, cat].
		List<String> names = new ArrayList<String>(Arrays.asList(commaSeparated.toString().split(", ")));
		Collections.sort(names);
		return names;
	}

	// ---- the server's side ----

	private List<StandInServer.Picture> picturesFrom(String uuid) {
		// Keeps only the pictures whose sender is this uuid, in the server's order.
		List<StandInServer.Picture> sent = new ArrayList<StandInServer.Picture>();
		for (StandInServer.Picture picture : server.pictures()) {
			if (picture.sender.equals(uuid)) {
				sent.add(picture);
			}
		}
		return sent;
	}

	/** Each friend asks me and I accept; returns the friends' uuids, and leaves me signed in. */
	private static List<String> signInWithFriends(String me, String... friends) throws Exception {
		// Registers the user, then each friend signs in and asks the user; the uuid and token are
		// read from LocalDataStore, which holds whoever signed in last, so this order of sign-ins
		// is needed.
		String myUuid = AppTestSupport.register(me, "pw");
		List<String> uuids = new ArrayList<String>();
		for (String friend : friends) {
			uuids.add(AppTestSupport.signIn(friend, "pw").uuid);
			Request ask = new Request();
			ask.scope.uuid = LocalDataStore.getUuid();
			ask.scope.token = LocalDataStore.getToken();
			ask.key = myUuid;
			ask.value = "hi";
			HttpUtils.post("http://203.0.113.10:80/client/user/sendVerify.do", HEADERS, ask.toByteArray(), 5000);
		}
		// Signing in as the user again makes the accepts below carry the user's session, and
		// leaves the device signed in as the user.
		AppTestSupport.signIn(me, "pw");
		for (String uuid : uuids) {
			Session accept = new Session();
			accept.node.uuid = LocalDataStore.getUuid();
			accept.node.token = LocalDataStore.getToken();
			accept.title = uuid;
			HttpUtils.post("http://203.0.113.10:80/client/user/acceptVerify.do", HEADERS, accept.toByteArray(), 5000);
		}
		return uuids;
	}
}
