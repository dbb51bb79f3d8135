package com.beldefen.android;

import static com.beldefen.android.AppTestSupport.idleUntil;
import static com.beldefen.android.AppTestSupport.server;
import static com.beldefen.android.AppTestSupport.signIn;
import static com.beldefen.android.AppTestSupport.uniqueName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.beldefen.android.task.AddFriendTask2;
import com.client.api.protocol.message.model.LoginResponse;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

/** Issue 8: the group list, creating a group, and a group's members, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

	private static final String PASSWORD = "secret1";
	private ActivityController<MainActivity> main;

	@After
	public void closeMain() {
		// CameraFragment is one instance for the process: the next MainActivity can take it only
		// once this one is gone.
		if (main != null) {
			main.pause().stop().destroy();
		}
	}

	@Test
	public void groupListComesFromServerThenFromLocalCopyPullRefetchesTypingFiltersTapOpensMembers() throws Exception {
		LoginResponse friend = signIn(uniqueName("gfriend"), PASSWORD);
		LoginResponse me = signIn(uniqueName("glister"), PASSWORD);
		createOnServer(me, "Alpha club", friend.uuid);
		createOnServer(friend, "Beta club", me.uuid);

		ActivityController<GroupListActivity> list = openGroupList();
		AbsListView rows = (AbsListView) list.get().findViewById(R.id.lv_list);
		assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 2, 10000));
		assertEquals(Arrays.asList("Alpha club", "Beta club"), rowTexts(rows));
		assertEquals(2, LocalDataStore.loadGroupList(list.get()).size());

		createOnServer(friend, "Gamma club", me.uuid);
		list.pause().resume();
		idleUntil(() -> false, 500);
		assertEquals("the local copy is used after the first time", 2, rows.getAdapter().getCount());

		pull(list.get().findViewById(R.id.pull_view_main));
		assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 3, 10000));

		((EditText) list.get().findViewById(R.id.et_keyword)).setText("gam");
		assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 1, 5000));
		assertEquals(Collections.singletonList("Gamma club"), rowTexts(rows));

		rows.getChildAt(0).performClick();
		Intent members = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(GroupMembersActivity.class.getName(), members.getComponent().getClassName());
		assertEquals("Gamma club", ((Group) members.getSerializableExtra("group")).getSortKey());
	}

	@Test
	public void createGroupNeedsANameThenCreatesItWithTheTickedFriendsAndTheUser() throws Exception {
		LoginResponse ann = signIn(uniqueName("ann"), PASSWORD);
		LoginResponse bob = signIn(uniqueName("bob"), PASSWORD);
		LoginResponse me = signIn(uniqueName("gmaker"), PASSWORD);
		befriend(me, ann, bob);

		ActivityController<GroupListActivity> list = openGroupList();
		idleUntil(() -> false, 500);
		list.get().findViewById(R.id.iv_next).performClick();
		SelectIntoGroupActivity select = follow(list.get(), SelectIntoGroupActivity.class).get();
		AbsListView friends = (AbsListView) select.findViewById(R.id.lv_list);
		assertTrue(idleUntil(() -> friends.getAdapter().getCount() == 2 && friends.getChildCount() == 2, 10000));

		Button add = (Button) select.findViewById(R.id.btn_add);
		add.performClick();
		assertEquals(select.getString(R.string.request_group_name), ShadowToast.getTextOfLatestToast());

		String name = uniqueName("Hikers");
		((EditText) select.findViewById(R.id.et_group_name)).setText(name);
		friends.getChildAt(rowTexts(friends).indexOf(ann.nickname)).findViewById(R.id.layout_item).performClick();
		assertEquals(select.getString(R.string.btn_text_add) + "(1)", add.getText().toString());
		add.performClick();
		assertTrue(idleUntil(select::isFinishing, 10000));
		assertEquals(select.getString(R.string.add_group_successful), ShadowToast.getTextOfLatestToast());

		StandInServer.UserGroup made = groupNamed(name);
		assertEquals(me.uuid, made.owner);
		assertEquals(new java.util.HashSet<>(Arrays.asList(me.uuid, ann.uuid)), made.members);

		list.pause().resume();
		AbsListView rows = (AbsListView) list.get().findViewById(R.id.lv_list);
		assertTrue(idleUntil(() -> rowTexts(rows).contains(name), 10000));
	}

	@Test
	public void membersComeFromServerOwnerAddsRemovesAndDeletes() throws Exception {
		LoginResponse ann = signIn(uniqueName("ann"), PASSWORD);
		LoginResponse bob = signIn(uniqueName("bob"), PASSWORD);
		LoginResponse me = signIn(uniqueName("gowner"), PASSWORD);
		befriend(me, ann, bob);
		String name = uniqueName("Team");
		String id = createOnServer(me, name, ann.uuid);

		ActivityController<GroupListActivity> list = openGroupList();
		AbsListView rows = (AbsListView) list.get().findViewById(R.id.lv_list);
		assertTrue(idleUntil(() -> rows.getChildCount() == 1, 10000));
		rows.getChildAt(0).performClick();
		GroupMembersActivity members = follow(list.get(), GroupMembersActivity.class).get();
		AbsListView grid = (AbsListView) members.findViewById(R.id.gv_group_members);
		assertTrue(idleUntil(() -> grid.getChildCount() == 4, 10000));
		assertEquals(Arrays.asList(me.nickname, ann.nickname, "", ""), rowTexts(grid));
		assertEquals(View.VISIBLE, members.findViewById(R.id.btn_delete_group).getVisibility());

		// "+": the group's name is fixed and its members ticked; ticking bob adds him.
		grid.getChildAt(2).performClick();
		SelectIntoGroupActivity select = follow(members, SelectIntoGroupActivity.class).get();
		EditText groupName = (EditText) select.findViewById(R.id.et_group_name);
		assertEquals(name, groupName.getText().toString());
		assertFalse(groupName.isEnabled());
		AbsListView friends = (AbsListView) select.findViewById(R.id.lv_list);
		assertTrue(idleUntil(() -> friends.getChildCount() == 2, 10000));
		View annRow = friends.getChildAt(rowTexts(friends).indexOf(ann.nickname));
		assertTrue(((CheckBox) annRow.findViewById(R.id.cb_select)).isChecked());
		friends.getChildAt(rowTexts(friends).indexOf(bob.nickname)).findViewById(R.id.layout_item).performClick();
		select.findViewById(R.id.btn_add).performClick();
		assertTrue(idleUntil(select::isFinishing, 10000));
		assertTrue(server().groups().stream().filter(g -> g.id.equals(id)).findFirst().get().members.contains(bob.uuid));

		members = follow(select, GroupMembersActivity.class).get();
		AbsListView grid2 = (AbsListView) members.findViewById(R.id.gv_group_members);
		assertTrue(idleUntil(() -> rowTexts(grid2).contains(bob.nickname), 10000));

		// "-": a tap on a member removes them.
		grid2.getChildAt(rowTexts(grid2).size() - 1).performClick();
		idleUntil(() -> false, 300);
		grid2.getChildAt(rowTexts(grid2).indexOf(ann.nickname)).performClick();
		assertTrue(idleUntil(() -> !rowTexts(grid2).contains(ann.nickname), 10000));
		assertFalse(groupNamed(name).members.contains(ann.uuid));

		// Delete group.
		Button delete = (Button) members.findViewById(R.id.btn_delete_group);
		delete.performClick();
		GroupMembersActivity shown = members;
		assertTrue(idleUntil(shown::isFinishing, 10000));
		assertEquals(null, groupNamed(name));
	}

	// ---- helpers ----

	/** Starts the signed-in app and taps camera menu > Groups. */
	private ActivityController<GroupListActivity> openGroupList() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		ViewGroup menu = (ViewGroup) main.get().findViewById(R.id.multiple_actions);
		View groups = null;
		for (int i = 0; i < menu.getChildCount(); i++) {
			View.OnClickListener l = shadowOf(menu.getChildAt(i)).getOnClickListener();
			if (l != null && l.getClass().getSimpleName().equals("GroupListClickListener")) {
				groups = menu.getChildAt(i);
			}
		}
		assertNotNull(groups);
		groups.performClick();
		return follow(main.get(), GroupListActivity.class);
	}

	private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup();
	}

	private static List<String> rowTexts(AbsListView list) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
		}
		return texts;
	}

	/** Drags the pull-to-refresh layout down and lets go. */
	private static void pull(View layout) {
		long t = SystemClock.uptimeMillis();
		float[] ys = { 5, 40, 400, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0));
		}
	}

	/** Each friend asks the user, and the user accepts, through the app's tasks. */
	private static void befriend(LoginResponse me, LoginResponse... friends) throws Exception {
		for (LoginResponse friend : friends) {
			LocalDataStore.setUuid(friend.uuid);
			LocalDataStore.setToken(friend.token);
			new AddFriendTask2().execute(me.uuid, "hi").get(10, TimeUnit.SECONDS);
			LocalDataStore.setUuid(me.uuid);
			LocalDataStore.setToken(me.token);
			new AcceptFriendRequestTask().execute(friend.uuid).get(10, TimeUnit.SECONDS);
		}
		assertEquals(friends.length, server().friendsOf(me.uuid).size());
	}

	/** Creates a group on the server as owner, with the app's own messages; returns its id. */
	private static String createOnServer(LoginResponse owner, String name, String... members) throws Exception {
		Bundle3 request = new Bundle3();
		request.entry.uuid = owner.uuid;
		request.entry.token = owner.token;
		request.label = name;
		request.tags = new ArrayList<>(Arrays.asList(members));
		Pair reply = new Pair();
		reply.parseFrom(HttpUtils.post("http://203.0.113.1:80/client/userGroup/create.do",
				Collections.singletonList(new Header("Content-Type", "binary/octet-stream")), request.toByteArray(), 5000));
		assertEquals(StandInServer.GROUP_CREATE_OK, reply.first.code);
		return reply.second.alias;
	}

	private static StandInServer.UserGroup groupNamed(String name) {
		for (StandInServer.UserGroup group : server().groups()) {
			if (group.name.equals(name)) {
				return group;
			}
		}
		return null;
	}
}
