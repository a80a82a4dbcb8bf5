/*
 * Keeps one SubjectPlan.Plan per book id in a process-wide instance created on the first
 * getInstance call. putPlan replaces any plan already stored for the same id. getPlan returns null
 * when none is stored, and clearAll empties the map but keeps the instance.
 */
package com.jalsania.recite.entity;

import com.jalsania.recite.entity.net.SubjectPlan;

import java.util.HashMap;

public class SubjectPlanCenter {

    private static SubjectPlanCenter sInstance;
    private HashMap<String, SubjectPlan.Plan> mPlans = new HashMap<String, SubjectPlan.Plan>();

    public static SubjectPlanCenter getInstance() {
        if (sInstance == null) {
            sInstance = new SubjectPlanCenter();
        }

        return sInstance;
    }

    public SubjectPlan.Plan getPlan(String bookId) {
        return mPlans.get(bookId);
    }

    public void putPlan(String bookId, SubjectPlan.Plan plan) {
        mPlans.put(bookId, plan);
    }

    public void clearAll() {
        mPlans.clear();
    }
}
