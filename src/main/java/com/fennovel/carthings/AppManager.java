/*
 * AppManager is one shared object that holds the network service proxies and the login session
 * values. Each service proxy is created by NetManager on first request and reused afterwards. The
 * token, openId, QB token and user info are cached in fields and mirrored to Prefs under fixed
 * keys. Getters reload from Prefs while the cached value is empty, and setters update the field
 * and Prefs together. All Prefs access goes through App.get(), so App.onCreate must already have
 * run.
 */
package com.fennovel.carthings;

import android.text.TextUtils;

import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.net.AppQBService;
import com.fennovel.carthings.net.AppService;
import com.fennovel.carthings.net.NetManager;
import com.fennovel.carthings.util.Gsons;
import com.fennovel.carthings.util.Prefs;

public class AppManager {

    private static AppManager INSTANCE;

    /**
     * Every call takes the class lock, so only one instance is ever built. The lazy fields below
     * are filled without that lock.
     */
    public static AppManager get() {
        synchronized (AppManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new AppManager();
            }
            return INSTANCE;
        }
    }

    private AppManager() {
    }

    private AppService mApi;

    /**
     * Created on the first call and returned unchanged afterwards.
     */
    public AppService getService() {
        if (mApi == null) {
            mApi = NetManager.get().createService(AppService.class);
        }
        return mApi;
    }

    private AppQBService mQBApi;

    /**
     * A separate proxy built by createQBService, cached the same way as mApi.
     */
    public AppQBService getQBService() {
        if (mQBApi == null) {
            mQBApi = NetManager.get().createQBService(AppQBService.class);
        }
        return mQBApi;
    }

    /**
     * The user counts as logged in whenever a non-empty token is found in memory or in Prefs under
     * "token".
     */
    public boolean hasLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    private String mToken;

    public String getToken() {
        // An empty or null cache makes every call read Prefs again, so after setToken("") or
        // setToken(null) each call goes back to storage.
        if (TextUtils.isEmpty(mToken)) {
            mToken = Prefs.get(App.get()).pullString("token");
        }
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
        // The field is updated first, and the value is then written under "token" through the
        // chained done() call.
        Prefs.get(App.get()).pushString("token", mToken).done();
    }


    private String mOpenId;

    public String getOpenId() {
        if (TextUtils.isEmpty(mOpenId)) {
            mOpenId = Prefs.get(App.get()).pullString("openId");
        }
        return mOpenId;
    }

    public void setOpenId(String openId) {
        this.mOpenId = openId;
        Prefs.get(App.get()).pushString("openId", mOpenId).done();
    }

    private String mQBToken;

    public String getQBToken() {
        if (TextUtils.isEmpty(mQBToken)) {
            mQBToken = Prefs.get(App.get()).pullString("token_qb");
        }
        return mQBToken;
    }

    public void setQBToken(String token) {
        this.mQBToken = token;
        Prefs.get(App.get()).pushString("token_qb", mQBToken).done();
    }


    private UserModule.UserInfo mUserInfo;

    /**
     * Stored as JSON under "userInfo" and parsed on the first read. While nothing usable is
     * cached, later reads try Prefs again.
     */
    public UserModule.UserInfo getUserInfo() {
        if (mUserInfo == null) {
            String json = Prefs.get(App.get()).pullString("userInfo");
            if (!TextUtils.isEmpty(json)) {
                mUserInfo = Gsons.get().fromJson(json, UserModule.UserInfo.class);
            }
        }
        return mUserInfo;
    }

    public void setUserInfo(UserModule.UserInfo userInfo) {
        this.mUserInfo = userInfo;
        String json = Gsons.get().toJson(mUserInfo);
        Prefs.get(App.get()).pushString("userInfo", json).done();
    }

    /**
     * Clears the user info, the token and the QB token through their setters. The openId is left
     * as it is.
     */
    public void clearUserCache() {
        setUserInfo(null);
        setToken(null);
        setQBToken(null);
    }
}
