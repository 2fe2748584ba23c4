// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose core is native Android code that cannot load here: keeps logins, conversations and messages in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private final Set<String> blackList = new LinkedHashSet<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** The profiles of the given users; a user this store has not met gets an empty profile. */
    public void getUsersProfile(List<String> users, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> result = new ArrayList<>();
        for (String user : users) {
            if (user == null || user.isEmpty()) continue;
            TIMUserProfile profile = profiles.get(user);
            if (profile == null) {
                profile = new TIMUserProfile(user);
                profiles.put(user, profile);
            }
            result.add(profile);
        }
        if (callBack != null) callBack.onSuccess(result);
    }

    /** The locally known profile of a user, or null. */
    public TIMUserProfile queryUserProfile(String user) {
        return profiles.get(user);
    }

    public void addBlackList(List<String> users, TIMValueCallBack<List<String>> callBack) {
        blackList.addAll(users);
        if (callBack != null) callBack.onSuccess(new ArrayList<>(users));
    }

    public void deleteBlackList(List<String> users, TIMValueCallBack<List<String>> callBack) {
        blackList.removeAll(users);
        if (callBack != null) callBack.onSuccess(new ArrayList<>(users));
    }

    public void getBlackList(TIMValueCallBack<List<String>> callBack) {
        if (callBack != null) callBack.onSuccess(new ArrayList<>(blackList));
    }
}
