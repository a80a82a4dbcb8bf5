package com.jalsania.recite.entity.net;

import unnamed.NetResponseBean;

/**
 * The server's clock, in milliseconds since the epoch.
 */
public class ServerTime extends NetResponseBean {

    private static final long serialVersionUID = 1L;

    public long time;

    public ServerTime() {
    }
}
