/*
 * Holds one shared UserInfoApi, SocialApi and BindApi, created along with the singleton and
 * returned unchanged by each accessor.
 */
package com.gartelin.pictorial.http;

import com.gartelin.pictorial.http.bind.BindApi;
import com.gartelin.pictorial.http.sosial.SocialApi;
import com.gartelin.pictorial.http.userinfo.UserInfoApi;

public class RemoteApi {
    private final UserInfoApi userInfoApi = new UserInfoApi();
    private final SocialApi mSocialApi = new SocialApi();
    private final BindApi bindApi = new BindApi();

    /**
     * The holder class is initialized only on the first get(), and the JVM runs that
     * initialization once even if several threads call get() at the same time.
     */
    static class RemoteApiInner {
        public static final RemoteApi instance = new RemoteApi();
    }

    private RemoteApi() {
    }

    public static RemoteApi get() {
        return RemoteApiInner.instance;
    }

    public UserInfoApi userInfoApi() {
        return userInfoApi;
    }

    public SocialApi socialApi() {
        return mSocialApi;
    }

    public BindApi bindApi() {
        return bindApi;
    }
}
