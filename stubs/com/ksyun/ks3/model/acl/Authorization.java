// Stand-in for com.ksyun.ks3.model.acl.Authorization (Kingsoft KS3 Android SDK; not served): the client's access keys.
package com.ksyun.ks3.model.acl;

/**
 * A plain, mutable pair of key id and secret.
 */
public class Authorization {
    private String accessKeyId;
    private String accessKeySecret;

    public Authorization(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }
}
