/*
 * Turns a test report response into ReciteCallback calls. A non-empty report list goes to
 * onReportsReady with 0 ahead days, and the sync flag is true only for result code 100. A null or
 * empty list, or a failed request, ends with onFinish.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.net.ReciteTestReportBean;

/**
 * NetHandler for test reports
 */
public final class ReciteTestReportHandler extends NetHandler {

    private final ReciteCallback listener;

    public ReciteTestReportHandler(ReciteCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(NetResult result, NetResponseBean responseBean, Object context) {
        ReciteTestReportBean reportBean = (ReciteTestReportBean) responseBean;
        if (reportBean.getReports() != null && reportBean.getReports().size() > 0) {
            listener.onReportsReady(reportBean.getReports(), 0, result.getCode() == 100);
        } else {
            listener.onFinish();
        }
    }

    @Override
    public final void onFailure(NetResult result, Object context) {
        listener.onFinish();
    }
}
