package com.jalsania.recite.entity;

import com.jalsania.recite.entity.net.LoginBean;

/**
 * The signed-in user: ids, phone number and chosen study phase.
 */
public class User {

    public String userId;
    public String mobileNo;
    public String phaseId;
    public String phaseName;

    public User() {
    }

    /**
     * Takes the user id, the phone and the study phase from a login answer; a null answer
     * changes nothing, an answer without a phase clears the phase.
     */
    public void setFromLoginBean(LoginBean loginBean) {
        if (loginBean == null) {
            return;
        }
        userId = loginBean.userId;
        mobileNo = loginBean.mobileNo;
        if (loginBean.studyPhase == null) {
            phaseId = null;
            phaseName = null;
        } else {
            phaseId = loginBean.studyPhase.id;
            phaseName = loginBean.studyPhase.name;
        }
    }
}
