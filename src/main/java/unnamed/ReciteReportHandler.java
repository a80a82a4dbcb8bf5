/*
 * Turns a recite report response into ReciteCallback calls. A present report goes to
 * onReportsReady as a one-item list. Ahead days are passed only when the bean says everything is
 * finished, otherwise 0, and the sync flag is true only for result code 100. A missing report or a
 * failed request ends with onFinish.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.ReciteReport;
import com.jalsania.recite.entity.net.ReciteReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * NetHandler for recite reports
 */
public final class ReciteReportHandler extends NetHandler {

    private final ReciteCallback listener;

    public ReciteReportHandler(ReciteCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(NetResult result, NetResponseBean responseBean, Object context) {
        ReciteReportBean reportBean = (ReciteReportBean) responseBean;
        if (reportBean.getReport() != null) {
            List<ReciteReport> reports = new ArrayList<ReciteReport>();
            reports.add(reportBean.getReport());
            int aheadDays = (reportBean != null && reportBean.isFinishAll()) ? reportBean.getAheadDays() : 0;
            boolean syncReciteRecords = result.getCode() == 100;
            listener.onReportsReady(reports, aheadDays, syncReciteRecords);
        } else {
            listener.onFinish();
        }
    }

    @Override
    public final void onFailure(NetResult result, Object context) {
        listener.onFinish();
    }
}
