/*
 * Asks the server to delete one or more groups and drops the deleted group from the local map.
 * deleteGroup gathers ids as its comment describes, adds groupId when it is not blank, and posts
 * the ids in a Catalog2 with the stored uuid and token. On the expected reply code it removes
 * groupId from the map and saves it. onPostExecute passes true or false to the listener.
 */
package com.beldefen.android.task;

import android.content.Context;
import android.os.AsyncTask;

import com.app.client.api.data.model.Catalog2;
import com.app.client.api.data.model.Wrapper;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.beldefen.android.model.Group;
import com.beldefen.android.storage.LocalDataStore;
import com.beldefen.android.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeleteGroupTask extends AsyncTask<Void, Object, Boolean>{
	
	
	private String groupId;
	/**
	 * An AsyncTask runs only once, so this list starts empty for each request and only deleteGroup
	 * fills it.
	 */
	private List groupIds;
	private boolean includeAllGroups;
	
	private DeleteGroupListener listener;
	
	private Context context;

	public DeleteGroupTask(Context context) {
		
	    this.groupIds = new ArrayList<String>();
	    this.includeAllGroups = false;
		this.context = context;
	}
	
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return deleteGroup(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}
	
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}
	
	public void setListener(DeleteGroupListener listener) {
		this.listener = listener;
	}
	
	/*
	 * When includeAllGroups is set, every locally stored group is put into the request as well.
	 */
	protected Boolean deleteGroup(Void... params) {
		
		HashMap groupMap = LocalDataStore.loadGroupList(context);
		
		if (includeAllGroups) {
			 List<Group> groups = new ArrayList<Group>(groupMap.values());
			 int size = groups.size();
			 for (int i = 0; i < size; i++) {
			     Group group = groups.get(i);
			     groupIds.add(group.getName());
			 }
		}
		
		Wrapper reply = new Wrapper();
		
		Boolean success = false;
		
		try {
			Catalog2 req = new Catalog2();
			req.head.uuid = LocalDataStore.getUuid();
			req.head.token = LocalDataStore.getToken();
			
			// A blank or null groupId is left out, so the request carries an empty list when
			// includeAllGroups is false and no id is set.
			if (!StringUtils.isBlank(this.groupId)) {
			    groupIds.add(this.groupId);
			}
			req.items = groupIds;
			
			byte[] data = req.toByteArray();
			
			List<Header> headers = new ArrayList<Header>();
			headers.add(new Header("Content-Type", "binary/octet-stream"));
			
			byte[] bytes = HttpUtils.post("http://203.0.113.1:80/client/userGroup/delete.do", headers, data, 20 * 1000);
			reply.parseFrom(bytes);
			
			// On the expected code, the entry keyed by groupId is removed and the map saved. Any
			// other code or an exception leaves the stored map untouched and yields false.
			if (reply.value.code == 0x00040600){
			    groupMap.remove(this.groupId);
			    LocalDataStore.saveGroupList(context, groupMap);			    
			    success = true;
			}
			
        } catch (Exception e) {
        } 
		
		return success;
	}
	
	protected void deliverResult(Boolean result) {
		if (listener != null) {
			listener.onFinish(result);
		}
	}
}
