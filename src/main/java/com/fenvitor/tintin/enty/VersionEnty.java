/*
 * Carries an app version check: the outer fields name the OS, app and current version, and
 * VersionDTO holds the reply with the update URL, server status and update flag.
 */
package com.fenvitor.tintin.enty;

import java.io.Serializable;

public class VersionEnty extends BaseEnty {

    public String osType;
    public String appName;
    public String currentVersion;
    public VersionDTO versionDTO;

    public static class VersionDTO implements Serializable {
        public String updateUrl;
        public boolean serverStatus;
        public boolean needUpdate;
        public int mode;
        public String appName;
        public String osType;
        public String currentVersion;
    }
}
