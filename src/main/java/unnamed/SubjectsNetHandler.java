/*
 * Completes SubjectsLoader's direct fetch. A reply with a subject list goes to onSubjectsLoaded; a
 * null body, a null list or a network failure all become onLoadFailed. Unlike SubjectCacheHandler,
 * this handler does not update the shared cache or AppConfig.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.net.SubjectsBean;

final class SubjectsNetHandler extends NetHandler {
    private SubjectsLoader loader;

    SubjectsNetHandler(SubjectsLoader loader1) {
        this.loader = loader1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        SubjectsBean subjectsBean = (SubjectsBean) netResponseBean;
        if (subjectsBean == null || subjectsBean.subjects == null) {
            this.loader.subjectsCallback.onLoadFailed();
        } else {
            this.loader.subjectsCallback.onSubjectsLoaded(subjectsBean.subjects);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onFailure(NetResult netResult, Object obj) {
        netResult.getDetail();
        this.loader.subjectsCallback.onLoadFailed();
    }
}
