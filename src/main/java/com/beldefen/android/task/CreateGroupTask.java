/*
 * Creates a group on the server from a name and a member list, then stores the new group locally.
 * Set the name, the members and the listener before execute. createGroup posts a Bundle3 with the
 * stored uuid and token, the name and the member identifiers. On the expected reply code it builds
 * a Group from the reply's id and title, saves it into the group map and reports true. Any other
 * outcome, including an exception, ends in false.
 */
package com.beldefen.android.task;

import android.content.Context;
import android.os.AsyncTask;

import com.app.client.api.data.model.Bundle3;
import com.app.client.api.data.model.Pair;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.model.Group;
import com.beldefen.android.storage.LocalDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateGroupTask extends AsyncTask<Void, Object, Boolean>{
	
	private String groupName;
	private List members;
	
	private CreateGroupListener listener;
	
	private Context context;

	public CreateGroupTask(Context context) {
		this.members = new ArrayList<BaseItem>();
		this.context = context;
	}
	
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return createGroup(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}
	
	public void setListener(CreateGroupListener listener) {
		this.listener = listener;
	}
	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	/**
	 * The list is used directly: createGroup appends the "+" and "-" entries to it and stores it
	 * as the new group's entries.
	 */
	public void setMembers(List members) {
		this.members = members;
	}
	
	protected Boolean createGroup(Void... params) {
		
		Pair reply = new Pair();
		List<String> tags = new ArrayList<String>();
		HashMap groupList = LocalDataStore.loadGroupList(context);
		Boolean success = false;
		
		try {
			Bundle3 bundle = new Bundle3();
			bundle.session.uuid = LocalDataStore.getUuid();
			bundle.session.token = LocalDataStore.getToken();
			bundle.label = groupName;
			
			// Each element must be a BaseItem; a failed cast is swallowed by the catch and the
			// result is false.
			for (int i = 0; i < members.size(); i++) {
				BaseItem item = (BaseItem)members.get(i);
				tags.add(item.getIdentifier());
			}
			
			// The current user is always a member of the new group.
			if (!tags.contains(LocalDataStore.getUuid())) {
				tags.add(LocalDataStore.getUuid());
			}
			
			BaseItem plus = new BaseItem();
			plus.setArtist("+");
			plus.setName("");
			BaseItem minus = new BaseItem();
			minus.setArtist("-");
			minus.setName("");
			
			members.add(plus);
			members.add(minus);
			
			bundle.tags = tags;
			
			byte[] data = bundle.toByteArray();
			
			List<Header> headers = new ArrayList<Header>();
			headers.add(new Header("Content-Type", "binary/octet-stream"));
			
			byte[] bytes = HttpUtils.post("http://203.0.113.1:80/client/userGroup/create.do", headers, data, 20 * 1000);
			reply.parseFrom(bytes);
			
			if (reply.first.code == 0x00040100) {
				Group newGroup = new Group();
				// The reply's id becomes the group name, and so the key in the stored map, while
				// the requested name is not kept. The title goes to the sort key and the current
				// uuid to the label.
				newGroup.setName(reply.second.id);
				newGroup.setSortKey(reply.second.title);
				newGroup.setLabel(LocalDataStore.getUuid());
				newGroup.setEntries(members);
				
				groupList.put(newGroup.getName(), newGroup);
				
				LocalDataStore.saveGroupList(context, groupList);
				
				success = true;
			}
		}catch(Exception e) {
		} 
		
		return success;
	}
	
	protected void deliverResult(Boolean result) {
		if (listener != null) {
			listener.onFinish(result);
		}
	}
}
