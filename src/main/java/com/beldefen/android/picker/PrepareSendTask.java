/*
 * Turns the selected groups into a numbered map of recipients and broadcasts it. onPreExecute
 * disables the send button. buildSendList runs off the main thread on the first map passed to
 * execute. finishSend re-enables the button, broadcasts the SEND_PHOTO intent with the map under
 * "needSendList", and finishes the activity.
 */
package com.beldefen.android.picker;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.beldefen.android.model.BaseItem;
import com.beldefen.android.model.ContentItem;
import com.beldefen.android.model.Group;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PrepareSendTask extends AsyncTask {
	final GroupListFragment fragment;

	PrepareSendTask(GroupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object[] objects) {
		return buildSendList((HashMap[]) objects);
	}

	@Override
	protected void onPostExecute(Object obj) {
		finishSend((HashMap) obj);
	}

	@Override
	protected void onPreExecute() {
		fragment.sendButton.setEnabled(false);
	}

	/**
	 * Each group's entries become new ContentItems, and entries whose artist is "+" or "-" are
	 * skipped. The HashSet drops an item only when ContentItem's equals matches an earlier one.
	 */
	protected HashMap buildSendList(HashMap... maps) {
		List list = new ArrayList();
		HashMap map = new HashMap();
		HashMap groupsMap = maps[0];
		Set set = new HashSet();
		for (Iterator iterator = groupsMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			List entries = ((Group) entry.getValue()).getEntries();
			int size = entries.size();
			for (int i = 0; i < size; i++) {
				BaseItem baseItem = (BaseItem) entries.get(i);
				// A null artist is replaced by "" on the source item itself, so the comparisons
				// below never see null.
				baseItem.setArtist(baseItem.getArtist() == null ? "" : baseItem.getArtist());
				// entries marked "+" or "-" are not sent
				if (baseItem.getArtist().equals("+")
						|| baseItem.getArtist().equals("-")) {
					continue;
				}
				ContentItem item = new ContentItem();
				item.setArtist(baseItem.getArtist());
				item.setSize(5);
				item.setUpdated(System.currentTimeMillis());
				item.setLabel(GroupListFragment.dateFormat.format(new Date()));
				item.setName(baseItem.getName());
				item.setSortName(baseItem.getSortName());
				item.setIdentifier(baseItem.getIdentifier());
				set.add(item);
			}

		}

		// The set's iteration order is unspecified, so the numbering below follows hash order
		// rather than group order.
		list.addAll(set);
		int size = list.size();
		// Keys are Integers 0 to n-1, so two recipients give {0=first, 1=second}. An empty
		// selection yields an empty map.
		for (int i = 0; i < size; i++) {
			map.put(i, list.get(i));
		}

		return map;
	}

	protected void finishSend(HashMap sendList) {
		fragment.sendButton.setEnabled(true);
		// buildSendList always returns a map, so even an empty selection is broadcast and the
		// activity finishes.
		if (sendList != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("needSendList", sendList);
			Intent intent = new Intent("com.beldefen.android.intent.action.SEND_PHOTO");
			intent.putExtras(bundle);

			fragment.getActivity().sendBroadcast(intent);
			fragment.getActivity().finish();
		}
	}
}
