/*
 * Holds one chat-list row as plain fields that other code sets and reads, with no checks on any
 * value. The only behaviour is the ordering in compareTo, which sorts rows by the moment they last
 * changed and then by the name they show.
 */
package com.beldefen.android.model;

import android.text.TextUtils;

import java.util.List;

/**
 * A row of the chat list: a friend a photo was sent to or received from. size is the row's state
 * (-1 getting the received photos, 1 sent, 2 sending failed, 3 received, 4 getting failed, 5 chosen
 * but not sent yet), items the urls of the received photos, path the url of one received photo,
 * enabled whether the received photos were viewed, label the formatted time of sending and title
 * the formatted time of receiving or viewing. updated is the time in milliseconds the row last
 * changed by choosing, index the id of the notification shown for a received photo and hidden
 * marks a row whose received photos were stored.
 */
public class ContentItem extends BaseItem {

	private static final long serialVersionUID = 1L;

	private int size;
	private long updated;
	private String label;
	private String title;
	private List items;
	private String path;
	private int index;
	private boolean enabled;
	private boolean hidden;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setUpdated(long updated) {
		this.updated = updated;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getIndex() {
		return index;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * Newest first by updated (the only reader of it); rows of the same moment by the name the row
	 * shows (sortName, or name when it is empty), ignoring case.
	 */
	@Override
	public int compareTo(Object another) {
		// Comparing with anything but a ContentItem throws ClassCastException here.
		ContentItem other = (ContentItem) another;
		// Rows updated at 2000 and 1000 ms give -1 for the 2000 row, so it comes first. Returning
		// ±1 instead of subtracting the longs keeps a large gap from overflowing an int.
		if (updated != other.updated) {
			return updated > other.updated ? -1 : 1;
		}
		// Equal times fall back to the name, so rows chosen in the same millisecond still keep a
		// steady order.
		return shownName(this).compareToIgnoreCase(shownName(other));
	}

	/**
	 * Never returns null. A row with neither name gets "", which sorts before any named row of the
	 * same moment.
	 */
	private static String shownName(ContentItem item) {
		String shown = TextUtils.isEmpty(item.getSortName()) ? item.getName() : item.getSortName();
		return shown == null ? "" : shown;
	}
}
