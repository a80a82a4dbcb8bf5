/*
 * Refreshes SubjectCache's shared list from the server. A reply with subjects replaces the list
 * contents and is saved under KEY_ALL_SUBJECTS, which getSubjects reads when the list is empty.
 * Failures and null replies leave the cache untouched.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.net.SubjectsBean;

final class SubjectCacheHandler extends NetHandler {

    SubjectCacheHandler(SubjectCache cache) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        SubjectsBean subjectsBean = (SubjectsBean) netResponseBean;
        if (subjectsBean != null && subjectsBean.subjects != null) {
            SubjectCache.subjectCache.clear();
            SubjectCache.subjectCache.addAll(subjectsBean.subjects);
            AppConfig.put("KEY_ALL_SUBJECTS",subjectsBean);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onFailure(NetResult netResult, Object obj) {
    }

}
