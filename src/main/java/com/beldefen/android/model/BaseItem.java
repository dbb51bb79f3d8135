/*
 * A plain serializable holder of five strings, ordered for sorted, letter-indexed lists and
 * identified by identifier. compareTo ranks items by StringUtils.getIndexLetter of description,
 * with "#" after every other letter, and only then by the description text. equals and hashCode
 * both use identifier alone, so two items are equal and hash alike exactly when their identifiers
 * match.
 */
package com.beldefen.android.model;

import com.beldefen.android.util.StringUtils;

import java.io.Serializable;

/**
 * A friend or group member. identifier is the user's uuid, name the user name, sortName the
 * nickname, description the text the index letter is taken from (the nickname, or the name when
 * there is none) and artist the avatar url, or "+" / "-" for the add and remove cells of a group.
 * Two items are equal when their identifiers are.
 */
public class BaseItem implements Serializable, Comparable {

	private static final long serialVersionUID = 1L;

	private String identifier;
	private String name;
	private String sortName;
	private String description;
	private String artist;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	/**
	 * Orders by index letter, A to Z with "#" last, then by description ignoring case, so the rows
	 * of one letter stand together under its header.
	 */
	@Override
	public int compareTo(Object another) {
		BaseItem other = (BaseItem) another;
		String letter = StringUtils.getIndexLetter(description);
		String otherLetter = StringUtils.getIndexLetter(other.description);
		if (!letter.equals(otherLetter)) {
			// For example, the letters "#" and "B" give 1, placing the "#" item after "B" although
			// '#' comes before 'B' by character code.
			if (letter.equals("#")) {
				return 1;
			}
			if (otherLetter.equals("#")) {
				return -1;
			}
			return letter.compareTo(otherLetter);
		}
		// A null description compares as empty text, so within its letter group it comes first.
		String text = description == null ? "" : description;
		String otherText = other.description == null ? "" : other.description;
		return text.compareToIgnoreCase(otherText);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// An item with a null identifier equals only itself, which agrees with hashCode returning
		// 0 for it.
		if (!(o instanceof BaseItem) || identifier == null) {
			return false;
		}
		return identifier.equals(((BaseItem) o).identifier);
	}

	@Override
	public int hashCode() {
		return identifier == null ? 0 : identifier.hashCode();
	}
}
