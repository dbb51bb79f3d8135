/*
 * Persists the app's local user state in two ways. Small values (identity strings, a token and two
 * boolean settings) go through the preferences editor and reader held as static fields on
 * SendApplication. Friend, chat, request, group, received-picture and photo collections are each
 * Java-serialized whole into their own private app file. Every load returns a fresh empty
 * collection instead of null when its file is absent or unreadable, so callers can change the
 * result and hand it back to the matching save. clearLocalData chains these calls to wipe a
 * signed-in user's data and stop push delivery.
 */
package com.beldefen.android.storage;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.beldefen.android.SendApplication;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state of its own; every file method is static synchronized, so they all share the one
 * class lock and a save can never interleave with any load or other save.
 */
public class LocalDataStore {

    /**
     * Blanks uuid, nickname, email, avatar URL and token to "", which the getters treat the same
     * as a never-set value. It then empties the friend, group and chat-friend files. Username,
     * jpush id, both settings flags, friend requests, received pictures and photo bytes are left
     * as they are.
     */
    public static void clearLocalData() {
        setUuid("");
        setNickname("");
        setEmail("");
        setAvatarUrl("");
        setToken("");

        // The load never returns null, so clear() is safe even on first run; the save then writes
        // an empty list, leaving the file present rather than deleted.
        List friendList = loadFriendList(SendApplication.getInstance().getContext());
        friendList.clear();
        saveFriendList(SendApplication.getInstance().getContext(), friendList);

        HashMap groupHashMap = loadGroupList(SendApplication.getInstance().getContext());
        groupHashMap.clear();
        saveGroupList(SendApplication.getInstance().getContext(), groupHashMap);

        List chatFriendList = loadChatFriendList(SendApplication.getInstance().getContext());
        chatFriendList.clear();
        saveChatFriendList(SendApplication.getInstance().getContext(), chatFriendList);

        // Push is stopped only after the local data has been reset.
        JPushInterface.stopPush(SendApplication.getInstance().getContext());
    }

    public static void setSavePhoto(boolean b) {
        // Each setter commits right after its single put, so every value is stored on its own
        // rather than batched with others.
        SendApplication.editor.putBoolean("save_photo", b);
        SendApplication.editor.commit();
    }

    public static boolean isSavePhoto() {
        // Defaults to false, so photos are not saved until the user turns this on.
        return SendApplication.preferences.getBoolean("save_photo", false);
    }

    public static void setConfirmFriendAdd(boolean b) {
        SendApplication.editor.putBoolean("confirm_friend_add", b);
        SendApplication.editor.commit();
    }

    public static boolean isConfirmFriendAdd() {
        // Unlike save_photo, this defaults to true when the key has never been written.
        return SendApplication.preferences.getBoolean("confirm_friend_add", true);
    }

    public static void setUsername(String username) {
        SendApplication.editor.putString("username", username);
        SendApplication.editor.commit();
    }

    public static String getUsername() {
        // Returns "" for an unset key, and clearLocalData never resets this one, so a stored
        // username outlives a local sign-out.
        return SendApplication.preferences.getString("username", "");
    }

    public static void setNickname(String nickname) {
        SendApplication.editor.putString("nickname", nickname);
        SendApplication.editor.commit();
    }

    public static String getNickname() {
        return SendApplication.preferences.getString("nickname", "");
    }

    public static void setAvatarUrl(String avatarUrl) {
        SendApplication.editor.putString("avatar_url", avatarUrl);
        SendApplication.editor.commit();
    }

    public static String getAvatarUrl() {
        return SendApplication.preferences.getString("avatar_url", "");
    }

    public static void setUuid(String uuid) {
        SendApplication.editor.putString("uuid", uuid);
        SendApplication.editor.commit();
    }

    public static String getUuid() {
        return SendApplication.preferences.getString("uuid", "");
    }

    public static void setToken(String token) {
        SendApplication.editor.putString("token", token);
        SendApplication.editor.commit();
    }

    public static String getToken() {
        return SendApplication.preferences.getString("token", "");
    }

    public static void setJpushId(String jpushId) {
        // Stored under jpush_id; clearLocalData leaves this key in place.
        SendApplication.editor.putString("jpush_id", jpushId);
        SendApplication.editor.commit();
    }

    public static void setEmail(String email) {
        SendApplication.editor.putString("email", email);
        SendApplication.editor.commit();
    }

    public static String getEmail() {
        return SendApplication.preferences.getString("email", "");
    }

    /**
     * Serializes the whole list into local_friend_list, so every element must be Serializable or
     * the write fails and is only logged.
     */
    public static synchronized void saveFriendList(Context context, List parFriends) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // openFileOutput with MODE_PRIVATE replaces any earlier contents, so each save is a
            // full rewrite, not an append.
            fos = context.openFileOutput("local_friend_list", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(parFriends);
            // Syncs the file descriptor before the stream is closed.
            fos.getFD().sync();
        } catch (Exception e) {
            // Failures are printed and swallowed; the caller cannot tell a failed save from a good
            // one.
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    // Closing the object stream also closes the file stream beneath it; close
                    // errors are ignored.
                    oos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Reads back what saveFriendList wrote and casts it to a raw List. Missing file, corrupt data,
     * an unknown class, a stored null or a non-List object all end in a new empty ArrayList, so
     * the result is never null.
     */
    @SuppressWarnings({"unchecked", "finally"})
    public static synchronized List loadFriendList(Context context) {
        List friends = null;
        ObjectInputStream ois = null;
        try {
            // When the file does not exist this throws before ois is assigned, so the handler
            // below sees ois as null and the finally block closes nothing.
            FileInputStream fis = context.getApplicationContext().openFileInput("local_friend_list");
            ois = new ObjectInputStream(fis);
            Object objFriends = ois.readObject();
            if (objFriends != null) {
                friends = (List) objFriends;
            }
        } catch (FileNotFoundException fnfe) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        }
        // The fallback is a new mutable list each time, so changes to it reach the file only
        // through a later saveFriendList.
        if (friends == null) {
            friends = new ArrayList<>();
        }
        return friends;
    }

