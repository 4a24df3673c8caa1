// Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSFederationToken (Aliyun OSS Android SDK): STS credentials;
// expiration in seconds since the epoch.
package com.alibaba.sdk.android.oss.common.auth;

/**
 * Immutable STS credentials, refreshed by getValidFederationToken when the epoch-seconds
 * expiration is under five minutes away.
 */
public class OSSFederationToken {
    private final String tempAk;
    private final String tempSk;
    private final String securityToken;
    private final long expiration;

    public OSSFederationToken(String tempAk, String tempSk, String securityToken, long expiration) {
        this.tempAk = tempAk;
        this.tempSk = tempSk;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    public String getTempAK() {
        return tempAk;
    }

    public String getTempSK() {
        return tempSk;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public long getExpiration() {
        return expiration;
    }
}
