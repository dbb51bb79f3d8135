/*
 * Loads the friend list, from local storage when it has entries and otherwise from the server.
 * loadFriendList reads LocalDataStore first. If that list is empty, it posts a Ref carrying the
 * stored uuid and token, turns each returned Item into a BaseItem, then sorts, saves and returns
 * the list. The listener's onFinish receives the list, or null when the request or parsing threw.
 */
package com.beldefen.android.task;

import android.content.Context;
import android.os.AsyncTask;

import com.app.client.api.data.model.Catalog;
import com.app.client.api.data.model.Item;
import com.app.client.api.data.model.Ref;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import android.text.TextUtils;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.storage.LocalDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetFriendListTask extends AsyncTask<Void, Object, List>{
	
	
	private GetFriendListListener listener;
	private Context context;

	public GetFriendListTask(Context context) {
		
		this.context = context;
	}
	
	
	@Override
	protected List doInBackground(Void... params) {
		return loadFriendList(params);
	}
	
	@Override
	protected void onPostExecute(List result) {
		deliverResult(result);
	}
	
	public void setListener(GetFriendListListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}
	
	protected List loadFriendList(Void... params) {
		
		List friendList = LocalDataStore.loadFriendList(context);
		
		// The server is only asked when the local list is empty.
		if (friendList != null && friendList.size() == 0) {
			Catalog catalog = new Catalog();
			
			try {
				Ref ref = new Ref();
				ref.node.uuid = LocalDataStore.getUuid();
				ref.node.token = LocalDataStore.getToken();
				
				byte[] data = ref.toByteArray();
				
				List<Header> headers = new ArrayList<Header>();
                headers.add(new Header("Content-Type", "binary/octet-stream"));
				
				byte[] reply = HttpUtils.post("http://203.0.113.1:80/client/user/getFriendList.do", headers, data, 
						20 * 1000);
				catalog.parseFrom(reply);
				
				if (catalog.meta.code == 0x00010800) {
					List<Item> users = catalog.items;
					if (users != null) {
						int size = users.size();
						if (size > 0) {
							for (int i = 0; i < size; i++) {
								BaseItem user = new BaseItem();
								// A missing nickname becomes an empty sort name, and the
								// description then falls back to the username. For example,
								// nickname null and username "u1" give sortName "" and description
								// "u1".
								String sortName = users.get(i).nickname == null ? "" : users.get(i).nickname;
								user.setSortName(sortName);
								user.setName(users.get(i).username);
								user.setDescription(TextUtils.isEmpty(sortName) ? user.getName() : sortName);
								user.setIdentifier(users.get(i).uuid);
								user.setArtist(users.get(i).url == null ? "" : users.get(i).url);
								friendList.add(user);
							}
							// Sorting uses BaseItem's natural order. The list is saved only when
							// the server returned at least one user.
							Collections.sort(friendList);
							
							LocalDataStore.saveFriendList(context, friendList);
						}
					}
				}
			}catch(Exception e) {
				e.printStackTrace();
				friendList = null;
			}
			
		}
		
		return friendList;
	}
	
	protected void deliverResult(List result) {
		if (listener != null) {
			listener.onFinish(result);
		}
	}
}