    /**
     * Same full-rewrite pattern as saveFriendList, but into local_chat_friend_list, which
     * clearLocalData also empties.
     */
    public static synchronized void saveChatFriendList(Context context, List parFriends) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = context.openFileOutput("local_chat_friend_list", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(parFriends);
            fos.getFD().sync();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "finally"})
    public static synchronized List loadChatFriendList(Context context) {
        List friends = null;
        ObjectInputStream ois = null;
        try {
            FileInputStream fis = context.getApplicationContext().openFileInput("local_chat_friend_list");
            ois = new ObjectInputStream(fis);
            Object objFriends = ois.readObject();
            if (objFriends != null) {
                friends = (List) objFriends;
            }
        } catch (FileNotFoundException fnfe) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        }
        if (friends == null) {
            friends = new ArrayList<>();
        }
        return friends;
    }

    /**
     * Writes the photo map whole to save_photo_bytes; clearLocalData does not touch this file.
     */
    public static synchronized void savePhotoBytes(Context context, HashMap parPhoto) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = context.openFileOutput("save_photo_bytes", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(parPhoto);
            fos.getFD().sync();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * A missing or unreadable file, or a stored object that is not a HashMap, yields an empty
     * HashMap.
     */
    public static synchronized HashMap loadPhotoBytes(Context context) {
        HashMap photoBytes = null;
        ObjectInputStream ois = null;
        try {
            FileInputStream fis = context.getApplicationContext().openFileInput("save_photo_bytes");
            ois = new ObjectInputStream(fis);
            Object obj = ois.readObject();
            if (obj != null) {
                // A ClassCastException here is caught by the general handler below and ends in the
                // empty-map default.
                photoBytes = (HashMap) obj;
            }
        } catch (FileNotFoundException fnfe) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        }
        if (photoBytes == null) {
            photoBytes = new HashMap<>();
        }
        return photoBytes;
    }

    /**
     * Rewrites local_friend_request_list with the whole given list; errors are only logged.
     */
    public static synchronized void saveFriendRequestList(Context context, List parFriends) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = context.openFileOutput("local_friend_request_list", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(parFriends);
            fos.getFD().sync();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "finally"})
    public static synchronized List loadFriendRequestList(Context context) {
        List friends = null;
        ObjectInputStream ois = null;
        try {
            FileInputStream fis = context.getApplicationContext().openFileInput("local_friend_request_list");
            ois = new ObjectInputStream(fis);
            Object objFriends = ois.readObject();
            if (objFriends != null) {
                friends = (List) objFriends;
            }
        } catch (FileNotFoundException fnfe) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        }
        if (friends == null) {
            friends = new ArrayList<>();
        }
        return friends;
    }

    /**
     * Rewrites local_received_picture_list with the given map; it survives clearLocalData.
     */
    public static synchronized void saveReceivedPictureList(Context context, HashMap parReceivedPictureHashMap) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = context.openFileOutput("local_received_picture_list", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(parReceivedPictureHashMap);
            fos.getFD().sync();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "finally"})
    public static synchronized HashMap loadReceivedPictureList(Context context) {
        HashMap receivedPictureList = null;
        ObjectInputStream ois = null;
        try {
            FileInputStream fis = context.getApplicationContext().openFileInput("local_received_picture_list");
            ois = new ObjectInputStream(fis);
            Object obj = ois.readObject();
            if (obj != null) {
                receivedPictureList = (HashMap) obj;
            }
        } catch (FileNotFoundException fnfe) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        }
        if (receivedPictureList == null) {
            receivedPictureList = new HashMap<>();
        }
        return receivedPictureList;
    }

    /**
     * Rewrites local_group_list; clearLocalData calls this with an emptied map.
     */
    public static synchronized void saveGroupList(Context context, HashMap parGroupHashMap) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = context.openFileOutput("local_group_list", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(parGroupHashMap);
            fos.getFD().sync();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "finally"})
    public static synchronized HashMap loadGroupList(Context context) {
        HashMap groupList = null;
        ObjectInputStream ois = null;
        try {
            FileInputStream fis = context.getApplicationContext().openFileInput("local_group_list");
            ois = new ObjectInputStream(fis);
            Object obj = ois.readObject();
            if (obj != null) {
                groupList = (HashMap) obj;
            }
        } catch (FileNotFoundException fnfe) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        }
        // Guarantees a non-null map, which clearLocalData relies on when it calls clear().
        if (groupList == null) {
            groupList = new HashMap<>();
        }
        return groupList;
    }
}
