/*
 * Static facade over the app's HTTP endpoints. The static block builds one NetClient with a home
 * URL, persistent cookie store, device-info user agent and NetService parser, wraps it in a
 * RequestSender together with the device id, and sets up memory, disk and combined response
 * caches. Each public method fills RequestParams with that endpoint's field names and passes them,
 * a relative path and the caller's NetHandler to client.get or client.post. Results arrive only
 * through the handler; the cookie helpers read the NetClient's store.
 */
package unnamed;

import co.zhiliao.anynet.NetCacher;
import co.zhiliao.anynet.NetClient;
import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.async.http.RequestParams;

import com.jalsania.recite.core.Core;
import com.jalsania.recite.entity.KnowledgePoint;
import com.jalsania.recite.entity.net.Book;
import com.jalsania.recite.entity.net.FinishedNode;
import com.jalsania.recite.entity.net.HelpBean;
import com.jalsania.recite.entity.net.LearnStage;
import com.jalsania.recite.entity.net.ReciteReportBean;
import com.jalsania.recite.entity.net.ReciteTestReportBean;
import com.jalsania.recite.entity.net.ServerTime;
import com.jalsania.recite.entity.net.SubjectPlan;
import com.jalsania.recite.entity.net.SubjectsBean;
import com.jalsania.recite.entity.net.UpgradeInfo;

import java.util.List;

import org.apache.http.cookie.Cookie;

public final class ReciteApi {
    /**
     * Every request goes through this RequestSender. Its client field is the raw NetClient, which
     * the cookie helpers and logout use directly.
     */
    private static RequestSender client;
    /**
     * Taken from the "recite.home" system property when set, otherwise the built-in default. It is
     * read once, when the class loads.
     */
    private static String HOME_URL = System.getProperty("recite.home", "https://api.example");
    private static ResponseCache<String, String> memoryCache;
    private static PersistentCache<String, String> diskCache;
    private static ResponseCache<String, String> combinedCache;

    static {
        // Built before the client because it becomes the User-Agent. This reads version, channel,
        // device and network fields at class-load time.
        String deviceInfo = DeviceIdentifier.buildDeviceInfo(Core.getInstance());
        NetClient baseClient = new NetClient.Builder(Core.getInstance())
                .setHome(HOME_URL)
                .setPersistentCookieStore(true)
                .setUserAgent(deviceInfo)
                .addNetParser(new NetService())
                .Build();
        // The device id is fixed into the sender here, so it must be readable when this class
        // first loads.
        client = new RequestSender(baseClient, DeviceIdentifier.getDeviceId());

        // Cached entries are kept for one year (in seconds)
        memoryCache = new LruCache(new LruMemoryStore(1 << 20), 31536000L);
        // The memory store is given 1 << 20 = 1,048,576 as its capacity.
        new NetCacher(memoryCache);

        // The disk store is given 10 * 1024 * 1024 = 10,485,760 as its capacity, in
        // NetCacheConfig.cacheDir, with the same lifetime as the memory cache.
        diskCache = new DiskCacheStore(new DiskStore(NetCacheConfig.cacheDir, 10 * 1024 * 1024), 31536000L);
        new NetCacher(diskCache);

        // The combined cache wraps the same two instances rather than new stores.
        combinedCache = new CompositeCache(memoryCache, diskCache);
        new NetCacher(combinedCache);

        // Reads or creates the stored device id
        DeviceIdentifier.getDeviceId();
    }

    public static String cookieValue(String name) {
        return client.client.getCookieValue(name);
    }

    public static List<Cookie> getCookies() {
        return client.client.getCookies();
    }

    public static void clearCookies() {
        client.client.clearCookies();
    }

