package com.jalsania.recite.entity.net;

import unnamed.NetResponseBean;

/**
 * The answer to a version check. round and times say how often an optional upgrade is offered.
 */
public class UpgradeInfo extends NetResponseBean {

    private static final long serialVersionUID = 1L;

    public boolean needUpgrade;
    public boolean needForceUpgrade;
    public String versionName;
    public String[] features;
    public String url;
    public String md5;
    public int round;
    public int times;

    public UpgradeInfo() {
    }
}
