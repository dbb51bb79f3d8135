/*
 * Drives the group screens end to end under Robolectric against StandInServer. Each test signs
 * users in, then seeds friendships and groups through the app's own tasks or wire messages. It
 * then taps from MainActivity to GroupListActivity, GroupMembersActivity or
 * SelectIntoGroupActivity and checks the views, the server's groups and LocalDataStore. Screens
 * are chained by reading the Intent the previous activity started (follow), so the navigating
 * click must come before follow. Asynchronous loads are awaited with idleUntil polling a view
 * condition up to a timeout, and the shared main controller lets closeMain tear the app down after
 * each test.
 */
package com.beldefen.android;

import static com.beldefen.android.AppTestSupport.idleUntil;
import static com.beldefen.android.AppTestSupport.server;
import static com.beldefen.android.AppTestSupport.signIn;
import static com.beldefen.android.AppTestSupport.uniqueName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.client.api.data.model.Bundle3;
import com.app.client.api.data.model.Pair;
import com.beldefen.android.activity.GroupListActivity;
import com.beldefen.android.activity.GroupMembersActivity;
import com.beldefen.android.activity.MainActivity;
import com.beldefen.android.activity.SelectIntoGroupActivity;
import com.beldefen.android.model.Group;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.task.AcceptFriendRequestTask;
import com.beldefen.android.task.RequestAddFriendTask;
import com.beldefen.android.task.DeleteGroupTask;
import com.client.api.protocol.message.model.LoginResponse;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The group jobs as a signed-in user runs them from camera menu > Groups against the
 * stand-in server: the group list, creating a group, and a group's members.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

	/**
	 * Every user gets this password; uniqueName keeps users and groups from colliding, since all
	 * tests share one server.
	 */
	private static final String PASSWORD = "secret1";
	/**
	 * Set only by openGroupList; tests that never open the list leave it null, which closeMain
	 * checks.
	 */
	private ActivityController<MainActivity> main;

	@After
	public void closeMain() {
		// CameraFragment is one instance for the process: the next MainActivity can show it only
		// once this one is gone.
		if (main != null) {
			// The lifecycle is walked down in order, since destroy is only reachable after stop.
			main.pause().stop().destroy();
		}
	}

	@Test
	public void groupListComesFromServerThenFromLocalCopyPullRefetchesTypingFiltersTapOpensMembers() throws Exception {
		LoginResponse friend = signIn(uniqueName("gfriend"), PASSWORD);
		LoginResponse me = signIn(uniqueName("glister"), PASSWORD);
		// One group owned by me and one owned by the friend, each with me in it, so the list must
		// show groups the user owns and groups the user only belongs to.
		createOnServer(me, "Alpha club", friend.uuid);
		createOnServer(friend, "Beta club", me.uuid);

		ActivityController<GroupListActivity> list = openGroupList();
		AbsListView rows = (AbsListView) list.get().findViewById(R.id.lv_list);
		// Waits on the on-screen child count because names reads visible children, not the
		// adapter.
		assertTrue(idleUntil(() -> rows.getChildCount() == 2, 10000));
		assertEquals(Arrays.asList("Alpha club", "Beta club"), names(rows));
		// The first load also writes the local copy, so it holds both groups.
		assertEquals(2, LocalDataStore.loadGroupList(list.get()).size());

		// Gamma exists only on the server; re-entering the screen must not fetch it.
		createOnServer(friend, "Gamma club", me.uuid);
		list.pause().resume();
		// Waits for the progress bar to be gone, so the count of 2 is read after loading ends, not
		// before it starts.
		assertTrue(idleUntil(() -> isLoaded(list.get()), 10000));
		assertEquals("the local copy is shown after the first time", 2, rows.getAdapter().getCount());

		// A pull refetches from the server, bringing in Gamma for 3 rows.
		pull(list.get().findViewById(R.id.pull_view_main));
		assertTrue(idleUntil(() -> rows.getChildCount() == 3, 10000));

		EditText search = (EditText) list.get().findViewById(R.id.et_keyword);
		// "gam" matches only "Gamma club", so the filter ignores case.
		search.setText("gam");
		assertTrue(idleUntil(() -> rows.getChildCount() == 1, 5000));
		assertEquals(Collections.singletonList("Gamma club"), names(rows));
		search.setText("");
		assertTrue(idleUntil(() -> rows.getChildCount() == 3, 5000));

		// With the filter cleared the order is Alpha, Beta, Gamma, so index 2 is Gamma.
		rows.getChildAt(2).performClick();
		Intent members = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(GroupMembersActivity.class.getName(), members.getComponent().getClassName());
		// The tapped Group travels as the serializable "group" extra, and its sort key carries the
		// name.
		assertEquals("Gamma club", ((Group) members.getSerializableExtra("group")).getSortKey());

		// left everywhere else, the user pulls an empty list
		for (StandInServer.UserGroup group : server().groups()) {
			// Server state is changed directly, so the next pull returns no groups for this user.
			group.members.remove(me.uuid);
		}
		pull(list.get().findViewById(R.id.pull_view_main));
		assertTrue(idleUntil(() -> list.get().getString(R.string.no_groups_data)
				.equals(ShadowToast.getTextOfLatestToast()), 10000));
		// An empty reply empties the adapter rather than leaving the earlier rows.
		assertEquals(0, rows.getAdapter().getCount());
	}

	@Test
	public void createGroupNeedsANameThenCreatesItOnTheServerWithTheTickedFriendsAndTheUser() throws Exception {
		LoginResponse ann = signIn(uniqueName("ann"), PASSWORD);
		LoginResponse bob = signIn(uniqueName("bob"), PASSWORD);
		LoginResponse me = signIn(uniqueName("gmaker"), PASSWORD);
		// After this the select screen lists exactly ann and bob.
		befriend(me, ann, bob);

		ActivityController<GroupListActivity> list = openGroupList();
		// The new user has no groups; waiting for the toast makes sure loading finished before the
		// tap.
		assertTrue(idleUntil(() -> list.get().getString(R.string.no_groups_data)
				.equals(ShadowToast.getTextOfLatestToast()), 10000));
		list.get().findViewById(R.id.iv_next).performClick();
		SelectIntoGroupActivity select = follow(list.get(), SelectIntoGroupActivity.class).get();
		AbsListView friends = (AbsListView) select.findViewById(R.id.lv_list);
		assertTrue(idleUntil(() -> friends.getChildCount() == 2, 10000));

		Button add = (Button) select.findViewById(R.id.btn_add);
		// With no name typed the screen refuses before any request, so the toast is already there
		// without waiting.
		add.performClick();
		assertEquals(select.getString(R.string.request_group_name), ShadowToast.getTextOfLatestToast());

		EditText groupName = (EditText) select.findViewById(R.id.et_group_name);
		tapRow(friends, ann.nickname);
		// The button label counts the ticked friends: one tick appends "(1)".
		assertEquals(select.getString(R.string.btn_text_add) + "(1)", add.getText().toString());
		// A blank name passes the screen's own check and reaches the server, which refuses it; the
		// screen stays open.
		groupName.setText("  ");
		add.performClick();
		assertTrue("the server refuses a blank name", idleUntil(() -> select.getString(R.string.add_group_failure)
				.equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(select.isFinishing());
		String name = uniqueName("Hikers");
		groupName.setText(name);
		add.performClick();
		assertTrue(idleUntil(select::isFinishing, 10000));
		assertEquals(select.getString(R.string.add_group_successful), ShadowToast.getTextOfLatestToast());
		StandInServer.UserGroup made = groupNamed(name);
		assertEquals(me.uuid, made.owner);
		// The owner is added even though only ann was ticked, and bob, left unticked, is absent.
		assertEquals(new HashSet<>(Arrays.asList(me.uuid, ann.uuid)), made.members);

		list.pause().resume();
		AbsListView rows = (AbsListView) list.get().findViewById(R.id.lv_list);
		// Re-entering the list shows the new group, replacing the earlier empty result.
		assertTrue(idleUntil(() -> names(rows).equals(Collections.singletonList(name)), 10000));
	}

	@Test
	public void membersComeFromServerAndTheOwnerAddsRemovesAndDeletes() throws Exception {
		LoginResponse ann = signIn(uniqueName("ann"), PASSWORD);
		LoginResponse bob = signIn(uniqueName("bob"), PASSWORD);
		LoginResponse me = signIn(uniqueName("gowner"), PASSWORD);
		befriend(me, ann, bob);
		String name = uniqueName("Team");
		// The owner passes only ann, yet the grid below shows the owner too, so the server adds
		// the owner.
		String id = createOnServer(me, name, ann.uuid);

		GroupMembersActivity members = openMembers(0);
		AbsListView grid = (AbsListView) members.findViewById(R.id.gv_group_members);
		assertTrue(idleUntil(() -> grid.getChildCount() == 4, 10000));
		assertEquals("the members, then the + and - cells", Arrays.asList(me.nickname, ann.nickname, "", ""), names(grid));
		assertEquals(View.VISIBLE, members.findViewById(R.id.btn_delete_group).getVisibility());

		// "+": the group's name is fixed and its members ticked; ticking bob adds him.
		grid.getChildAt(2).performClick();
		// The + cell comes right after the two members, at index 2.
		SelectIntoGroupActivity select = follow(members, SelectIntoGroupActivity.class).get();
		EditText groupName = (EditText) select.findViewById(R.id.et_group_name);
		assertEquals(name, groupName.getText().toString());
		// In add mode the name is disabled, so an existing group can't be renamed here.
		assertFalse(groupName.isEnabled());
		AbsListView friends = (AbsListView) select.findViewById(R.id.lv_list);
		assertTrue(idleUntil(() -> friends.getChildCount() == 2, 10000));
		// Current members arrive ticked, so the request carries them along with the new ticks.
		assertTrue(((CheckBox) row(friends, ann.nickname).findViewById(R.id.cb_select)).isChecked());
		tapRow(friends, bob.nickname);
		select.findViewById(R.id.btn_add).performClick();
		assertTrue(idleUntil(select::isFinishing, 10000));
		assertTrue(groupNamed(name).members.contains(bob.uuid));
		// After adding, the select screen starts a fresh members screen, so grid2 is read from
		// that new activity.
		members = follow(select, GroupMembersActivity.class).get();
		AbsListView grid2 = (AbsListView) members.findViewById(R.id.gv_group_members);
		// Three members push the + and - cells to indexes 3 and 4.
		assertTrue(idleUntil(() -> names(grid2).equals(Arrays.asList(me.nickname, ann.nickname, bob.nickname, "", "")), 10000));

		// "-": members show the remove mark, and a tap on one removes them.
		grid2.getChildAt(4).performClick();
		// Index 4 is the - cell, and remove mode shows a bin mark on each member.
		assertTrue(idleUntil(() -> row(grid2, ann.nickname).findViewById(R.id.iv_bin).getVisibility() == View.VISIBLE, 5000));
		// In remove mode a tap on a member removes them on the server.
		row(grid2, ann.nickname).performClick();
		assertTrue(idleUntil(() -> !names(grid2).contains(ann.nickname), 10000));
		assertFalse(groupNamed(name).members.contains(ann.uuid));

		members.findViewById(R.id.btn_delete_group).performClick();
		assertTrue(idleUntil(members::isFinishing, 10000));
		assertNull(groupNamed(name));
		// Deleting also drops the group, keyed by its id, from the local list.
		assertFalse(LocalDataStore.loadGroupList(members).containsKey(id));
	}

	@Test
	public void aMemberWhoIsNotTheOwnerSeesNoDeleteAndNoAddOrRemoveCells() throws Exception {
		LoginResponse owner = signIn(uniqueName("gboss"), PASSWORD);
		LoginResponse me = signIn(uniqueName("gmember"), PASSWORD);
		// Here the user is only a member; the other user owns the group.
		createOnServer(owner, uniqueName("Club"), me.uuid);

		GroupMembersActivity members = openMembers(0);
		AbsListView grid = (AbsListView) members.findViewById(R.id.gv_group_members);
		// Two cells only: a non-owner gets no + or - cells.
		assertTrue(idleUntil(() -> grid.getChildCount() == 2, 10000));
		assertEquals(Arrays.asList(owner.nickname, me.nickname), names(grid));
		assertEquals(View.GONE, members.findViewById(R.id.btn_delete_group).getVisibility());

		// opened with no group, the screen shows no name and no delete
		GroupMembersActivity none = Robolectric.buildActivity(GroupMembersActivity.class).setup().get();
		// Built with no intent, so there is no group extra and the name stays empty.
		assertEquals("", ((TextView) none.findViewById(R.id.tv_group_name)).getText().toString());
		assertEquals(View.GONE, none.findViewById(R.id.btn_delete_group).getVisibility());
	}

	@Test
	public void membersAreRemovedOnlyInRemoveModeAndTheOwnerCannotRemoveHimself() throws Exception {
		LoginResponse ann = signIn(uniqueName("ann"), PASSWORD);
		LoginResponse me = signIn(uniqueName("gkeeper"), PASSWORD);
		String name = uniqueName("Keep");
		createOnServer(me, name, ann.uuid);

		GroupMembersActivity members = openMembers(0);
		AbsListView grid = (AbsListView) members.findViewById(R.id.gv_group_members);
		assertTrue(idleUntil(() -> grid.getChildCount() == 4, 10000));
		// Tapped before remove mode, which must do nothing; the end of the test checks ann is
		// still a member.
		row(grid, ann.nickname).performClick();
		// With two members, index 3 is the - cell.
		grid.getChildAt(3).performClick();
		// The owner tapping himself in remove mode gets the problem toast, and the server keeps
		// both members.
		row(grid, me.nickname).performClick();
		assertTrue(idleUntil(() -> members.getString(R.string.occurred_problem).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(new HashSet<>(Arrays.asList(me.uuid, ann.uuid)), groupNamed(name).members);
		assertEquals(Arrays.asList(me.nickname, ann.nickname, "", ""), names(grid));
	}

	@Test
	public void aGroupDeletedElsewhereCanNeitherBeDeletedNorGetMembersAndTheScreensStay() throws Exception {
		LoginResponse ann = signIn(uniqueName("ann"), PASSWORD);
		LoginResponse bob = signIn(uniqueName("bob"), PASSWORD);
		LoginResponse me = signIn(uniqueName("gloser"), PASSWORD);
		befriend(me, ann, bob);
		String id = createOnServer(me, uniqueName("Gone"), ann.uuid);

		GroupMembersActivity members = openMembers(0);
		AbsListView grid = (AbsListView) members.findViewById(R.id.gv_group_members);
		assertTrue(idleUntil(() -> grid.getChildCount() == 4, 10000));
		// Deletes the group directly through the task, as another device would; the future yields
		// true on success.
		DeleteGroupTask elsewhere = new DeleteGroupTask(members);
		elsewhere.setGroupId(id);
		assertTrue(elsewhere.execute().get(10, TimeUnit.SECONDS));

		Button delete = (Button) members.findViewById(R.id.btn_delete_group);
		// The group is already gone, so this delete fails: the screen stays open and the button
		// shows its normal label.
		delete.performClick();
		assertTrue(idleUntil(() -> members.getString(R.string.occurred_problem).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(members.isFinishing());
		assertEquals(members.getString(R.string.delete_group), delete.getText().toString());

		// The + cell still opens the select screen for the deleted group.
		grid.getChildAt(2).performClick();
		SelectIntoGroupActivity select = follow(members, SelectIntoGroupActivity.class).get();
		AbsListView friends = (AbsListView) select.findViewById(R.id.lv_list);
		assertTrue(idleUntil(() -> friends.getChildCount() == 2, 10000));
		tapRow(friends, bob.nickname);
		select.findViewById(R.id.btn_add).performClick();
		// Adding to a group that no longer exists fails, and the select screen stays open.
		assertTrue(idleUntil(() -> select.getString(R.string.add_group_failure).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(select.isFinishing());
	}

	// ---- helpers ----

	/** Starts the signed-in app and taps camera menu > Groups. */
	private ActivityController<GroupListActivity> openGroupList() {
		// setup runs the activity up to resumed; the controller is kept in main for closeMain.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		ViewGroup menu = (ViewGroup) main.get().findViewById(R.id.multiple_actions);
		// The menu is expanded first, as a user would, before its items are tapped.
		menu.findViewById(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button).performClick();
		for (int i = 0; i < menu.getChildCount(); i++) {
			View.OnClickListener listener = shadowOf(menu.getChildAt(i)).getOnClickListener();
			// Items are found by their listener's class name, as they have no ids here; if none
			// matches, follow fails on a null intent.
			if (listener != null && listener.getClass().getSimpleName().equals("GroupListClickListener")) {
				menu.getChildAt(i).performClick();
			}
		}
		return follow(main.get(), GroupListActivity.class);
	}

	/** Opens the group list and taps the group in the given row. */
	private GroupMembersActivity openMembers(int position) throws Exception {
		ActivityController<GroupListActivity> list = openGroupList();
		AbsListView rows = (AbsListView) list.get().findViewById(R.id.lv_list);
		// Waits until the requested row exists, so position 0 needs at least one group.
		assertTrue(idleUntil(() -> rows.getChildCount() > position, 10000));
		rows.getChildAt(position).performClick();
		return follow(list.get(), GroupMembersActivity.class).get();
	}

	private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		// Robolectric hands out started intents in order and removes each one it returns, so each
		// call sees the next screen.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Building from the started intent passes its extras, such as the group, to the new
		// activity.
		return Robolectric.buildActivity(type, next).setup();
	}

	private static boolean isLoaded(Activity screen) {
		return screen.findViewById(R.id.pb_loading).getVisibility() == View.GONE;
	}

	/** The names the rows or cells on screen show. */
	private static List<String> names(AbsListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Every row or cell must have a tv_name; the + and - cells give "".
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
		}
		return names;
	}

	private static View row(AbsListView list, String name) {
		// Only visible children are searched; an absent name gives index -1, and getChildAt then
		// returns null.
		return list.getChildAt(names(list).indexOf(name));
	}

	/** Taps a friend row where the user does, on its item area. */
	private static void tapRow(AbsListView list, String name) {
		row(list, name).findViewById(R.id.layout_item).performClick();
	}

	/** Drags the pull-to-refresh layout down past its distance and lets go. */
	private static void pull(View layout) {
		// Events share one down time and are stamped 10 ms apart.
		long t = SystemClock.uptimeMillis();
		// At x 50, a down at y 5, a small move, a long move to 400, then release there.
		float[] ys = { 5, 40, 400, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0));
		}
	}

	/** Each friend asks the user and the user accepts, through the app's tasks; me stays signed in. */
	private static void befriend(LoginResponse me, LoginResponse... friends) throws Exception {
		for (LoginResponse friend : friends) {
			// The tasks act as whoever LocalDataStore holds, so the friend's uuid and token go in
			// first to send the request.
			LocalDataStore.setUuid(friend.uuid);
			LocalDataStore.setToken(friend.token);
			new RequestAddFriendTask().execute(me.uuid, "hi").get(10, TimeUnit.SECONDS);
			// Switching back before accepting also leaves me signed in when the loop ends.
			LocalDataStore.setUuid(me.uuid);
			LocalDataStore.setToken(me.token);
			new AcceptFriendRequestTask().execute(friend.uuid).get(10, TimeUnit.SECONDS);
		}
		// Checked on the server, so each friendship went through.
		assertEquals(friends.length, server().friendsOf(me.uuid).size());
	}

	/** Creates a group on the server as owner, with the app's own messages; returns its id. */
	private static String createOnServer(LoginResponse owner, String name, String... members) throws Exception {
		Bundle3 request = new Bundle3();
		request.session.uuid = owner.uuid;
		request.session.token = owner.token;
		request.label = name;
		// The owner isn't passed among the members; the server adds them.
		request.tags = new ArrayList<>(Arrays.asList(members));
		Pair reply = new Pair();
		// Posts the serialized request with a 5000 ms timeout; in the parsed reply, first carries
		// the status and second the new group.
		reply.parseFrom(HttpUtils.post("http://203.0.113.1:80/client/userGroup/create.do",
				Collections.singletonList(new Header("Content-Type", "binary/octet-stream")), request.toByteArray(), 5000));
		assertEquals(StandInServer.GROUP_CREATE_OK, reply.first.code);
		return reply.second.id;
	}

	private static StandInServer.UserGroup groupNamed(String name) {
		// Linear search by name, returning the first match; names are unique through uniqueName.
		for (StandInServer.UserGroup group : server().groups()) {
			if (group.name.equals(name)) {
				return group;
			}
		}
		// Null means no group by that name, which the delete tests rely on.
		return null;
	}
}
