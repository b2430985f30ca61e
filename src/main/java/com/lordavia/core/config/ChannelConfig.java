/*
 * Holds the region and platform strings as plain mutable fields, both null until their setters
 * run. Nothing here checks the region against the listed values.
 */
package com.lordavia.core.config;

/**
 * The channel's region ("china", "oversea" or "other") and store platform, set by ChannelManager.
 */
public class ChannelConfig {
    private String region;
    private String platform;

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
