/*
 * Holds the account's id, nickname, avatar id and creation time. fakeUser builds a placeholder
 * guest, and updateUserInfo applies an accepted profile change both to this object and, through
 * AccountManager, to the saved user and the kept UserInfo.
 */
package com.vallenix.android.s.data;

import com.vallenix.android.json.IJsonable;

/**
 * The account: id, nickname and the id of the avatar image.
 */
public class User implements IJsonable {
    private int userId;
    private String nickname;
    private String avatarId;

    public User(int userId, String nickname, String avatarId) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatarId = avatarId;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    /** When the account was made (ms), as the server gives it. */
    private long createdTime;

    /**
     * No setter exists, so this stays 0 unless the field was filled from JSON.
     */
    public long getCreatedTime() {
        return createdTime;
    }

    /** The stand-in guest shown until the server's guest arrives: no id yet, named after the trial token. */
    public static User fakeUser(String trialToken) {
        // The name is 游客 plus the token's last four characters, so token abcd1234 gives 游客1234; a
        // token shorter than four is used whole. trialToken must not be null.
        return new User(0, "游客" + trialToken.substring(Math.max(0, trialToken.length() - 4)), null);
    }

    /** Takes in a profile change the server accepted: into this user and the kept profile. */
    public void updateUserInfo(UserInfo change) {
        // Only the nickname is copied into this User; the rest of the change goes to the kept
        // UserInfo.
        if (change.getNickname() != null) {
            nickname = change.getNickname();
        }
        // Saved after the nickname is set, so the stored user carries the new name.
        unnamed.AccountManager.saveUser();
        UserInfo info = unnamed.AccountManager.getUserInfo();
        if (info == null) {
            // With no kept profile, the change object itself becomes the kept profile.
            unnamed.AccountManager.setUserInfo(change);
        } else {
            info.merge(change);
            unnamed.AccountManager.saveUserInfo();
        }
    }
}
