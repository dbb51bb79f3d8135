/*
 * Gives the Robolectric tests one StandInServer, names that do not collide, and shortcuts for
 * registering and signing in through the same HTTP messages the app sends. server() must run
 * before any request, because it sets the property HttpUtils uses to send every URL to that
 * server. idleUntil is how tests wait for the app's background requests.
 */
package com.beldefen.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beldefen.android.storage.LocalDataStore;
import com.client.api.protocol.message.model.LoginRequest;
import com.client.api.protocol.message.model.LoginResponse;
import com.core.proto.api.client.message.RegisterRequest;
import com.core.util.http.Header;
import com.core.util.http.HttpUtils;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** Shared by the Robolectric tests: one stand-in server for the JVM, users and waiting. */
public final class AppTestSupport {

	private static StandInServer server;
	private static final AtomicInteger names = new AtomicInteger();
	/**
	 * Every request here carries this one content type along with its binary body.
	 */
	private static final List<Header> HEADERS =
			Collections.singletonList(new Header("Content-Type", "binary/octet-stream"));

	private AppTestSupport() {
	}

	/** The stand-in server, started once; the app's setting points every URL at it. */
	public static synchronized StandInServer server() {
		// synchronized, so concurrent first calls start only a single server.
		if (server == null) {
			server = StandInServer.start(0);
		}
		// Each Robolectric sandbox loads this class anew, with its own server: point the app at ours.
		System.setProperty(HttpUtils.SERVER_PROPERTY, server.baseUrl());
		return server;
	}

	/** A name no other test has used (the server lives as long as the JVM). */
	public static String uniqueName(String prefix) {
		// Example: the third call with prefix reg gives something like reg3x41275: the counter,
		// then x, then at most five digits of nanoTime.
		return prefix + names.incrementAndGet() + "x" + (System.nanoTime() % 100000);
	}

	/** Registers a user on the server through the app's own messages; returns its uuid. */
	public static String register(String username, String password) throws Exception {
		server();
		RegisterRequest request = new RegisterRequest();
		request.username = username;
		request.nickname = username;
		request.password = password;
		// serverUrl replaces this URL's host and the reply is ignored; the uuid is read back from
		// the server, and if registration failed, findUser gives null and this line throws
		// NullPointerException.
		HttpUtils.post("http://203.0.113.10:80/client/user/register.do", HEADERS, request.toByteArray(), 5000);
		return server().findUser(username).uuid;
	}

	/** Registers and logs in a user, and stores its session as a login on the device does. */
	public static LoginResponse signIn(String username, String password) throws Exception {
		register(username, password);
		LoginRequest request = new LoginRequest();
		request.username = username;
		request.password = password;
		LoginResponse response = new LoginResponse();
		response.parseFrom(HttpUtils.post("http://203.0.113.10:80/client/user/login.do", HEADERS,
				request.toByteArray(), 5000));
		// Stores the same fields a device login stores, so screens opened afterwards see this user
		// signed in; a later signIn replaces them.
		LocalDataStore.setUuid(response.uuid);
		LocalDataStore.setToken(response.token);
		LocalDataStore.setNickname(response.nickname);
		LocalDataStore.setEmail(response.email);
		LocalDataStore.setAvatarUrl(response.avatarUrl);
		LocalDataStore.setUsername(username);
		return response;
	}

	/** Runs the main looper (advancing the fake clock) until cond holds or millis pass. */
	public static boolean idleUntil(BooleanSupplier cond, long millis) throws InterruptedException {
		long deadline = System.currentTimeMillis() + millis;
		// The deadline is wall-clock time, while each round moves the fake clock forward by 100
		// ms; the 20 ms sleep gives background threads real time to deliver their results.
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (cond.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		// One last check after the deadline, so a condition that became true during the final
		// sleep still counts.
		return cond.getAsBoolean();
	}
}
