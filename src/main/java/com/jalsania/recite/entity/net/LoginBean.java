package com.jalsania.recite.entity.net;

import unnamed.NetResponseBean;

/**
 * The answer to a login: the user's id, the phone the account is bound to, and the study phase
 * chosen so far (null when none is chosen yet).
 */
public class LoginBean extends NetResponseBean {

    private static final long serialVersionUID = 1L;

    public String userId;
    public String mobileNo;
    public LearnStage.Phase studyPhase;

    public LoginBean() {
    }
}
