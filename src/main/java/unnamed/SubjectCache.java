/*
 * Supplies the subject list from a static in-memory list. The list is seeded from AppConfig or
 * from three built-in subjects, and is refreshed from the server on each call.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;

import com.jalsania.recite.entity.net.SubjectsBean;

import java.util.ArrayList;
import java.util.List;

public final class SubjectCache {

    static List<SubjectsBean.Subject> subjectCache=new ArrayList<>();

    public final List<SubjectsBean.Subject> getSubjects() {
        // Seeding happens only while the list is empty, and a stored bean takes precedence over
        // the built-in defaults.
        if (subjectCache.isEmpty()) {
            SubjectsBean subjectsBean=(SubjectsBean) AppConfig.get("KEY_ALL_SUBJECTS");
            if (subjectsBean!=null){
                subjectCache.addAll(subjectsBean.subjects);
            }else {
                subjectCache.add(new SubjectsBean.Subject("1", "政治"));
                subjectCache.add(new SubjectsBean.Subject("2", "历史"));
                subjectCache.add(new SubjectsBean.Subject("3", "地理"));
            }
        }
        // The refresh runs on every call. Its handler replaces the list's contents in place, so a
        // list already returned can change later.
        refreshSubjects();
        return subjectCache;
    }

    public final void refreshSubjects(){
        NetHandler<SubjectsBean> subjectCacheHandler = new SubjectCacheHandler(this);
        ReciteApi.fetchSubjectsRoot(subjectCacheHandler);
    }

}
