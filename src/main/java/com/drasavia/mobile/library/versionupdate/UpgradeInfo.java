/*
 * A plain holder of public fields. Implementing Serializable lets it go through Java
 * serialization, such as PreferenceHelper.setObject.
 */
package com.drasavia.mobile.library.versionupdate;

import java.io.Serializable;

/**
 * The upgrade part of init_conf's answer.
 */
public class UpgradeInfo implements Serializable {
    public boolean has_new_version;
    public boolean must_upgrade;
    public String new_version_code;
    public int is_show;
    public String desc;
    public String upgrade_url;
}
