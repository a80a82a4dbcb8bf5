/*
 * Receives a subject list, or a bare failure with no reason attached.
 */
package unnamed;

import com.jalsania.recite.entity.net.SubjectsBean;

import java.util.List;

public interface SubjectsCallback {
    void onLoadFailed();

    void onSubjectsLoaded(List<SubjectsBean.Subject> list);
}
