/*
 * A screen that shows one group, passed in as a serialized Group under the "group" extra, with its
 * name and a grid of members. updateGroup puts the group into GroupContactAdapter and starts
 * GroupFriendListTask to load the members. It runs from setup and again whenever a result arrives
 * with request code 1. A delete button shows only when the group's label equals the stored user
 * uuid, and it runs DeleteGroupTask with the group's name as the id.
 */
package com.beldefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.adapter.GroupContactAdapter;
import com.beldefen.android.model.Group;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.task.DeleteGroupTask;
import com.beldefen.android.task.GroupFriendListTask;
import com.beldefen.android.util.EventNames;

/**
 * 群成员列表
 */
public class GroupMembersActivity extends TitleBarActivity implements View.OnClickListener {

    private TextView groupNameText;
    private GridView membersGrid;
    private static String TAG = "GroupMembersActivity";

    Button deleteButton;

    Group group;

    GroupContactAdapter membersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_members_activity);
        init(GroupMembersActivity.this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // The group stays null if no extras are passed; initViews checks for this and then
            // hides the delete button and shows an empty name.
            group = (Group)bundle.getSerializable("group");
        }
        initViews();
    }

    private void initViews() {
        deleteButton = (Button)this.findViewById(R.id.btn_delete_group);
        deleteButton.setOnClickListener(this);
        // Only shown when the group's label matches the current user's uuid. With no group, or a
        // label that differs, the button is GONE and cannot be tapped.
        if (group != null && group.getLabel().equals(LocalDataStore.getUuid())) {
            deleteButton.setVisibility(View.VISIBLE);
        }else {
            deleteButton.setVisibility(View.GONE);
        }
        groupNameText = (TextView)this.findViewById(R.id.tv_group_name);

        // The title shows the group's sort key; with no group it falls back to an empty string.
        groupNameText.setText(group==null?"":group.getSortKey());
        membersGrid = (GridView)this.findViewById(R.id.gv_group_members);
        membersAdapter = new GroupContactAdapter(this);
        // The remove-request listener is set before the adapter is attached, so member tiles get
        // it from their first draw.
        membersAdapter.setRemoveRequestListener(new GroupMemberRemoveRequestListener(this));
        membersGrid.setAdapter(membersAdapter);

        if (group != null) {
            updateGroup(group);
        }
    }

    void updateGroup(Group group) {
        // The adapter gets the group and redraws at once, before the member fetch started below
        // has reported back.
        membersAdapter.setGroup(group);
        membersAdapter.notifyDataSetChanged();
        GroupFriendListTask groupFriendListTask = new GroupFriendListTask(GroupMembersActivity.this);
        groupFriendListTask.setGroup(group);
        groupFriendListTask.setListener(new GroupMembersLoadListener(this));
        groupFriendListTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data Intent are ignored whatever their code; only request code 1 is
        // handled, and it must carry an "updated_group" extra.
        if (data != null)
        {
            switch (requestCode)
            {
                case 1:
                    Group group = (Group)data.getExtras().getSerializable("updated_group");
                    // The Group from the result goes to updateGroup, which gives it to the adapter
                    // and loads its members again; the group field read by the delete button stays
                    // as it was.
                    updateGroup(group);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cn.jpush.android.api.JPushInterface.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart(TAG);
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cn.jpush.android.api.JPushInterface.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_delete_group:
                // The click is logged as an analytics event before the delete task starts.
                com.umeng.analytics.MobclickAgent.onEvent(this, EventNames.btnDeleteGroupClick);
                DeleteGroupTask task = new DeleteGroupTask(this);
                task.setGroupId(group.getName());
                task.setListener(new GroupDeleteListener(this));
                task.execute();
                break;
        }
    }
}
