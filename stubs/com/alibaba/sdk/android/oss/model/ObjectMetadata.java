// Stand-in for com.alibaba.sdk.android.oss.model.ObjectMetadata (Aliyun OSS Android SDK): headers sent with an object.
package com.alibaba.sdk.android.oss.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ObjectMetadata {
    private final Map<String, Object> metadata = new LinkedHashMap<>();

    public void setHeader(String key, Object value) {
        metadata.put(key, value);
    }

    public Map<String, Object> getRawMetadata() {
        return metadata;
    }
}
