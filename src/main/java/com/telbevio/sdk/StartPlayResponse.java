package com.telbevio.sdk;

/**
 * The game's settings from the server ("gsp"): group, account name, features, modules, whether the
 * games column is on; RequestManager applies "u", "psr" and "ad" from the same node.
 */
public class StartPlayResponse extends ApiResult {

    String group;
    String accountName;
    String[] features;
    String[] modules;
    boolean enabled;

    public final String getGroup() {
        return group;
    }

    public final String getAccountName() {
        return accountName;
    }

    public final String[] getFeatures() {
        return features;
    }

    public final String[] getModules() {
        return modules;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
