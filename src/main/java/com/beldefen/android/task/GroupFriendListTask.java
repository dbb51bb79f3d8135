/*
 * Loads the members of one group in the background and hands them to a GroupFriendListListener on
 * the UI thread. A group whose entries are already filled is returned unchanged. An empty one is
 * fetched from the server with the stored session, and each reply item becomes a BaseItem row. The
 * filled group is then written back into the stored group map, so later runs skip the network.
 * setGroup must be called before execute, because the worker thread reads the group.
 */
package com.beldefen.android.task;

import android.content.Context;
import android.os.AsyncTask;

import com.app.client.api.data.model.Collection;
import com.app.client.api.data.model.Item;
import com.app.client.api.data.model.Note;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.beldefen.android.model.BaseItem;
import com.beldefen.android.model.Group;
import com.beldefen.android.storage.LocalDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupFriendListTask  extends AsyncTask<Void, Void, List> {
	
	private static String TAG = "GetGroupFriendListTask";
	private Context context;
	private GroupFriendListListener listener;
	private Group group;

	public void setListener(GroupFriendListListener listener) {
		this.listener = listener;
	}

	public GroupFriendListTask(Context context) {
		this.context = context;
	}
	
	public void setGroup(Group group) {
		this.group = group;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected List doInBackground(Void... params) {
		return fetchGroupFriends(params);
	}

	/**
	 * Returns the group's entry list. It is unchanged if it was not empty, filled after a
	 * successful fetch, and still empty when the reply code differs or carries no items. After any
	 * exception it is null.
	 */
	protected List fetchGroupFriends(Void... params) {
		List entries = this.group.getEntries();

		if(entries.size()==0){
			Collection collection = new Collection();
			try {
				Note note = new Note();
				note.head.uuid = LocalDataStore.getUuid();
				note.head.token =  LocalDataStore.getToken();
				note.title = this.group.getName();

				byte[] requestBytes = note.toByteArray();
				List<Header> headers = new ArrayList<Header>();
				headers.add(new Header("Content-Type",
						"binary/octet-stream"));


				final String GET_GROUP_FRIEND_LIST_URL = "http://203.0.113.10:80/client/userGroup/getUserList.do";

				byte[] responseBytes = HttpUtils.post(GET_GROUP_FRIEND_LIST_URL,
						headers, requestBytes, 20000);
				collection.parseFrom(responseBytes);

				// Only this reply code is treated as a usable member list; any other code leaves
				// entries empty, and nothing is saved.
				if (collection.first.code == 262912) {
					List list = collection.items;
					if (list != null) {
						int size = list.size();
						if (size > 0) {
							for (int i = 0; i < size; i++){
								BaseItem item = new BaseItem();
								item.setName(((Item)list.get(i)).username);
								item.setSortName(((Item)list.get(i)).nickname);
								item.setIdentifier(((Item)list.get(i)).uuid);
								item.setArtist(((Item)list.get(i)).url==null?"":((Item)list.get(i)).url);
								entries.add(item);
							}
							
							// The label holds the group owner's id (GroupListTask fills it from
							// Label.owner), so only the owner gets two extra rows marked "+" and
							// "-" after the members. With three members, the owner sees five
							// entries.
							if (group.getLabel().equals(LocalDataStore.getUuid())) {
								BaseItem addFriend = new BaseItem();
								addFriend.setArtist("+");
								addFriend.setName("");
								
								BaseItem delFriend = new BaseItem();
								delFriend.setArtist("-");
								delFriend.setName("");
								
								entries.add(addFriend);
								entries.add(delFriend);
							}
							
							//更新到local；
							this.group.setEntries(entries);
							HashMap<String, Group> groupsListMap = LocalDataStore.loadGroupList(context);
		
							// The saved map is keyed by group name, so this replaces the stored
							// copy of the group with the one now holding members.
							groupsListMap.remove(this.group.getName());
							groupsListMap.put(this.group.getName(), this.group);
							LocalDataStore.saveGroupList(context, groupsListMap);
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				entries = null;
			}
		}
		return entries;
	}

	protected void deliverResult(List groupFriendList) {
		if (listener != null) {
			listener.onSuccess(groupFriendList);
		}
	}

	@Override
	protected void onPostExecute(List result) {
		deliverResult(result);
	}
}
