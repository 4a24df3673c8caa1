package com.gartelin.pictorial.ninetwo.upload;

import com.gartelin.base.utils.UrlsUtil;

/**
 * Plain and _Oversea names are Aliyun OSS buckets. _RUSSIA values are for RU builds on KS3, where
 * the public and private bucket names are identical. Hosts and endpoints are the server setting
 * (UrlsUtil.URL_HOST), which also serves the stored objects.
 */
public class OssValues {
    public final static String ImageHost = UrlsUtil.URL_HOST + "/";
    public final static String BucketName = "hksocial";
    public final static String BucketPrivateName = "hksocial-private";
    public final static String EndPoint = UrlsUtil.URL_HOST;

    public final static String BucketName_Oversea = "hk-92-social";
    public final static String BucketPrivateName_Oversea = "hk-92-social-private";
    public final static String BucketName_RUSSIA = "hk-92-social";
    public final static String BucketPrivateName_RUSSIA = "hk-92-social";
    public final static String EndPoint_RUSSIA = UrlsUtil.URL_HOST;
    public final static String ImageHost_RUSSIA = UrlsUtil.URL_HOST_RUSSIA + "/";

}
