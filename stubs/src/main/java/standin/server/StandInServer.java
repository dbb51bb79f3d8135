/*
 * Stand-in for the app's backend, the services behind the fixed addresses the tasks post to
 * (http://203.0.113.x/client/user/*.do, /client/userGroup/*.do, /client/userPicture/send.do),
 * which are never called: one small in-memory HTTP server on 127.0.0.1. It reads every request
 * and writes every reply with the app's own message classes, keeps users, sessions, friends,
 * friend requests, groups, avatars and sent pictures, and serves avatars and pictures back over
 * GET at the URLs it hands out. The app reaches it through -Dbeldefen.server=<baseUrl>
 * (com.core.util.http.HttpUtils). Run alone: java standin.server.StandInServer [port].
 */
package standin.server;

import com.app.client.api.data.model.Box;
import com.app.client.api.data.model.Bundle2;
import com.app.client.api.data.model.Bundle3;
import com.app.client.api.data.model.Catalog;
import com.app.client.api.data.model.Catalog2;
import com.app.client.api.data.model.Collection;
import com.app.client.api.data.model.Container;
import com.app.client.api.data.model.Envelope;
import com.app.client.api.data.model.Frame;
import com.app.client.api.data.model.Group2;
import com.app.client.api.data.model.Holder;
import com.app.client.api.data.model.Holder2;
import com.app.client.api.data.model.Item;
import com.app.client.api.data.model.Label;
import com.app.client.api.data.model.Meta;
import com.app.client.api.data.model.Node;
import com.app.client.api.data.model.Note;
import com.app.client.api.data.model.Pair;
import com.app.client.api.data.model.Record;
import com.app.client.api.data.model.Record2;
import com.app.client.api.data.model.Ref;
import com.app.client.api.data.model.Request;
import com.app.client.api.data.model.Session;
import com.app.client.api.data.model.Summary;
import com.app.client.api.data.model.Tags;
import com.app.client.api.data.model.Wrapper;
import com.client.api.protocol.message.model.LoginRequest;
import com.client.api.protocol.message.model.LoginResponse;
import com.client.api.protocol.message.model.LogoutRequest;
import com.client.api.protocol.message.model.LogoutResponse;
import com.core.protocol.client.model.message.SendPictureRequest;
import com.core.protocol.client.model.message.SendPictureResponse;
import com.core.protocol.client.model.message.UpdateInfoRequest;
import com.core.protocol.client.model.message.UpdateInfoResponse;
import com.core.proto.api.client.message.RegisterRequest;
import com.core.proto.api.client.message.RegisterResponse;
import com.core.proto.api.client.message.SearchUserRequest;
import com.core.proto.api.client.message.SearchUserResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandInServer {

	// Reply codes. Each service answers <base> on success (the code its task tests). The app
	// names its own failure codes for register, login and sendVerify; elsewhere a refused
	// session is <base> + 1 and any other refusal <base> + 2, which the app treats as failure.
	public static final int REGISTER_OK = 65792, REGISTER_FAILED = 65793, REGISTER_NAME_TAKEN = 65794;
	public static final int LOGIN_OK = 66048, LOGIN_NO_USER = 66049, LOGIN_WRONG_PASSWORD = 66050;
	// No app file tests the logout code (task/LogoutTask, activity/SettingActivity): one that does
	// must use LOGOUT_OK.
	public static final int LOGOUT_OK = 0x00010300;
	public static final int SEARCH_OK = 66560;
	// No app file tests the acceptVerify code yet: adapter/RequestListAdapter, which accepts
	// through task/AcceptFriendRequestTask, must test holder.entry.code == ACCEPT_OK.
	public static final int ACCEPT_OK = 0x00010600;
	public static final int VERIFY_OK = 67328, VERIFY_FAILED = 67330, VERIFY_NO_USER = 69378;
	public static final int FRIEND_LIST_OK = 0x00010800;
	public static final int AVATAR_OK = 0x00010900;
	public static final int DELETE_FRIEND_OK = 0x00010a00;
	public static final int UPDATE_OK = 68352;
	public static final int PICTURE_OK = 0x00020100;
	public static final int GROUP_CREATE_OK = 0x00040100;
	public static final int GROUP_LIST_OK = 0x00040200;
	public static final int GROUP_MEMBERS_OK = 0x00040300;
	public static final int GROUP_ADD_OK = 0x00040400;
	public static final int GROUP_REMOVE_OK = 0x00040500;
	public static final int GROUP_DELETE_OK = 0x00040600;
	public static final int NO_SESSION = 1, REFUSED = 2;

	public static class User {
		public final String uuid;
		public final String username;
		public String password;
		public String nickname;
		public String email;
		public String avatarUrl;
		String installationId;

		User(String username, String password, String nickname, String installationId) {
			this.uuid = UUID.randomUUID().toString();
			this.username = username;
			this.password = password;
			this.nickname = nickname;
			this.installationId = installationId;
		}
	}

	public static class UserGroup {
		public final String id = UUID.randomUUID().toString();
		public final String name;
		public final String owner;
		public final LinkedHashSet<String> members = new LinkedHashSet<String>();

		UserGroup(String name, String owner) {
			this.name = name;
			this.owner = owner;
		}
	}

	public static class Picture {
		public final String sender;
		public final List<String> recipients;
		public final byte[] bytes;
		public final String url;

		Picture(String sender, List<String> recipients, byte[] bytes, String url) {
			this.sender = sender;
			this.recipients = recipients;
			this.bytes = bytes;
			this.url = url;
		}
	}

	interface Service {
		byte[] answer(byte[] body) throws IOException;
	}

	private final HttpServer http;
	private final Map<String, Service> services = new HashMap<String, Service>();

	private final Map<String, User> users = new LinkedHashMap<String, User>();		// by uuid
	private final Map<String, String> sessions = new HashMap<String, String>();		// token -> uuid
	private final Map<String, LinkedHashSet<String>> friends = new HashMap<String, LinkedHashSet<String>>();
	// target uuid -> (sender uuid -> verify text)
	private final Map<String, LinkedHashMap<String, String>> requests = new HashMap<String, LinkedHashMap<String, String>>();
	private final Map<String, UserGroup> groups = new LinkedHashMap<String, UserGroup>();
	private final List<Picture> pictures = new ArrayList<Picture>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();		// GET path -> bytes

	private StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		services.put("/client/user/register.do", this::register);
		services.put("/client/user/login.do", this::login);
		services.put("/client/user/logout.do", this::logout);
		services.put("/client/user/searchUser.do", this::searchUser);
		services.put("/client/user/sendVerify.do", this::sendVerify);
		services.put("/client/user/acceptVerify.do", this::acceptVerify);
		services.put("/client/user/getFriendList.do", this::getFriendList);
		services.put("/client/user/deleteUser.do", this::deleteFriends);
		services.put("/client/user/uploadAvatar.do", this::uploadAvatar);
		services.put("/client/user/update.do", this::update);
		services.put("/client/userPicture/send.do", this::sendPicture);
		services.put("/client/userGroup/getList.do", this::getGroupList);
		services.put("/client/userGroup/create.do", this::createGroup);
		services.put("/client/userGroup/delete.do", this::deleteGroups);
		services.put("/client/userGroup/addUser.do", this::addGroupUsers);
		services.put("/client/userGroup/deleteUser.do", this::removeGroupUsers);
		services.put("/client/userGroup/getUserList.do", this::getGroupUsers);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on 127.0.0.1; port 0 picks any free port. */
	public static StandInServer start(int port) {
		try {
			return new StandInServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8480);
		System.out.println(server.baseUrl());
	}

	// ---- state, for tests ----

	public synchronized User findUser(String username) {
		for (User user : users.values()) {
			if (user.username.equals(username)) {
				return user;
			}
		}
		return null;
	}

	public synchronized boolean isSessionOpen(String uuid, String token) {
		return token != null && uuid != null && uuid.equals(sessions.get(token));
	}

	public synchronized List<String> friendsOf(String uuid) {
		return new ArrayList<String>(friendSet(uuid));
	}

	/** The friend requests waiting for a user: sender uuid -> verify text. */
	public synchronized Map<String, String> requestsTo(String uuid) {
		LinkedHashMap<String, String> pending = requests.get(uuid);
		return pending == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<String, String>(pending);
	}

	public synchronized List<UserGroup> groups() {
		return new ArrayList<UserGroup>(groups.values());
	}

	public synchronized List<Picture> pictures() {
		return new ArrayList<Picture>(pictures);
	}

	// ---- HTTP ----

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] reply;
		synchronized (this) {
			Service service = services.get(path);
			if ("POST".equals(exchange.getRequestMethod()) && service != null) {
				reply = service.answer(exchange.getRequestBody().readAllBytes());
			} else {
				reply = "GET".equals(exchange.getRequestMethod()) ? files.get(path) : null;
			}
		}
		exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
		if (reply != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		}
		exchange.close();
	}

	/** The uuid of the session's user, or null when uuid and token are not an open session. */
	private String sessionUser(Node node) {
		return node != null && isSessionOpen(node.uuid, node.token) ? node.uuid : null;
	}

	private static Meta status(int code) {
		Meta meta = new Meta();
		meta.code = code;
		return meta;
	}

	private LinkedHashSet<String> friendSet(String uuid) {
		LinkedHashSet<String> set = friends.get(uuid);
		if (set == null) {
			set = new LinkedHashSet<String>();
			friends.put(uuid, set);
		}
		return set;
	}

	/** A user as the friend, member and search lists carry it. */
	private static Item item(User user) {
		Item item = new Item();
		item.uuid = user.uuid;
		item.username = user.username;
		item.nickname = user.nickname;
		item.url = user.avatarUrl;
		return item;
	}

	/** A group as the group list and create reply carry it: id, title = name, owner. */
	private static Label label(UserGroup group) {
		Label label = new Label();
		label.id = group.id;
		label.title = group.name;
		label.owner = group.owner;
		return label;
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** Stores bytes under a new GET path and returns its URL. */
	private String publish(String path, byte[] bytes) {
		files.put(path, bytes);
		return baseUrl() + path;
	}

	// ---- /client/user ----

	private byte[] register(byte[] body) throws IOException {
		RegisterRequest req = new RegisterRequest();
		req.parseFrom(body);
		RegisterResponse res = new RegisterResponse();
		if (isBlank(req.username) || isBlank(req.password)) {
			res.status = status(REGISTER_FAILED);
		} else if (findUser(req.username.trim()) != null) {
			res.status = status(REGISTER_NAME_TAKEN);
		} else {
			String nickname = isBlank(req.nickname) ? req.username.trim() : req.nickname;
			User user = new User(req.username.trim(), req.password.trim(), nickname, req.installationId);
			users.put(user.uuid, user);
			res.status = status(REGISTER_OK);
		}
		return res.toByteArray();
	}

	private byte[] login(byte[] body) throws IOException {
		LoginRequest req = new LoginRequest();
		req.parseFrom(body);
		LoginResponse res = new LoginResponse();
		User user = req.username == null ? null : findUser(req.username.trim());
		if (user == null) {
			res.status = status(LOGIN_NO_USER);
		} else if (!user.password.equals(req.password)) {
			res.status = status(LOGIN_WRONG_PASSWORD);
		} else {
			String token = UUID.randomUUID().toString().replace("-", "");
			sessions.put(token, user.uuid);
			res.status = status(LOGIN_OK);
			res.uuid = user.uuid;
			res.token = token;
			// The push alias is the installation id the app registered with (RegisterTask sets it).
			res.jpushId = user.installationId == null ? user.uuid : user.installationId;
			res.nickname = user.nickname;
			res.email = user.email;
			res.avatarUrl = user.avatarUrl;
		}
		return res.toByteArray();
	}

	private byte[] logout(byte[] body) throws IOException {
		LogoutRequest req = new LogoutRequest();
		req.parseFrom(body);
		LogoutResponse res = new LogoutResponse();
		if (sessionUser(req.session) == null) {
			res.status = status(LOGOUT_OK + NO_SESSION);
		} else {
			sessions.remove(req.session.token);
			res.status = status(LOGOUT_OK);
		}
		return res.toByteArray();
	}

	/** Users whose name contains the keyword, ignoring case; the app searches as the user types. */
	private byte[] searchUser(byte[] body) throws IOException {
		SearchUserRequest req = new SearchUserRequest();
		req.parseFrom(body);
		SearchUserResponse res = new SearchUserResponse();
		if (!isBlank(req.keyword)) {
			String keyword = req.keyword.trim().toLowerCase();
			for (User user : users.values()) {
				if (user.username.toLowerCase().contains(keyword)) {
					res.users.add(item(user));
				}
			}
		}
		res.status = status(SEARCH_OK);
		return res.toByteArray();
	}

	/** key = uuid of the user asked, value = the verify text. */
	private byte[] sendVerify(byte[] body) throws IOException {
		Request req = new Request();
		req.parseFrom(body);
		Container res = new Container();
		String me = sessionUser(req.scope);
		if (me == null) {
			res.entry = status(VERIFY_OK + NO_SESSION);
		} else if (req.key == null || !users.containsKey(req.key)) {
			res.entry = status(VERIFY_NO_USER);
		} else if (req.key.equals(me) || friendSet(me).contains(req.key)) {
			res.entry = status(VERIFY_FAILED);
		} else {
			LinkedHashMap<String, String> pending = requests.get(req.key);
			if (pending == null) {
				pending = new LinkedHashMap<String, String>();
				requests.put(req.key, pending);
			}
			pending.put(me, req.value);
			res.entry = status(VERIFY_OK);
		}
		return res.toByteArray();
	}

	/** title = uuid of the user whose request is accepted; both become friends of each other. */
	private byte[] acceptVerify(byte[] body) throws IOException {
		Session req = new Session();
		req.parseFrom(body);
		Holder res = new Holder();
		String me = sessionUser(req.node);
		LinkedHashMap<String, String> pending = me == null ? null : requests.get(me);
		if (me == null) {
			res.entry = status(ACCEPT_OK + NO_SESSION);
		} else if (pending == null || !pending.containsKey(req.title)) {
			res.entry = status(ACCEPT_OK + REFUSED);
		} else {
			pending.remove(req.title);
			friendSet(me).add(req.title);
			friendSet(req.title).add(me);
			res.entry = status(ACCEPT_OK);
		}
		return res.toByteArray();
	}

	private byte[] getFriendList(byte[] body) throws IOException {
		Ref req = new Ref();
		req.parseFrom(body);
		Catalog res = new Catalog();
		String me = sessionUser(req.node);
		if (me == null) {
			res.meta = status(FRIEND_LIST_OK + NO_SESSION);
		} else {
			for (String uuid : friendSet(me)) {
				res.items.add(item(users.get(uuid)));
			}
			res.meta = status(FRIEND_LIST_OK);
		}
		return res.toByteArray();
	}

	/** tags = uuids of the friends to remove, on both sides. */
	private byte[] deleteFriends(byte[] body) throws IOException {
		Tags req = new Tags();
		req.parseFrom(body);
		Record res = new Record();
		String me = sessionUser(req.node);
		if (me == null) {
			res.entry = status(DELETE_FRIEND_OK + NO_SESSION);
		} else {
			boolean removed = false;
			for (Object uuid : req.tags) {
				if (friendSet(me).remove(uuid)) {
					friendSet((String) uuid).remove(me);
					removed = true;
				}
			}
			res.entry = status(removed ? DELETE_FRIEND_OK : DELETE_FRIEND_OK + REFUSED);
		}
		return res.toByteArray();
	}

	/** body = the picture in Base64 (UploadAvatarTask); each upload gets a new URL. */
	private byte[] uploadAvatar(byte[] body) throws IOException {
		Frame req = new Frame();
		req.parseFrom(body);
		Envelope res = new Envelope();
		String me = sessionUser(req.head);
		byte[] avatar = req.body == null ? null : decode(req.body.toStringUtf8());
		if (me == null) {
			res.entry = status(AVATAR_OK + NO_SESSION);
		} else if (avatar == null || avatar.length == 0) {
			res.entry = status(AVATAR_OK + REFUSED);
		} else {
			User user = users.get(me);
			user.avatarUrl = publish("/avatar/" + me + "/" + files.size(), avatar);
			res.entry = status(AVATAR_OK);
		}
		return res.toByteArray();
	}

	private byte[] update(byte[] body) throws IOException {
		UpdateInfoRequest req = new UpdateInfoRequest();
		req.parseFrom(body);
		UpdateInfoResponse res = new UpdateInfoResponse();
		String me = sessionUser(req.head);
		if (me == null) {
			res.status = status(UPDATE_OK + NO_SESSION);
		} else {
			// UpdateInfoClickListener hands the email to UpdateInfoTask.setNickname and the nickname
			// to setSignature (whose fallback for an empty value, the user name, is a nickname's), so
			// field 2 carries the email and field 3 the nickname; each is sent filled in from the
			// stored value when the user left it empty.
			User user = users.get(me);
			user.email = req.nickname;
			if (!isBlank(req.signature)) {
				user.nickname = req.signature;
			}
			res.status = status(UPDATE_OK);
		}
		return res.toByteArray();
	}

	// ---- /client/userPicture ----

	/** image = the picture in Base64; pictureIds = uuids of the recipients. */
	private byte[] sendPicture(byte[] body) throws IOException {
		SendPictureRequest req = new SendPictureRequest();
		req.parseFrom(body);
		SendPictureResponse res = new SendPictureResponse();
		String me = sessionUser(req.head);
		byte[] image = req.image == null ? null : decode(req.image.toStringUtf8());
		if (me == null) {
			res.status = status(PICTURE_OK + NO_SESSION);
		} else if (image == null || image.length == 0) {
			res.status = status(PICTURE_OK + REFUSED);
		} else {
			List<String> reached = new ArrayList<String>();
			for (Object uuid : req.pictureIds) {
				if (users.containsKey(uuid) && !reached.contains(uuid)) {
					reached.add((String) uuid);
				}
			}
			String url = publish("/picture/" + (pictures.size() + 1), image);
			pictures.add(new Picture(me, reached, image, url));
			res.status = status(PICTURE_OK);
		}
		return res.toByteArray();
	}

	// ---- /client/userGroup ----

	/** The groups the user is a member of. */
	private byte[] getGroupList(byte[] body) throws IOException {
		Box req = new Box();
		req.parseFrom(body);
		Group2 res = new Group2();
		String me = sessionUser(req.value);
		if (me == null) {
			res.first = status(GROUP_LIST_OK + NO_SESSION);
		} else {
			for (UserGroup group : groups.values()) {
				if (group.members.contains(me)) {
					res.items.add(label(group));
				}
			}
			res.first = status(GROUP_LIST_OK);
		}
		return res.toByteArray();
	}

	/** label = group name, tags = member uuids; the creator owns the group and is always a member. */
	private byte[] createGroup(byte[] body) throws IOException {
		Bundle3 req = new Bundle3();
		req.parseFrom(body);
		Pair res = new Pair();
		String me = sessionUser(req.session);
		if (me == null) {
			res.first = status(GROUP_CREATE_OK + NO_SESSION);
		} else if (isBlank(req.label)) {
			res.first = status(GROUP_CREATE_OK + REFUSED);
		} else {
			UserGroup group = new UserGroup(req.label, me);
			group.members.add(me);
			addKnownUsers(group, req.tags);
			groups.put(group.id, group);
			res.first = status(GROUP_CREATE_OK);
			res.second = label(group);
		}
		return res.toByteArray();
	}

	/** items = ids of the groups to delete; only the owner deletes a group. */
	private byte[] deleteGroups(byte[] body) throws IOException {
		Catalog2 req = new Catalog2();
		req.parseFrom(body);
		Wrapper res = new Wrapper();
		String me = sessionUser(req.head);
		if (me == null) {
			res.value = status(GROUP_DELETE_OK + NO_SESSION);
		} else {
			boolean deleted = false;
			for (Object id : req.items) {
				UserGroup group = groups.get(id);
				if (group != null && group.owner.equals(me)) {
					groups.remove(id);
					deleted = true;
				}
			}
			res.value = status(deleted ? GROUP_DELETE_OK : GROUP_DELETE_OK + REFUSED);
		}
		return res.toByteArray();
	}

	/** title = group id, tags = uuids to add; only the owner adds. */
	private byte[] addGroupUsers(byte[] body) throws IOException {
		Summary req = new Summary();
		req.parseFrom(body);
		Bundle2 res = new Bundle2();
		String me = sessionUser(req.node);
		UserGroup group = groups.get(req.title);
		if (me == null) {
			res.entry = status(GROUP_ADD_OK + NO_SESSION);
		} else if (group == null || !group.owner.equals(me)) {
			res.entry = status(GROUP_ADD_OK + REFUSED);
		} else {
			addKnownUsers(group, req.tags);
			res.entry = status(GROUP_ADD_OK);
		}
		return res.toByteArray();
	}

	/** title = group id, tags = uuids to remove; only the owner removes, and not himself. */
	private byte[] removeGroupUsers(byte[] body) throws IOException {
		Record2 req = new Record2();
		req.parseFrom(body);
		Holder2 res = new Holder2();
		String me = sessionUser(req.head);
		UserGroup group = groups.get(req.title);
		if (me == null) {
			res.value = status(GROUP_REMOVE_OK + NO_SESSION);
		} else if (group == null || !group.owner.equals(me) || req.tags.contains(me)) {
			res.value = status(GROUP_REMOVE_OK + REFUSED);
		} else {
			group.members.removeAll(req.tags);
			res.value = status(GROUP_REMOVE_OK);
		}
		return res.toByteArray();
	}

	/** title = group id; members only. */
	private byte[] getGroupUsers(byte[] body) throws IOException {
		Note req = new Note();
		req.parseFrom(body);
		Collection res = new Collection();
		String me = sessionUser(req.head);
		UserGroup group = groups.get(req.title);
		if (me == null) {
			res.first = status(GROUP_MEMBERS_OK + NO_SESSION);
		} else if (group == null || !group.members.contains(me)) {
			res.first = status(GROUP_MEMBERS_OK + REFUSED);
		} else {
			for (String uuid : group.members) {
				res.items.add(item(users.get(uuid)));
			}
			res.second = label(group);
			res.first = status(GROUP_MEMBERS_OK);
		}
		return res.toByteArray();
	}

	private void addKnownUsers(UserGroup group, List uuids) {
		for (Object uuid : uuids) {
			if (users.containsKey(uuid)) {
				group.members.add((String) uuid);
			}
		}
	}

	private static byte[] decode(String base64) {
		try {
			return Base64.getDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
