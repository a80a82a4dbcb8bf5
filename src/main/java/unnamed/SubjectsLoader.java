/*
 * Gets subjects for a SubjectsCallback. It prefers the SubjectCache list and fetches from the
 * server, with a toast request tag, only when that list is empty.
 */
package unnamed;

import android.content.Context;

import co.zhiliao.anynet.NetHandler;

import com.jalsania.recite.entity.net.SubjectsBean;

import java.util.List;

public final class SubjectsLoader {

    private Context context;
    SubjectsCallback subjectsCallback;

    public SubjectsLoader(Context context, SubjectsCallback subjectsCallback) {
        this.context = context;
        this.subjectsCallback = subjectsCallback;
    }

    public final void loadSubjects() {
        List<SubjectsBean.Subject> cacheList=new SubjectCache().getSubjects();
        // The cache falls back to built-in subjects when nothing is stored, so an empty list here
        // comes from a stored subject list that was itself empty.
        if (cacheList==null||cacheList.size()<=0){
            NetHandler<SubjectsBean> subjectsNetHandler = new SubjectsNetHandler(this);
            subjectsNetHandler.setTag(new ToastRequestTag(this.context));
            ReciteApi.fetchSubjects(subjectsNetHandler);
            return;
        }
        subjectsCallback.onSubjectsLoaded(cacheList);
    }

}
