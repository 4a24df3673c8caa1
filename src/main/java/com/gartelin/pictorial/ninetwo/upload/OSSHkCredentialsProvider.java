/*
 * Supplies credentials to the Aliyun OSS SDK. Each call first asks STS_Model to refresh its
 * temporary STS credentials, then packs the static key, secret, token and expiry into an
 * OSSFederationToken. Any failure is logged and rethrown as the SDK's ClientException.
 */
package com.gartelin.pictorial.ninetwo.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.gartelin.base.log.LogHelper;

//实现了阿里云的OSSFederationCredentialProvider
//上传任务开始前会自动调用该实现类中的getFederationToken函数，得到鉴权参数，结构为OSSFederationToken
public class OSSHkCredentialsProvider extends OSSFederationCredentialProvider {
    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {

            // 刷新STS临时凭证
            STS_Model.getAliYunSTS(true);

            String ak = STS_Model.AccessKeyId;
            String sk = STS_Model.AccessKeySecret;
            String st = STS_Model.SecurityToken;
            // For example, an Expiration of 1700000000000 ms becomes 1700000000 s in the token
            // below.
            long et = STS_Model.Expiration;

            LogHelper.d("facebookLogin", "getFederationToken AccessKeySecret 鉴权");

            // 过期时间由毫秒转为秒
            return new OSSFederationToken(ak, sk, st, et / 1000);
        } catch (Exception e) {
            LogHelper.d("facebookLogin", "getFederationToken Exception :" + e.toString());
            // Wrapping keeps the declared SDK exception type, so the upload task sees an ordinary
            // client error.
            throw new ClientException(e);
        }
    }
}
