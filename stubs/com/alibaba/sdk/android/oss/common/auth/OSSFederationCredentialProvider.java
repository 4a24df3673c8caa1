// Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider (Aliyun OSS Android SDK):
// STS credentials that the app fetches; the client asks for fresh ones when the held ones are missing or expire
// within five minutes.
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

public abstract class OSSFederationCredentialProvider implements OSSCredentialProvider {
    private OSSFederationToken cachedToken;

    @Override
    public abstract OSSFederationToken getFederationToken() throws ClientException;

    public synchronized OSSFederationToken getValidFederationToken() throws ClientException {
        long now = System.currentTimeMillis() / 1000;
        if (cachedToken == null || cachedToken.getExpiration() - now < 5 * 60) {
            cachedToken = getFederationToken();
        }
        return cachedToken;
    }
}
