/*
 * Checks the receiving side of MainActivity's chat list: pictures friends send through the server
 * are written into the app's store of received pictures, brought into the list by the chat button
 * or a pull, downloaded by each row, and shown in SeePhotoActivity with a countdown. signIn makes
 * two friends and then the device's user, so LocalDataStore holds the user's session. send posts
 * real pictures and returns their URLs, arrive stores them as received, and startMain opens
 * MainActivity and keeps its list for row lookups. Timed behaviour runs on the main looper's
 * clock, driven by idle, idleFor and idleUntil.
 */
package com.beldefen.android;

import static com.beldefen.android.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.client.api.data.model.Node;
import com.app.client.api.data.model.Request;
import com.app.client.api.data.model.Session;
import com.beldefen.android.activity.MainActivity;
import com.beldefen.android.activity.SeePhotoActivity;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.storage.LocalDataStore;
import com.client.api.protocol.message.model.LoginResponse;
import com.core.codec.Base64Util;
import com.core.protocol.client.model.message.SendPictureRequest;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Pictures received from friends, viewing them, and the chat list's long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class ReceivingJobsTest {

	/**
	 * Sent with each body posted straight to the server.
	 */
	private static final List<Header> HEADERS =
			Collections.singletonList(new Header("Content-Type", "binary/octet-stream"));
	/**
	 * The context passed to LocalDataStore to read and write the stored lists.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private LoginResponse ann, bob, me;
	/**
	 * Null until startMain runs, so closeMain skips tests that never opened it.
	 */
	private ActivityController<MainActivity> main;
	/**
	 * The chat list of the opened MainActivity, searched by row.
	 */
	private ListView list;

	/** Two friends and the device's user, signed in last so that the device holds its session. */
	@Before
	public void signIn() throws Exception {
		ann = AppTestSupport.signIn(AppTestSupport.uniqueName("ann"), "pw");
		bob = AppTestSupport.signIn(AppTestSupport.uniqueName("bob"), "pw");
		me = AppTestSupport.signIn(AppTestSupport.uniqueName("me"), "pw");
	}

	@After
	public void closeMain() {
		if (main != null) {
			// Takes the activity through pause, stop and destroy.
			main.pause().stop().destroy();
		}
	}

	/** The friend sends the user pictures of these widths through the server; returns their URLs. */
	private List<String> send(LoginResponse from, int... widths) throws Exception {
		List<String> urls = new ArrayList<String>();
		for (int width : widths) {
			// Each picture is 8 pixels high and as wide as asked, so the viewer's picture can be
			// told apart by width.
			SendPictureRequest req = new SendPictureRequest();
			req.head = node(from);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			Bitmap.createBitmap(width, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
			req.image = Base64Util.encode(png.toByteArray());
			req.pictureIds.add(me.uuid);
			// After each post the URL is taken from the server's last picture, so sends must not
			// overlap.
			HttpUtils.post("http://203.0.113.1:80/client/userPicture/send.do", HEADERS, req.toByteArray(), 5000);
			List<StandInServer.Picture> sent = AppTestSupport.server().pictures();
			urls.add(sent.get(sent.size() - 1).url);
		}
		return urls;
	}

	/** Stores pictures at these URLs as received from the friend, the way the push channel does. */
	private void arrive(LoginResponse from, List<String> urls) {
		// The friend's entry in the stored map is replaced, not appended to, by this list.
		HashMap<String, List<ContentItem>> store = LocalDataStore.loadReceivedPictureList(app);
		List<ContentItem> items = new ArrayList<ContentItem>();
		for (String url : urls) {
			ContentItem item = new ContentItem();
			item.setIdentifier(from.uuid);
			item.setName(from.nickname);
			item.setSortName(from.nickname);
			item.setPath(url);
			items.add(item);
		}
		store.put(from.uuid, items);
		LocalDataStore.saveReceivedPictureList(app, store);
	}

	private static Node node(LoginResponse user) {
		Node node = new Node();
		node.uuid = user.uuid;
		node.token = user.token;
		return node;
	}

	/** The app opens on the camera page. */
	private MainActivity startMain() {
		// setup runs create, start and resume; the list is kept for row and rowReads.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		list = (ListView) main.get().findViewById(R.id.listview);
		return main.get();
	}

	private View row(LoginResponse friend) {
		// Only laid-out rows are searched; null lets a test wait for a row to go.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (friend.nickname.equals(text(list.getChildAt(i), R.id.tv_name))) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Waits until the friend's row shows this status and picture count ("" when none shows). */
	private boolean rowReads(LoginResponse friend, String status, String count) throws InterruptedException {
		// For example count "2" needs a visible tv_msg_count reading 2, and "" needs it hidden;
		// polled for up to 10 s.
		return idleUntil(() -> row(friend) != null && text(row(friend), R.id.tv_send_status).startsWith(status)
				&& count.equals(row(friend).findViewById(R.id.tv_msg_count).getVisibility() == View.VISIBLE
						? text(row(friend), R.id.tv_msg_count) : ""), 10000);
	}

	/** Taps the friend's row and opens the viewer it starts. */
	private SeePhotoActivity view(LoginResponse friend) {
		// The click only records the started intent, so the viewer is built from it here.
		row(friend).performClick();
		return Robolectric.buildActivity(SeePhotoActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup().get();
	}

	/** The viewer shows the picture of this width, and about this many seconds left. */
	private static void assertShows(SeePhotoActivity viewer, int width, int seconds) {
		// Idling first lets pending updates land before the picture and countdown are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(width, ((BitmapDrawable) viewer.findViewById(R.id.iv_photo).getBackground()).getBitmap().getWidth());
		int left = Integer.parseInt(text(viewer.getWindow().getDecorView(), R.id.tv_count_down));

		// One second of slack: seconds 30 accepts 30 or 29.
		assertTrue(left + " s left", left <= seconds && left >= seconds - 1);
	}

	private static void waitSeconds(int seconds) {
		// Moves the main looper's clock on, running delayed tasks such as countdown ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void chatButtonAndPullBringReceivedPicturesIntoTheListWhereEachRowDownloadsThem() throws Exception {
		arrive(ann, send(ann, 10));
		arrive(bob, send(bob, 20, 30));
		MainActivity activity = startMain();
		// The red dot shows while received pictures wait in the store.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_red).getVisibility());

		activity.findViewById(R.id.tv_chat).performClick();
		assertTrue(rowReads(ann, "Tap to view", "1"));
		assertTrue(rowReads(bob, "Tap to view", "2"));
		// The chat button moved every stored picture into the list: the store is empty and the
		// chat list holds both friends.
		assertTrue(LocalDataStore.loadReceivedPictureList(app).isEmpty());
		assertEquals(2, LocalDataStore.loadChatFriendList(app).size());
		activity.findViewById(R.id.layout_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.iv_red).getVisibility());

		// Pictures arriving while the chat list shows reach it by a pull on it.
		activity.findViewById(R.id.tv_chat).performClick();
		arrive(ann, send(ann, 40, 50));
		View pullView = activity.findViewById(R.id.pull_view_main);
		// Down at y 10, moves to 60 and 600, and up at 600, all at x 100: a long downward pull.
		for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
				{MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
			pullView.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
		}
		assertTrue(rowReads(ann, "Tap to view", "2"));

		// a row reused for a friend whose pictures are no longer stored shows no count
		LocalDataStore.savePhotoBytes(app, new HashMap());
		// Only two rows exist, so bob is at position 0 or 1.
		int bobAt = ((ContentItem) list.getAdapter().getItem(0)).getIdentifier().equals(bob.uuid) ? 0 : 1;
		// Ann's row is passed as the view to reuse for bob, whose picture bytes are gone.
		View reused = list.getAdapter().getView(bobAt, row(ann), list);
		assertEquals(View.GONE, reused.findViewById(R.id.tv_msg_count).getVisibility());
	}

	@Test
	public void viewerShowsEachPictureWithItsCountdownThenTheRowReadsOpened() throws Exception {
		arrive(ann, send(ann, 10, 20, 30));
		arrive(bob, send(bob, 40));
		startMain().findViewById(R.id.tv_chat).performClick();
		assertTrue(rowReads(ann, "Tap to view", "3"));
		assertTrue(rowReads(bob, "Tap to view", "1"));

		// Several pictures: a tap moves on, so does the end of a picture's time, the last tap closes.
		SeePhotoActivity viewer = view(ann);
		// With three pictures the countdown starts at 30, 10 s for each picture left; a tap moves
		// to the second at 20.
		assertShows(viewer, 10, 30);
		viewer.findViewById(R.id.iv_photo).performClick();
		assertShows(viewer, 20, 20);
		// Ten seconds end the second picture's time and move to the third, with 10 left.
		waitSeconds(10);
		assertShows(viewer, 30, 10);
		viewer.findViewById(R.id.iv_photo).performClick();
		// A tap on the last picture finishes the viewer.
		assertTrue(viewer.isFinishing());
		assertTrue(rowReads(ann, "Opened, ", ""));
		assertTrue(text(row(ann), R.id.tv_send_status).matches("Opened, \\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		// One picture: the end of its time closes the viewer.
		SeePhotoActivity single = view(bob);
		assertShows(single, 40, 10);
		// One picture gets 10 s: after 9 the viewer is open, and the 10th closes it.
		waitSeconds(9);
		assertFalse(single.isFinishing());
		waitSeconds(1);
		assertTrue(single.isFinishing());
	}

	@Test
	public void failedDownloadMarksTheRowAndATapTriesAgain() throws Exception {
		// The server names its pictures in order: this URL holds nothing until the next one is sent.
		String next = AppTestSupport.server().baseUrl() + "/picture/" + (AppTestSupport.server().pictures().size() + 1);
		// The URL holds nothing yet, so the row's download fails.
		arrive(ann, Collections.singletonList(next));
		startMain().findViewById(R.id.tv_chat).performClick();
		assertTrue(rowReads(ann, "Could not get the photos, tap to try again", ""));

		// Sending fills that URL, which the equality confirms.
		assertEquals(next, send(ann, 10).get(0));
		// A tap on the failed row downloads again.
		row(ann).performClick();
		assertTrue(rowReads(ann, "Tap to view", "1"));
	}

	@Test
	public void longPressPopupDeletesTheFriendOrPicksHimForTheNextPhoto() throws Exception {
		// Ann is the user's friend on the server (she asked, the user accepted); Bob is not.
		Request ask = new Request();
		// Posted with tokens from the sign-in responses rather than the device's session, so ann
		// can ask and the user accept.
		ask.scope = node(ann);
		ask.key = me.uuid;
		HttpUtils.post("http://203.0.113.1:80/client/user/sendVerify.do", HEADERS, ask.toByteArray(), 5000);
		Session accept = new Session();
		accept.node = node(me);
		accept.title = ann.uuid;
		HttpUtils.post("http://203.0.113.1:80/client/user/acceptVerify.do", HEADERS, accept.toByteArray(), 5000);
		arrive(ann, send(ann, 10));
		arrive(bob, send(bob, 20));
		MainActivity activity = startMain();
		activity.findViewById(R.id.tv_chat).performClick();
		assertTrue(rowReads(ann, "Tap to view", "1"));
		assertTrue(rowReads(bob, "Tap to view", "1"));

		row(ann).performLongClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals(ann.nickname, text(popup.getWindow().getDecorView(), R.id.tv_nickname));
		// The bin asks for confirmation; OK removes ann as a friend on the server, closes both
		// dialogs and removes her row.
		popup.findViewById(R.id.iv_bin).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Delete " + ann.nickname + " from your friends?", text(confirm.getWindow().getDecorView(), R.id.tv_title));
		confirm.findViewById(R.id.btn_ok).performClick();
		assertTrue(idleUntil(() -> !confirm.isShowing() && !popup.isShowing(), 5000));
		assertFalse(AppTestSupport.server().friendsOf(me.uuid).contains(ann.uuid));
		assertTrue(idleUntil(() -> row(ann) == null && row(bob) != null, 5000));
		List stored = LocalDataStore.loadChatFriendList(app);
		assertEquals(1, stored.size());
		assertEquals(bob.uuid, ((ContentItem) stored.get(0)).getIdentifier());

		row(bob).performLongClick();
		// Bob is not a friend on the server yet can still be picked; the camera button shows "To:"
		// with his name and a way back to the list.
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_camera).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("To: " + bob.nickname, text(activity.getWindow().getDecorView(), R.id.tv_send_to_user));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_back_to_list).getVisibility());
		// Picture count before the send, so the new picture is found at that index.
		int sent = AppTestSupport.server().pictures().size();
		activity.findViewById(R.id.iv_take_pic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.iv_send).performClick();
		assertTrue(idleUntil(() -> AppTestSupport.server().pictures().size() > sent, 10000));
		assertEquals(Collections.singletonList(bob.uuid), AppTestSupport.server().pictures().get(sent).recipients);
		assertTrue(rowReads(bob, "Sent", ""));
	}

	@Test
	public void friendRequestNoteShowsOnTheCameraMenuWhileRequestsAreStored() throws Exception {
		MainActivity activity = startMain();
		assertEquals(View.GONE, activity.findViewById(R.id.iv_menu_note).getVisibility());

		ContentItem request = new ContentItem();
		request.setIdentifier(bob.uuid);
		request.setName(bob.nickname);
		// A stored request shows the note on the camera menu once the chat list is opened and left
		// again.
		LocalDataStore.saveFriendRequestList(app, new ArrayList<ContentItem>(Collections.singletonList(request)));
		activity.findViewById(R.id.tv_chat).performClick();
		activity.findViewById(R.id.layout_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_menu_note).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.iv_menu_note_friend).getVisibility());
		// The friend note inside the menu shows only once the menu is expanded.
		activity.findViewById(R.id.fab_expand_menu_button).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_menu_note_friend).getVisibility());
	}
}
