package com.gartelin.pictorial.ninetwo.upload;

/**
 * Plain and _Oversea names are Aliyun OSS buckets. _RUSSIA values are for RU builds on KS3, where
 * the public and private bucket names are identical.
 */
public class OssValues {
    public final static String ImageHost = "https://image-cdn.example/";
    public final static String BucketName = "hksocial";
    public final static String BucketPrivateName = "hksocial-private";
    public final static String EndPoint = "https://oss-accelerate.aliyuncs.com";

    public final static String BucketName_Oversea = "hk-92-social";
    public final static String BucketPrivateName_Oversea = "hk-92-social-private";
    public final static String BucketName_RUSSIA = "hk-92-social";
    public final static String BucketPrivateName_RUSSIA = "hk-92-social";
    public final static String EndPoint_RUSSIA = "ks3-rus.ksyuncs.com";
    public final static String ImageHost_RUSSIA = "https://image-ru.example/";

}
