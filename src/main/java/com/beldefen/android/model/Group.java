/*
 * Keeps one friend group as plain fields, with its members in entries, and sorts groups by title
 * through compareTo.
 */
package com.beldefen.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of friends. name is the group id the server gave, sortKey the group's title, label the
 * uuid of the user who created it and entries its members (BaseItem), followed by the "+" and "-"
 * cells when the signed-in user owns it.
 */
public class Group implements Serializable, Comparable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String sortKey;
	private String label;
	/**
	 * Starts as an empty list, so members can be added to a new group without a setter call.
	 * setEntries stores the given list itself, not a copy.
	 */
	private List entries = new ArrayList();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List getEntries() {
		return entries;
	}

	public void setEntries(List entries) {
		this.entries = entries;
	}

	/**
	 * Orders by title, ignoring case.
	 */
	@Override
	public int compareTo(Object another) {
		// A missing title counts as "", so untitled groups sort ahead of titled ones instead of
		// throwing. "abc" and "ABC" compare as equal.
		String text = sortKey == null ? "" : sortKey;
		String otherText = ((Group) another).sortKey == null ? "" : ((Group) another).sortKey;
		return text.compareToIgnoreCase(otherText);
	}
}
