package com.bellalia.developer2020.manager;

import android.text.TextUtils;

import com.bellalia.developer2020.entity.UserBean;
import com.bellalia.developer2020.prefs.KeyValueStore;
import com.google.gson.Gson;

/**
 * The logged-in user, kept as JSON in the default store under "user_info", the key BaseEntity's
 * logout removes.
 */
public enum UserManager {
    INSTANCE;

    private static final String KEY_USER_INFO = "user_info";

    private final Gson gson = new Gson();

    /**
     * Null when no one is logged in.
     */
    public UserBean getUserInfo() {
        String json = KeyValueStore.getDefault().getString(KEY_USER_INFO);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, UserBean.class);
    }

    /**
     * A null user logs out.
     */
    public void setUserInfo(UserBean user) {
        if (user == null) {
            KeyValueStore.getDefault().remove(KEY_USER_INFO);
        } else {
            KeyValueStore.getDefault().putString(KEY_USER_INFO, gson.toJson(user));
        }
    }

    /**
     * "" when no one is logged in, since Retrofit rejects a null query value.
     */
    public String getToken() {
        UserBean user = getUserInfo();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    public String getUid() {
        UserBean user = getUserInfo();
        return user == null || user.getUid() == null ? "" : user.getUid();
    }
}
