/*
 * Adds selected users to an existing group on the server and, on success, mirrors the change in
 * the locally stored group list. The caller sets the group, the selected users and the listener
 * before execute. doInBackground posts a Summary naming the group and carrying the users'
 * identifiers. onPostExecute hands onFinish the updated Group, or null when the reply code differs
 * or anything throws. The group map is loaded from LocalDataStore before the request and saved
 * back only on success.
 */
package com.beldefen.android.task;

import android.content.Context;
import android.os.AsyncTask;

import com.app.client.api.data.model.Bundle2;
import com.app.client.api.data.model.Summary;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.model.Group;
import com.beldefen.android.storage.LocalDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddUserToGroupTask extends AsyncTask<Void, Object, Group>{
	
	private List selectedUsers;
	private List groupMembers;
	private Group group;
	
	private AddUserToGroupListener listener;
	
	private Context context;

	public AddUserToGroupTask(Context context) {
		this.selectedUsers = new ArrayList<BaseItem>();
		this.groupMembers = new ArrayList<BaseItem>();
		this.context = context;
	}
	
	
	@Override
	protected Group doInBackground(Void... params) {
		return addUsers(params);
	}
	
	@Override
	protected void onPostExecute(Group result) {
		deliverResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}
	
	public void setListener(AddUserToGroupListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Must be called before execute; without it group stays null, group.getName() throws inside
	 * addUsers and the result is null.
	 */
	public void setGroup(Group group) {
		this.group = group;
		groupMembers = this.group.getEntries();
	}
	
	public void setSelectedUsers(List selectedUsers) {
		this.selectedUsers = selectedUsers;
	}
	
	protected Group addUsers(Void... params) {
		
		Group addedGroup = null;
		
		Bundle2 reply = new Bundle2();
		List<String> tags = new ArrayList<String>();
		HashMap groupList = LocalDataStore.loadGroupList(context);
		
		try {
			Summary summary = new Summary();
			summary.node.uuid = LocalDataStore.getUuid();
			summary.node.token = LocalDataStore.getToken();
			summary.title = group.getName();
			
			// size is reused below, so the users appended locally are exactly the ones sent. Each
			// element must be a BaseItem, or the cast throws and the task yields null.
			int size = selectedUsers.size();
			for (int i = 0; i < size; i++) {
				BaseItem item = (BaseItem)selectedUsers.get(i);
				tags.add(item.getIdentifier());
			}
			
			summary.tags = tags;
			
			byte[] data = summary.toByteArray();
			
			List<Header> headers = new ArrayList<Header>();
			headers.add(new Header("Content-Type", "binary/octet-stream"));
			
			byte[] bytes = HttpUtils.post("http://203.0.113.1:80/client/userGroup/addUser.do", headers, data, 20 * 1000);
			reply.parseFrom(bytes);
			
			if (reply.entry.code == 0x00040400) {
				// The trailing "+" and "-" entries are taken off and appended again after the new members.
				boolean hasControlRow = false;
				// Example: entries [a, b, +, -] with one new user c become [a, b, c, +, -]. A list
				// with fewer than two entries just gets the users appended, with no control row
				// added back.
				if (groupMembers.size() >= 2) {
					groupMembers.remove(groupMembers.size() - 1);
					groupMembers.remove(groupMembers.size() - 1);
					hasControlRow = true;
				}
				
				for (int i = 0; i < size; i++) {
					groupMembers.add(selectedUsers.get(i));
				}
				
				if (hasControlRow) {
					BaseItem plus = new BaseItem();
					plus.setArtist("+");
					plus.setName("");
					BaseItem minus = new BaseItem();
					minus.setArtist("-");
					minus.setName("");
					
					groupMembers.add(plus);
					groupMembers.add(minus);
				}
				
				group.setEntries(groupMembers);
				
				groupList.remove(group.getName());
				groupList.put(group.getName(), group);
				LocalDataStore.saveGroupList(context, groupList);
				addedGroup = group;
			}
		} catch(Exception e) {
			e.printStackTrace();
		} 
		
		return addedGroup;
	}
	
	protected void deliverResult(Group group) {
		if (listener != null) {
			listener.onFinish(group);
		}
	}
}
