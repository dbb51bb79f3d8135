/*
 * Provides the user's groups and asks the server only when the locally stored group map is empty.
 * A fetch posts the stored session, turns each returned Label into a Group keyed by its name and
 * saves the filled map, so the next run is served from storage. onStart runs before the work and
 * onSuccess after it, both on the UI thread.
 */
package com.beldefen.android.task;

import android.content.Context;
import android.os.AsyncTask;

import com.app.client.api.data.model.Box;
import com.app.client.api.data.model.Group2;
import com.app.client.api.data.model.Label;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;
import com.beldefen.android.model.Group;
import com.beldefen.android.storage.LocalDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GroupListTask extends AsyncTask<Void, Void, List> {

	private static String TAG = "GetGroupListTask";
	private Context context;
	private GroupListListener listener;

	public void setListener(GroupListListener listener) {
		this.listener = listener;
	}

	public GroupListTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected List doInBackground(Void... params) {
		return fetchGroupList(params);
	}

	protected List fetchGroupList(Void... params) {
		HashMap<String, Group> groupsListMap = LocalDataStore
				.loadGroupList(context);
		// A non-empty stored map skips the network; its groups are returned sorted, as stored.
		if (groupsListMap != null && groupsListMap.size()==0) {
			Group2 groups = new Group2();
			try {
				Box box = new Box();
				box.value.uuid = LocalDataStore.getUuid();
				box.value.token = LocalDataStore.getToken();
				byte[] requestBytes = box.toByteArray();
				List<Header> headers = new ArrayList<Header>();
				headers.add(new Header("Content-Type", "binary/octet-stream"));

				final String GET_GROUPLIST_URL = "http://203.0.113.10:80/client/userGroup/getList.do";
				byte[] responseBytes = HttpUtils.post(GET_GROUPLIST_URL,
						headers, requestBytes, 20000);
				groups.parseFrom(responseBytes);
				//success
				if (groups.first.code == 262656) {
					List list = groups.items;
					if (list != null) {
						int size = list.size();
						if (size > 0) {
							for (int i = 0; i < size; i++){
								Group group = new Group();
								// The owner goes into the label, which GroupFriendListTask
								// compares with the current user's id. The Label id becomes the
								// name and thus the map key, so two labels with the same id leave
								// only the later one.
								group.setLabel(((Label)list.get(i)).owner);
								group.setSortKey(((Label)list.get(i)).title);
								group.setName(((Label)list.get(i)).id);
								
								groupsListMap.put(group.getName(), group);
							}
							
							//更新到local；
							LocalDataStore.saveGroupList(context, groupsListMap);
						}
					}
				}
			} catch (Exception e) {
				// Any exception, including a failed post or parse, returns null instead of the
				// stored groups.
				return null;
			}
		}
		
		// A fresh list of the map's values, sorted by Group's natural ordering, so reordering it
		// never changes the map.
		List result = new ArrayList(groupsListMap.values());
		Collections.sort(result);
		return result;
	}

	protected void deliverResult(List groupList) {
		// A null list (the fetch failed) is delivered too: the listeners show the failure.
		if (listener != null) {
			listener.onSuccess(groupList);
		}
	}

	@Override
	protected void onPostExecute(List result) {
		deliverResult(result);
	}
}