    /**
     * Builds a Cookie header value. Cookies a=1 and b=2 give "a=1; b=2", with the separator
     * skipped after the last entry; an empty store gives "".
     */
    public static String cookieHeader() {
        List<Cookie> cookies = client.client.getCookies();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cookies.size(); i++) {
            builder.append(cookies.get(i).getName() + "=" + cookies.get(i).getValue());
            if (i != cookies.size() - 1) {
                builder.append("; ");
            }
        }
        return builder.toString();
    }


    /**
     * Credentials go out as the "account" and "pwd" fields through RequestSender.post.
     */
    public static void login(String userName, String password, NetHandler<? extends NetResponseBean> callback) {
        RequestParams logParams = new RequestParams();
        logParams.add("account", userName);
        logParams.add("pwd", password);
        client.post("account/login.json", logParams, callback);
    }

    public static void logout(NetHandler<? extends NetResponseBean> callback) {
        // Unlike the other calls, this goes straight to the NetClient. It sends whatever
        // RequestSender.withUserKey builds from null instead of a caller-filled parameter set.
        client.client.post("account/logout.json", client.withUserKey(null), callback);
    }

    /**
     * Phone number, password and SMS code are sent as "mobileNo", "pwd" and "verifyCode".
     */
    public static void register(String phoneNumber, String password, String identifyCode, NetHandler<? extends NetResponseBean> callback) {
        RequestParams params = new RequestParams();
        params.add("mobileNo", phoneNumber);
        params.add("pwd", password);
        params.add("verifyCode", identifyCode);
        client.post("account/register.json", params, callback);
    }

    public static void changePassword(String oldPassword, String newPassword, NetHandler<? extends NetResponseBean> callback) {
        RequestParams changePwdParam = new RequestParams();
        changePwdParam.add("oldPwd", oldPassword);
        changePwdParam.add("newPwd", newPassword);
        // This path starts with a slash while the neighbouring account paths don't; NetClient
        // decides how each is joined to the home URL.
        client.post("/account/modifyPwd.json", changePwdParam, callback);
    }

    public static void requestRegisterCode(String phoneNumber, NetHandler<? extends NetResponseBean> callback) {
        RequestParams params = new RequestParams();
        params.add("mobileNo", phoneNumber);
        // The registration SMS code request is a GET carrying only the phone number.
        client.get("account/getRegMobileVerifyCode.json", params, callback);
    }

    public static void requestChangePwdCode(String phoneNumber, NetHandler<NetResponseBean> callback) {
        RequestParams params = new RequestParams();
        params.add("mobileNo", phoneNumber);
        client.get("account/getChangePwdSMS.json", params, callback);
    }

    public static void changePasswordByCode(String phoneNumber, String identifyCode, String newPassword, NetHandler<? extends NetResponseBean> callback) {
        RequestParams params = new RequestParams();
        params.add("newPwd", newPassword);
        params.add("verifyCode", identifyCode);
        params.add("mobileNo", phoneNumber);
        // Resets the password with the SMS code instead of the old password; the same three values
        // go out as "newPwd", "verifyCode" and "mobileNo".
        client.post("account/modifyPwdByMobileVerifyCode.json", params, callback);
    }

    public static void addFeedback(String feedback, NetHandler<NetResponseBean> callback) {
        RequestParams params = new RequestParams();
        params.add("content", feedback);
        // The feedback text goes out as the "content" parameter of a GET request.
        client.get("feedback/addFeedback.json", params, callback);
    }

    public static void fetchHelp(NetHandler<HelpBean> callback) {
        client.get("feedback/showFAQs.json", callback);
    }

    public static void fetchStudyPhases(NetHandler<LearnStage> callback) {
        client.get("/book/studyPhases.json", callback);
    }

    public static void fetchPlan(String subject, NetHandler<SubjectPlan> callback) {
        RequestParams params = new RequestParams();
        params.put("subject", subject);
        // Same endpoint and parameter as fetchPlanForSubject; the two differ only in the handler
        // type they accept.
        client.get("/user/queryPlan.json", params, callback);
    }

    public static void fetchBook(String bookId, NetHandler<Book> callback) {
        String url = "/user/book/bookId.json";
        // replaceAll treats "bookId" as a regex and the id as a replacement string. An id of "42"
        // gives "/user/book/42.json", while a '$' or '\' in the id would be read as a group
        // reference or an escape.
        url = url.replaceAll("bookId", bookId);
        client.get(url, callback);
    }

    public static void fetchFinishedNodes(String bookId, NetHandler<FinishedNode> callback) {
        RequestParams params = new RequestParams();
        params.put("bookId", bookId);
        client.get("/user/queryNodesStatus.json", params, callback);
    }

    public static void setStudyPhase(String phase, NetHandler<NetResponseBean> callback) {
        RequestParams params = new RequestParams();
        // The phase is sent under the name "phaseId", but fetchBooks sends it as "studyPhase".
        params.put("phaseId", phase);
        client.get("/user/setStudyPhase.json", params, callback);
    }

    public static void fetchBooks(String phase, String subject, NetHandler<? extends NetResponseBean> callback) {
        RequestParams params = new RequestParams();
        params.put("studyPhase", phase);
        params.put("subject", subject);
        client.get("/book/queryBooks.json", params, callback);
    }

    public static void fetchPlanForSubject(String subject, NetHandler<? extends NetResponseBean> callback) {
        RequestParams params = new RequestParams();
        params.put("subject", subject);
        client.get("/user/queryPlan.json", params, callback);
    }

    public static void setPlan(String bookId, String chapters, String endDate, NetHandler<? extends NetResponseBean> callback) {
        RequestParams params = new RequestParams();
        params.put("bookId", bookId);
        params.put("chapters", chapters);
        params.put("endDate", endDate);
        // chapters and endDate are passed as the caller formatted them; nothing here checks them.
        client.post("/user/setPlan.json", params, callback);
    }

    public static void fetchNodeDetail(String nodeId, String bookId, int op, NetHandler<KnowledgePoint> callback) {
        RequestParams params = new RequestParams();
        params.put("nodeId", nodeId);
        params.put("bookId", bookId);
        // ReciteLoader passes the record's sub type as op.
        params.put("op", Integer.valueOf(op));
        client.post("/user/queryNodeDetail.json", params, callback);
    }

    public static void fetchChapters(String bookId, NetHandler<? extends NetResponseBean> callback) {
        RequestParams params = new RequestParams();
        params.put("bookId", bookId);
        client.get("/user/queryBookChapters.json", params, callback);
    }

    public static void fetchNextNodeDetail(String bookId, NetHandler<KnowledgePoint> callback) {
        RequestParams params = new RequestParams();
        params.put("bookId", bookId);
        client.get("/user/queryNextNodeDetail.json", params, callback);
    }

    public static void fetchTest(String bookId, int testType, NetHandler<KnowledgePoint> callback) {
        RequestParams params = new RequestParams();
        params.put("bookId", bookId);
        // ReciteLoader passes the record's mode as testType.
        params.put("testType", Integer.valueOf(testType));
        client.get("/user/queryTest.json", params, callback);
    }

    public static void finishRecite(String bookId, String nodeId, int reviewTime, String quizStat, long timeStamp, NetHandler<ReciteReportBean> callback) {
        RequestParams params = new RequestParams();
        params.put("bookId", bookId);
        params.put("nodeId", nodeId);
        params.put("quizStat", quizStat);
        // reviewTime goes out under "op" and timeStamp under "s", as in finishReview; only this
        // call adds quizStat.
        params.put("s", Long.valueOf(timeStamp));
        params.put("op", Integer.valueOf(reviewTime));
        client.get("/user/finishRecite.json", params, callback);
    }

    public static void finishReview(String bookId, String nodeId, int reviewTime, long timeStamp, NetHandler<ReciteReportBean> callback) {
        RequestParams params = new RequestParams();
        params.put("bookId", bookId);
        params.put("nodeId", nodeId);
        params.put("op", Integer.valueOf(reviewTime));
        params.put("s", Long.valueOf(timeStamp));
        client.get("/user/finishReview.json", params, callback);
    }

    public static void finishTest(String bookId, String quizStat, int testType, long timeStamp, NetHandler<ReciteTestReportBean> callback) {
        RequestParams params = new RequestParams();
        params.put("bookId", bookId);
        params.put("quizStat", quizStat);
        params.put("testType", Integer.valueOf(testType));
        params.put("s", Long.valueOf(timeStamp));
        // Unlike the other finish calls, there is no node id; the test result is reported per book
        // and test type.
        client.get("/user/finishTest.json", params, callback);
    }

    public static void checkVersion(String appId, int code, String channel, String platformId,
                                    boolean manual, NetHandler<UpgradeInfo> callback) {
        RequestParams versionParam = new RequestParams();
        versionParam.put("aid", appId);
        versionParam.put("v", Integer.valueOf(code));
        versionParam.put("platId", platformId);
        versionParam.put("isManual", Boolean.valueOf(manual));
        versionParam.put("channel", channel);
        // Sends app id, version code, platform, manual flag and channel as "aid", "v", "platId",
        // "isManual" and "channel".
        client.get("/ver/version.json", versionParam, callback);
    }

    public static void fetchServerTime(NetHandler<ServerTime> callback) {
        client.get("/time/query.json", callback);
    }

    public static void fetchSubjects(NetHandler<SubjectsBean> callback) {
        client.get("book/subjects.json", callback);
    }

    /**
     * Same as fetchSubjects except for the leading slash in the path.
     */
    public static void fetchSubjectsRoot(NetHandler<SubjectsBean> callback) {
        client.get("/book/subjects.json", callback);
    }
}
