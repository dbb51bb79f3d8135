/*
 * Holds one phone contact as four plain fields with no checks, Serializable so it can go through
 * standard Java serialization. Readers take the number from getEmail and the index-letter source
 * from getPhone, not from the fields their names suggest.
 */
package com.beldefen.android.model;

import java.io.Serializable;

/**
 * A phone contact: name, the phone number (kept in email, where the SMS invite reads it), the
 * contact id and the contact's sort key (kept in phone, where the index letter is read).
 */
public class Profile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String email;
	private Long userId;
	private String phone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
