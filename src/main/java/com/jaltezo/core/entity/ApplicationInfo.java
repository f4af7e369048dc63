/*
 * Serializable contract exposing an application's apk id, URL and name to its callers.
 */
package com.jaltezo.core.entity;

import java.io.Serializable;

public interface ApplicationInfo extends Serializable {
    public String getApkId();

    public String getUrl();

    public String getName();
}
