/*
 * Parses each server answer body into a NetResult holding the code and detail from resultCode,
 * plus the data object converted to the bean class registered for the request path. The path is
 * looked up in a static table filled once at class load, and any path under user/book/ answers as
 * a Book. Any failure while parsing, including a body without resultCode, yields code -201 with no
 * bean.
 */
package unnamed;

import co.zhiliao.anynet.NetParser;
import co.zhiliao.anynet.NetResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsania.recite.entity.KnowledgePoint;
import com.jalsania.recite.entity.net.Book;
import com.jalsania.recite.entity.net.BooksBean;
import com.jalsania.recite.entity.net.ChaptersBean;
import com.jalsania.recite.entity.net.FinishedNode;
import com.jalsania.recite.entity.net.HelpBean;
import com.jalsania.recite.entity.net.LearnStage;
import com.jalsania.recite.entity.net.LoginBean;
import com.jalsania.recite.entity.net.ReciteReportBean;
import com.jalsania.recite.entity.net.ReciteTestReportBean;
import com.jalsania.recite.entity.net.ServerTime;
import com.jalsania.recite.entity.net.SubjectPlan;
import com.jalsania.recite.entity.net.SubjectsBean;
import com.jalsania.recite.entity.net.UpgradeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses the server's answer {"resultCode":{"code":..,"detail":..},"data":..}: the code and
 * detail, and the data as the bean that the request's path answers with.
 */
public final class NetService implements NetParser {
    /**
     * Keys are paths without a leading slash, and several paths may share a bean class, as the
     * three KnowledgePoint paths do.
     */
    private static final Map<String, Class<? extends NetResponseBean>> beans = new HashMap<String, Class<? extends NetResponseBean>>();

    static {
        beans.put("account/login.json", LoginBean.class);
        beans.put("feedback/showFAQs.json", HelpBean.class);
        beans.put("book/studyPhases.json", LearnStage.class);
        beans.put("book/subjects.json", SubjectsBean.class);
        beans.put("book/queryBooks.json", BooksBean.class);
        beans.put("user/queryPlan.json", SubjectPlan.class);
        beans.put("user/queryNodesStatus.json", FinishedNode.class);
        beans.put("user/queryBookChapters.json", ChaptersBean.class);
        beans.put("user/queryNodeDetail.json", KnowledgePoint.class);
        beans.put("user/queryNextNodeDetail.json", KnowledgePoint.class);
        beans.put("user/queryTest.json", KnowledgePoint.class);
        beans.put("user/finishRecite.json", ReciteReportBean.class);
        beans.put("user/finishReview.json", ReciteReportBean.class);
        beans.put("user/finishTest.json", ReciteTestReportBean.class);
        beans.put("ver/version.json", UpgradeInfo.class);
        beans.put("time/query.json", ServerTime.class);
    }

    @Override
    public NetResult parse(String path, String body) {
        try {
            JSONObject answer = JSON.parseObject(body);
            JSONObject resultCode = answer.getJSONObject("resultCode");
            JSONObject data = answer.getJSONObject("data");
            // Dropping one leading slash lets "/time/query.json" and "time/query.json" find the
            // same entry.
            Class<? extends NetResponseBean> type = beanType(path.startsWith("/") ? path.substring(1) : path);
            // A missing data object or an unregistered path leaves the bean null, while the code
            // and detail are still returned.
            NetResponseBean bean = data == null || type == null ? null : data.toJavaObject(type);
            // If the answer has no resultCode object, this line throws, and the catch below turns
            // that into -201.
            return new NetResult(resultCode.getIntValue("code"), resultCode.getString("detail"), bean);
        } catch (Exception e) {
            return new NetResult(-201, "服务器返回数据格式有问题", null);
        }
    }

    private static Class<? extends NetResponseBean> beanType(String path) {
        // The prefix check comes before the table, so for example "user/book/42.json" gives
        // Book.class without any table entry.
        return path.startsWith("user/book/") ? Book.class : beans.get(path);
    }
}
