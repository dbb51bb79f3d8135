/*
 * Exercises the friend screens under Robolectric against StandInServer: the friend list with its
 * letter bar and search, incoming requests, adding a user by name, and inviting phone contacts by
 * SMS. Helpers set up server state through the app's own tasks and HTTP messages, switching the
 * stored session between users. Every test then opens the friend list from the camera menu of a
 * MainActivity it keeps for cleanup. rows, touch and overlay read and drive the screens as a user
 * would, and PhoneBook takes the contacts provider's place.
 */
package com.beldefen.android;

import static com.beldefen.android.AppTestSupport.idleUntil;
import static com.beldefen.android.AppTestSupport.register;
import static com.beldefen.android.AppTestSupport.server;
import static com.beldefen.android.AppTestSupport.signIn;
import static com.beldefen.android.AppTestSupport.uniqueName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.client.api.data.model.Item;
import com.app.client.api.data.model.Tags;
import com.beldefen.android.activity.FriendListActivity;
import com.beldefen.android.activity.MainActivity;
import com.beldefen.android.activity.SearchUserActivity;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.task.AcceptFriendRequestTask;
import com.beldefen.android.task.RequestAddFriendTask;
import com.client.api.protocol.message.model.LoginResponse;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The friend jobs, from the camera menu's Friends button, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

	/**
	 * Set by openFriends and kept, so the camera screen can be restarted and then destroyed after
	 * the test.
	 */
	private ActivityController<MainActivity> cameraScreen;
	private MainActivity camera;

	/** The camera page is one fragment for the process: it moves to the next test's camera. */
	@After
	public void closeCamera() {
		if (cameraScreen != null) {
			cameraScreen.destroy();
		}
	}

	@Test
	public void friendList() throws Exception {
		String me = uniqueName("me");
		String meUuid = register(me, "pw");
		// befriend leaves me signed in, so the friend list below is fetched for me.
		String carl = befriend(me, meUuid, "Carl");
		String bob = befriend(me, meUuid, "bob");
		ActivityController<FriendListActivity> controller = openFriends();
		FriendListActivity screen = controller.get();
		ListView list = screen.findViewById(R.id.lv_list);

		// from the server the first time, sorted, each letter heading its rows; and stored
		assertTrue(idleUntil(() -> list.getCount() == 2, 10000));
		// bob sorts before Carl even though lowercase letters compare after uppercase ones, so the
		// sort ignores case; each row shows its letter because the two letters differ.
		assertEquals(Arrays.asList("B " + bob, "C " + carl), rows(list));
		assertEquals(2, LocalDataStore.loadFriendList(screen).size());

		// a new friend on the server: a return to the screen shows the local copy, a pull fetches it
		String dan = befriend(me, meUuid, "dan");
		// Pausing and resuming reloads from local storage only: dan is already on the server, yet
		// the count stays at 2 once loading ends.
		controller.pause().resume();
		assertTrue(idleUntil(() -> !loading(screen), 10000));
		assertEquals(2, list.getCount());
		// The finger goes down 5 pixels into the list and is dragged in steps to 320; the third
		// row must then be dan.
		touch(list, 5, 40, 80, 160, 240, 320);		// a pull from the top of the list
		assertTrue(idleUntil(() -> list.getCount() == 3, 10000));
		assertEquals("D " + dan, rows(list).get(2));

		// typing filters, whatever the case; clearing brings all back
		EditText search = screen.findViewById(R.id.et_keyword);
		search.setText("Carl");
		assertTrue(idleUntil(() -> list.getCount() == 1, 5000));
		assertEquals("C " + carl, rows(list).get(0));
		search.setText("");
		assertTrue(idleUntil(() -> list.getCount() == 3, 5000));

		// a touch on the letter bar jumps to that letter and shows it for a moment
		View letters = screen.findViewById(R.id.letterListView);
		// The bar holds 27 equal entries, # and then A to Z, so 4.5/27 of its height is the middle
		// of entry 4, D; dan's row is at position 2.
		touch(letters, letters.getHeight() * 4.5f / 27);		// "D": "#", A..Z
		assertEquals(2, list.getSelectedItemPosition());
		TextView overlay = overlay(screen);
		assertEquals("D", overlay.getText().toString());
		assertTrue(idleUntil(() -> overlay.getVisibility() != View.VISIBLE, 2000));

		// long-press > bin > OK deletes the friend on the server and from the list
		longPress(list, 0).findViewById(R.id.iv_bin).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(idleUntil(() -> list.getCount() == 2, 10000));
		assertFalse(rows(list).contains("B " + bob));
		assertFalse(server().friendsOf(meUuid).contains(server().findUser(bob).uuid));
		assertEquals(2, LocalDataStore.loadFriendList(screen).size());
		// 3.5/27 is the middle of entry 3, C, which is position 0 after bob was removed.
		touch(letters, letters.getHeight() * 3.5f / 27);		// "C" is now the first row
		assertEquals(0, list.getSelectedItemPosition());

		// long-press > camera picks the friend and returns to the camera
		longPress(list, 1).findViewById(R.id.iv_camera).performClick();
		assertTrue(screen.isFinishing());
		cameraScreen.restart().resume();
		TextView to = camera.findViewById(R.id.tv_send_to_user);
		assertTrue(idleUntil(() -> ("To: " + dan).equals(to.getText().toString()), 5000));
		// back to the list: the choice is cleared (the camera page lives as long as the process)
		((ViewPager) camera.findViewById(R.id.pager)).setCurrentItem(0);
	}

	@Test
	public void friendRequests() throws Exception {
		String me = uniqueName("me");
		String meUuid = register(me, "pw");
		String carl = befriend(me, meUuid, "carl");
		ContentItem alice = requestFrom(meUuid, "alice");
		ContentItem bob = requestFrom(meUuid, "bob");
		// requestFrom left the last requester signed in; this puts my session back before the
		// requests are saved and the list opens.
		signIn(me, "pw");
		// The requests are saved as the push channel would save them, because the screen reads
		// them from local storage.
		LocalDataStore.saveFriendRequestList(RuntimeEnvironment.getApplication(), new ArrayList<Object>(Arrays.asList(alice, bob)));
		FriendListActivity screen = openFriends().get();
		ListView requests = screen.findViewById(R.id.lv_list_request);
		ListView list = screen.findViewById(R.id.lv_list);

		// listed above the friends
		assertTrue(idleUntil(() -> list.getCount() == 1, 10000));
		assertEquals(View.VISIBLE, requests.getVisibility());
		// The request list sits above the friends: its bottom is no lower than the top of
		// data_view.
		assertTrue(requests.getBottom() <= screen.findViewById(R.id.data_view).getTop());
		assertEquals(Arrays.asList(alice.getName(), bob.getName()), rows(requests));

		// accepting tells the server, drops the request and shows the new friend
		row(requests, 0).findViewById(R.id.btn_ok).performClick();
		assertTrue(idleUntil(() -> list.getCount() == 2, 10000));
		assertEquals(Arrays.asList("A " + alice.getName(), "C " + carl), rows(list));
		assertEquals(Arrays.asList(bob.getName()), rows(requests));
		assertTrue(server().friendsOf(meUuid).contains(alice.getIdentifier()));
		assertEquals(Arrays.asList(bob), LocalDataStore.loadFriendRequestList(screen));

		// declining drops it only
		row(requests, 0).findViewById(R.id.btn_cancel).performClick();
		assertEquals(0, requests.getCount());
		assertEquals(0, LocalDataStore.loadFriendRequestList(screen).size());
		assertFalse(server().friendsOf(meUuid).contains(bob.getIdentifier()));
		assertEquals(2, list.getCount());
	}

	@Test
	public void addFriendByUsername() throws Exception {
		String me = uniqueName("me");
		signIn(me, "pw");
		String dora = uniqueName("dora");
		String doraUuid = register(dora, "pw");
		// iv_next on the friend list opens the add screen, and its by-username row opens the
		// search.
		Activity add = follow(openFriends().get(), R.id.iv_next);
		SearchUserActivity search = (SearchUserActivity) follow(add, R.id.layout_by_username);
		ListView results = search.findViewById(R.id.lv_list);
		EditText keyword = search.findViewById(R.id.et_keyword);

		// typing searches the server and lists the matches
		keyword.setText(me);
		assertTrue(idleUntil(() -> results.getCount() == 1, 10000));
		assertEquals(Arrays.asList(me), rows(results));

		// a refused request (to myself) and a user that does not exist each show their toast
		View row = row(results, 0);
		// The server refuses a request to myself: a toast appears, and the add button stays so the
		// user can try again.
		row.findViewById(R.id.iv_add).performClick();
		assertTrue(idleUntil(() -> "Could not send the friend request".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_add).getVisibility());
		((Item) results.getItemAtPosition(0)).uuid = "gone";		// the account went away after the search
		// The uuid was changed on the adapter's own item, so this click asks for a user the server
		// does not know.
		row.findViewById(R.id.iv_add).performClick();
		assertTrue(idleUntil(() -> "This user does not exist".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_add).getVisibility());

		// the add button sends the request with the verify text, and the row shows it was sent
		keyword.setText(dora.substring(0, dora.length() - 2));
		assertTrue(idleUntil(() -> rows(results).equals(Arrays.asList(dora)), 10000));
		View doraRow = row(results, 0);
		doraRow.findViewById(R.id.iv_add).performClick();
		assertTrue(idleUntil(() -> doraRow.findViewById(R.id.tv_result).getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.GONE, doraRow.findViewById(R.id.iv_add).getVisibility());
		// The server keeps dora's pending requests keyed by the sender's uuid, with the verify
		// text built from my name.
		assertEquals("Hi, I am " + me + ". Please add me as a friend.",
				server().requestsTo(doraUuid).get(server().findUser(me).uuid));

		// the next search's row offers the add button again
		keyword.setText(me);
		assertTrue(idleUntil(() -> rows(results).equals(Arrays.asList(me)), 10000));
		assertEquals(View.VISIBLE, row(results, 0).findViewById(R.id.iv_add).getVisibility());
		assertEquals(View.GONE, row(results, 0).findViewById(R.id.tv_result).getVisibility());
	}

	@Test
	public void inviteContacts() throws Exception {
		String me = uniqueName("me");
		signIn(me, "pw");
		// PhoneBook is registered before the add screen opens, and it starts empty.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		Activity add = follow(openFriends().get(), R.id.iv_next);

		// no contacts: the empty view
		Activity empty = follow(add, R.id.layout_by_contact);
		assertTrue(idleUntil(() -> empty.findViewById(R.id.layout_no_contact).getVisibility() == View.VISIBLE, 5000));

		// the contacts with numbers, by sort key, with letter headers
		contact("Ben Stone", "555 0102", "Ben Stone");
		// A name in another script is sorted by its sort key, zhang wei, so it lands under Z.
		contact("\u5f20\u4f1f", "555 0103", "zhang wei");
		contact("Anna Berg", null, "Anna Berg");
		contact("Bea Hill", "555 0101", "Bea Hill");
		// A fresh contacts screen opens, because the first one loaded while the book was empty.
		Activity contacts = follow(add, R.id.layout_by_contact);
		ListView list = contacts.findViewById(R.id.lv_list);
		assertTrue(idleUntil(() -> list.getCount() == 3, 5000));
		// The rows are sorted by sort key; only the first row of each letter shows its header, so
		// Ben Stone has none, and spaces are dropped from the numbers.
		assertEquals(Arrays.asList("B Bea Hill 5550101", "Ben Stone 5550102", "Z \u5f20\u4f1f 5550103"), rows(list));
		assertEquals(View.GONE, contacts.findViewById(R.id.layout_no_contact).getVisibility());

		// the letter bar jumps to a letter and shows it for a moment
		View letters = contacts.findViewById(R.id.letterListView);
		// 26.5/27 is the middle of the last entry, Z, which is the third row.
		touch(letters, letters.getHeight() * 26.5f / 27);		// "Z"
		assertEquals(2, list.getSelectedItemPosition());
		TextView overlay = overlay(contacts);
		assertEquals("Z", overlay.getText().toString());
		assertTrue(idleUntil(() -> overlay.getVisibility() != View.VISIBLE, 2000));

		// typing filters, whatever the case
		EditText search = contacts.findViewById(R.id.et_keyword);
		search.setText("Ben");
		assertTrue(idleUntil(() -> list.getCount() == 1, 5000));
		assertEquals(Arrays.asList("B Ben Stone 5550102"), rows(list));

		// a tap opens an SMS to the number with the invite text
		list.getChildAt(0).findViewById(R.id.layout_item).performClick();
		Intent sms = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:5550102", sms.getDataString());
		assertEquals("I send photos with Beldefen. Add me: " + me + ". Get the app: http://app.example/download",
				sms.getStringExtra("sms_body"));
	}

	@Test
	public void refusalsKeepTheRequestAndTheFriend() throws Exception {
		String me = uniqueName("me");
		String meUuid = register(me, "pw");
		String eve = befriend(me, meUuid, "eve");
		String fay = uniqueName("fay");
		ContentItem stale = new ContentItem();		// a request the server does not hold
		// fay exists on the server but never sent a request, so the server refuses to accept this
		// item.
		stale.setIdentifier(register(fay, "pw"));
		stale.setName(fay);
		LocalDataStore.saveFriendRequestList(RuntimeEnvironment.getApplication(), new ArrayList<Object>(Arrays.asList(stale)));
		FriendListActivity screen = openFriends().get();
		ListView requests = screen.findViewById(R.id.lv_list_request);
		ListView list = screen.findViewById(R.id.lv_list);
		assertTrue(idleUntil(() -> list.getCount() == 1, 10000));

		// accepting a request the server refuses: a toast, and the request stays
		row(requests, 0).findViewById(R.id.btn_ok).performClick();
		assertTrue(idleUntil(() -> "Something went wrong, please try again".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(Arrays.asList(fay), rows(requests));
		assertEquals(Arrays.asList(stale), LocalDataStore.loadFriendRequestList(screen));

		// deleting a friend who already dropped me: a toast, the friend stays, the dialog stays open
		unfriend(eve, meUuid);
		signIn(me, "pw");
		// The reset stops the toast from the refused accept above from satisfying the next wait.
		ShadowToast.reset();
		longPress(list, 0).findViewById(R.id.iv_bin).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_ok).performClick();
		assertTrue(idleUntil(() -> "Something went wrong, please try again".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(confirm.isShowing());
		assertEquals(Arrays.asList("E " + eve), rows(list));
	}

	// ---- helpers ----

	/** A new user asks me for friendship and I accept; returns its name. Leaves me signed in. */
	private static String befriend(String me, String meUuid, String prefix) throws Exception {
		String other = uniqueName(prefix);
		signIn(other, "pw");
		// The task acts for the session just stored; get waits up to ten seconds and throws
		// TimeoutException if the task has not finished.
		new RequestAddFriendTask().execute(meUuid, "hi").get(10, TimeUnit.SECONDS);
		// Switching back to me first, so the accept for other's uuid goes out with my session.
		signIn(me, "pw");
		new AcceptFriendRequestTask().execute(server().findUser(other).uuid).get(10, TimeUnit.SECONDS);
		return other;
	}

	/** A new user asks me for friendship; returns the request as the push channel stores it. */
	private static ContentItem requestFrom(String meUuid, String prefix) throws Exception {
		String other = uniqueName(prefix);
		signIn(other, "pw");
		// Unlike befriend, nothing is accepted and the requester stays signed in; callers sign me
		// in afterwards.
		new RequestAddFriendTask().execute(meUuid, "hi").get(10, TimeUnit.SECONDS);
		ContentItem request = new ContentItem();
		// The request item holds the requester's uuid as its identifier and the username as its
		// name.
		request.setIdentifier(server().findUser(other).uuid);
		request.setName(other);
		return request;
	}

	/** A user ends a friendship on the server through its own endpoint. */
	private static void unfriend(String user, String friendUuid) throws Exception {
		LoginResponse login = signIn(user, "pw");
		Tags drop = new Tags();
		drop.node.uuid = login.uuid;
		drop.node.token = login.token;
		drop.tags = new ArrayList<Object>(Arrays.asList(friendUuid));
		// serverUrl replaces the host here as on every post; Tags lists the friend uuids to drop,
		// with the session in node.
		HttpUtils.post("http://203.0.113.1:80/client/user/deleteUser.do",
				Arrays.asList(new Header("Content-Type", "binary/octet-stream")), drop.toByteArray(), 5000);
	}

	/** Clicks a view and opens the screen it starts. */
	private static Activity follow(Activity from, int id) {
		from.findViewById(id).performClick();
		// The intent is consumed here, and the class it names is built and set up; a class that
		// cannot be loaded fails the test.
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static View row(ListView list, int position) {
		// populateItems makes the ListView create its rows, so getChildAt can return them.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	/** Camera menu > Friends. */
	private ActivityController<FriendListActivity> openFriends() {
		// openFriends needs a stored session, because a signed-out MainActivity finishes and
		// leaves for Welcome.
		cameraScreen = Robolectric.buildActivity(MainActivity.class).setup();
		camera = cameraScreen.get();
		ViewGroup menu = camera.findViewById(R.id.multiple_actions);
		menu.getChildAt(3).performClick();		// the menu's own button opens it:
		menu.getChildAt(1).performClick();		// settings, friends, groups
		// The camera screen is paused and stopped as leaving it would do; friendList restarts it
		// later to come back.
		cameraScreen.pause().stop();
		return Robolectric.buildActivity(FriendListActivity.class,
				shadowOf(camera).getNextStartedActivity()).setup();
	}

	private static boolean loading(Activity screen) {
		return screen.findViewById(R.id.pb_loading).getVisibility() == View.VISIBLE;
	}

	/** Each row as the user reads it: its letter header if it shows one, the name, the number if any. */
	private static List<String> rows(ListView list) {
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView alpha = row.findViewById(R.id.alpha);
			TextView number = row.findViewById(R.id.tv_number);
			// Example: a row under B for bob5x123 reads B bob5x123; a contact row adds its number
			// after a space.
			rows.add((alpha != null && alpha.getVisibility() == View.VISIBLE ? alpha.getText() + " " : "")
					+ ((TextView) row.findViewById(R.id.tv_name)).getText()
					+ (number == null ? "" : " " + number.getText()));
		}
		return rows;
	}

	/** Long-presses a row; returns the menu it opens. */
	private static Dialog longPress(ListView list, int position) {
		row(list, position).findViewById(R.id.layout_item).performLongClick();
		return ShadowDialog.getLatestDialog();
	}

	/** A finger goes down on a view at height y in it, moves to each of the later heights and lifts. */
	private static void touch(View view, float... ys) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		Activity screen = (Activity) view.getContext();
		// All events share one timestamp; the finger is at the view's horizontal centre, and each
		// y is offset by the view's top in the window.
		long now = SystemClock.uptimeMillis();
		float x = at[0] + view.getWidth() / 2f;
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			screen.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, at[1] + ys[i], 0));
		}
		// ys must hold at least one height, because the lift reuses the last one; an empty ys
		// throws ArrayIndexOutOfBoundsException.
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, at[1] + ys[ys.length - 1], 0));
	}

	/** The letter shown over the screen (a view the screens add to the window manager). */
	private static TextView overlay(Activity screen) {
		ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
		// Returns the first visible TextView the window manager holds, and fails the test if none
		// is showing.
		for (View view : windows.getViews()) {
			if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
				return (TextView) view;
			}
		}
		throw new AssertionError("no overlay");
	}

	private static void contact(String name, String number, String sortKey) {
		ContentValues row = new ContentValues();
		row.put(Contacts.DISPLAY_NAME, name);
		// A null number is stored as null, so the row reaches the app without a number.
		row.put(Phone.NUMBER, number);
		row.put(Contacts.SORT_KEY_PRIMARY, sortKey);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, row);
	}

	/** The phone's contacts provider: phone rows, answered in the order the query asks for. */
	public static class PhoneBook extends ContentProvider {
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			// Every row is kept as given, and the uri itself is returned.
			return uri;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Only the first word of the sort order is used as the column, for example sort_key
			// out of sort_key ASC, and rows sort by it ignoring case; a row with no value there
			// throws.
			String key = sortOrder.split(" ")[0];
			List<ContentValues> sorted = new ArrayList<ContentValues>(rows);
			sorted.sort((a, b) -> a.getAsString(key).compareToIgnoreCase(b.getAsString(key)));
			// Columns come back in the order asked for, any column a row lacks is null, and the
			// selection is never applied.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : sorted) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
