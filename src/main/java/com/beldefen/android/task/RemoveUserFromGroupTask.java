/*
 * Removes one user from a group on the server and, on success, from the group's stored member
 * list. Set the group, the user and the listener before execute. removeUser posts a Record2 with
 * the stored uuid and token, the group name and the user's identifier. On the expected reply code
 * it drops the user from the members, writes the group back into the stored map and returns it.
 * Any other code or an exception gives null.
 */
package com.beldefen.android.task;

import android.content.Context;
import android.os.AsyncTask;

import com.app.client.api.data.model.Holder2;
import com.app.client.api.data.model.Record2;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.model.Group;
import com.beldefen.android.storage.LocalDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemoveUserFromGroupTask extends AsyncTask<Void, Object, Group>{
	
	
	private List groupMembers;
	private Group group;
	private BaseItem user;
	
	private RemoveUserFromGroupListener listener;
	
	private Context context;

	public RemoveUserFromGroupTask(Context context) {
		this.groupMembers = new ArrayList<BaseItem>();
		this.context = context;
	}
	
	
	@Override
	protected Group doInBackground(Void... params) {
		return removeUser(params);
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
	
	public void setListener(RemoveUserFromGroupListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Must be called before execute, because removeUser reads the group name and its entries list;
	 * a null group throws there and yields null.
	 */
	public void setGroup(Group group) {
		this.group = group;
		groupMembers = this.group.getEntries();
	}
	
	public void setUser(BaseItem user) {
		this.user = user;
	}
	
	protected Group removeUser(Void... params) {
		
		Group removedGroup = null;
		
		Holder2 holder = new Holder2();
		List<String> tags = new ArrayList<String>();
		HashMap groupList = LocalDataStore.loadGroupList(context);
		
		try {
			Record2 record = new Record2();
			record.head.uuid = LocalDataStore.getUuid();
			record.head.token = LocalDataStore.getToken();
			record.title = group.getName();
			
			tags.add(user.getIdentifier());
			
			record.tags = tags;
			
			byte[] data = record.toByteArray();
			
			List<Header> headers = new ArrayList<Header>();
			headers.add(new Header("Content-Type", "binary/octet-stream"));
			
			byte[] bytes = HttpUtils.post("http://203.0.113.1:80/client/userGroup/deleteUser.do", headers, data, 20 * 1000);
			holder.parseFrom(bytes);
			
			if (holder.value.code == 0x00040500) {
				// List.remove(Object) matches with equals, so the entry removed is whichever one
				// equals the given BaseItem. When none does, the list is unchanged, but the group
				// is still saved and returned.
				groupMembers.remove(user);
				group.setEntries(groupMembers);
				
				groupList.remove(group.getName());
				groupList.put(group.getName(), group);
				LocalDataStore.saveGroupList(context, groupList);
				removedGroup = group;
			}
		} catch(Exception e) {
		} 
		
		return removedGroup;
	}
	
	protected void deliverResult(Group group) {
		if (listener != null) {
			listener.onFinish(group);
		}
	}
}
