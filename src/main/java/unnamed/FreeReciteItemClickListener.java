/*
 * Handles taps on the flattened tree list in freeReciteView.children that the adapter shows.
 * Tapping a node with children toggles it: collapsing removes the visible rows below it, and
 * expanding inserts its direct children right after it. Tapping a knowledge leaf opens the recite
 * detail screen for the subject's plan, provided the plan exists and has not expired. The adapter
 * is notified after every toggle and after a navigation attempt.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.jalsania.recite.entity.ReciteOperation;
import com.jalsania.recite.entity.SubjectPlanCenter;
import com.jalsania.recite.entity.net.Book;
import com.jalsania.recite.entity.net.SubjectPlan;
import com.jalsania.recite.view.FreeReciteView;

public final class FreeReciteItemClickListener implements AdapterView.OnItemClickListener
{
    private FreeReciteView freeReciteView;
    public FreeReciteItemClickListener(FreeReciteView freeReciteView){
        this.freeReciteView = freeReciteView;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0) {
            final int pos = position + 0;

            // 展开或收齐子节点
            Book.TreeNode clickedNode = freeReciteView.children.get(pos);
            if (clickedNode.hasChild()) {
                if (clickedNode.isExpanded) {

                    final int sz = freeReciteView.children.size();
                    final int deep = clickedNode.getDeep();

                    // A node's descendants sit right after it with greater depth, so removing at
                    // pos + 1 until a row of equal or lesser depth appears drops the whole
                    // subtree; i only caps the loop at the original size. Each removed node is
                    // marked collapsed, so a later expand, which adds only direct children, stays
                    // consistent.
                    for (int i = pos + 1; i < sz; i++)
                        if (freeReciteView.children.get(pos + 1).getDeep() > deep)
                            freeReciteView.children.remove(pos + 1).isExpanded = false;
                        else
                            break;

                    clickedNode.isExpanded = false;
                } else {
                    // Inserts only the direct children; deeper levels appear when their own parent
                    // is tapped.
                    freeReciteView.children.addAll(pos + 1, clickedNode.children);
                    clickedNode.isExpanded = true;
                }
            } else {
                // 跳转到操作详情页面
                SubjectPlanCenter spc = SubjectPlanCenter.getInstance();

                String subject = FreeReciteView.getNodeTitle(freeReciteView);
                SubjectPlan.Plan plan = spc.getPlan(subject);
                // These early returns skip notifyDataSetChanged, which is harmless because the
                // list has not changed.
                if (plan == null) {
                    return;
                }
                if (!clickedNode.isKnowledge) {
                    //非领域复习，点击事件不处理
                    return;
                }

                //判断此操作是否过期
                if (!FreeReciteView.checkExpired(freeReciteView, plan)) {
                    //打开领域复习的操作详情
                    ReciteOperation operation = new ReciteOperation();
                    operation.bookId = plan.bookId;
                    operation.type = ReciteOperation.TYPE_FREE_RECITE;
                    // The operation is serialized to JSON with fastjson and passed as the route's
                    // argument.
                    operation.freeRecitePoint = clickedNode.nodeId;

                    Context context  = FreeReciteView.getViewContext(freeReciteView);
                    ActivityRouter.startActivity(context, "www.7wenta.com/recite_detail",JSONObject.toJSONString(operation));
                }
            }
            freeReciteView.adapter.notifyDataSetChanged();
        }
    }

}
