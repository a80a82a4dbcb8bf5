/*
 * Handles the network reply for one subject plan, identified by planKey. On success it stores the
 * plan in SubjectPlanCenter, passes it to the callback, and saves the whole response in AppConfig
 * under a key built from the user's phaseId and planKey. A -401 failure deletes that saved copy
 * and the center entry and reports no plan. Other failures fall back to the saved copy, or report
 * a not-found error built on the network error if none exists.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.SubjectPlanCenter;
import com.jalsania.recite.entity.net.SubjectPlan;

public final class SubjectPlanHandler extends NetHandler
{
    private final String planKey;
    private final SubjectPlanCallback callback;
    public SubjectPlanHandler(SubjectPlanRequest cache, String key, SubjectPlanCallback scb){
        super();
        this.planKey = key;
        this.callback = scb;
    }
    @Override
    public final void onSuccess(NetResult data, NetResponseBean object, Object tag){
        SubjectPlan plan = (SubjectPlan) object;
        if (plan != null) {

            SubjectPlanCenter.getInstance().putPlan(planKey, plan.plan);
            //将异步任务执行结果回调给listener
            callback.onPlanLoaded(plan.plan);

            //网络请求成功，将复习计划缓存到本地
            UserSessionManager.getInstance();
            // The saved key includes the current phaseId, so onFailure finds the copy again only
            // for the same phase.
            AppConfig.put("SUBJECT_PLAN_"+UserSessionManager.getUser().phaseId+"_"+planKey, plan);
        } else {
            BTError error = new BTErrorException(ErrorCode.MODEL_SUBJECT_PLAN_NOT_FOUND, "SUBJECT_PLAN_NOT_FOUND");
            callback.onResultLoaded(error);
        }
    }
    @Override
	public final void onFailure(NetResult data, Object tag)
    {
    	if (-401 == data.getCode()) {
    		//登录失败不再读缓存数据
    		AppConfig.remove("SUBJECT_PLAN_"+UserSessionManager.getUser().phaseId+"_"+planKey);
    		SubjectPlanCenter.getInstance().putPlan(planKey, null);
			callback.onPlanLoaded(null);
		} else {
			//网络异常时读取缓存数据
			UserSessionManager.getInstance();
			SubjectPlan plan = (SubjectPlan) AppConfig.get("SUBJECT_PLAN_"+UserSessionManager.getUser().phaseId+"_"+planKey);
			if (plan != null) {
				callback.onPlanLoaded(plan.plan);
			} else {
				BTError error = new BTError(ErrorCode.NET_ERROR, data.getDetail());
				error = new BTErrorException(ErrorCode.MODEL_SUBJECT_PLAN_NOT_FOUND, "SUBJECT_PLAN_NOT_FOUND", error);
	            callback.onResultLoaded(error);
			}
		}
    }

}
