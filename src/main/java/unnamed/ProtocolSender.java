/*
 * Sends a protocol request as one form-encoded POST to a collector URL. The URL comes from the
 * "recite.collector" system property or a default, and the app's user agent goes in two headers.
 * The request's payload travels in a single "data" field. A result counts as successful only for
 * HTTP 200 with a JSON body whose resultCode.code is 0, and only then does sendProtocol call the
 * request's onSent hook. Network and parse failures are printed, and this code then never sets
 * success.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 协议请求发送类
 */
public final class ProtocolSender {
    /**
     * Read once when the class loads, so later changes to the system property have no effect.
     */
    private static String protocolUrl = System.getProperty("recite.collector", "http://collector.example/mobile.json");
    private static String dataField = "data";

    public static ProtocolResult sendProtocol(Context context, ProtocolRequest req) {
        // The user agent is looked up on every send, so a new setUserAgent value applies to the
        // next request.
        ProtocolResult result = postProtocol(req, protocolUrl, dataField, AnalyticsAgent.getUserAgent(context));
        if (result.success) {
            req.onSent(context);
        }
        return result;
    }

    /**
     * post请求
     */
    private static ProtocolResult postProtocol(ProtocolRequest req, String urlString, String dataField, String userAgent) {
        ProtocolResult protocolResult = new ProtocolResult();
        List<NameValuePair> params = new ArrayList();
        String payload = req.getPayload();

        params.add(new BasicNameValuePair(dataField, payload));

        HttpPost post = new HttpPost(urlString);

        // With an empty or null user agent, neither header is sent.
        if (!TextUtils.isEmpty(userAgent)) {
            // 同时设置标准User-Agent字段, 和BT-UA
            post.setHeader("User-Agent", userAgent);
            post.setHeader("BT-UA", userAgent);
        }

        // 设置UTF-8编码
        try {
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

            BasicHttpParams httpParams = new BasicHttpParams();
            // Both timeouts are 10 seconds. The retry handler below allows 0 retries, so each
            // request is attempted only once.
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));

            HttpResponse response = httpClient.execute(post);

            int statusCode = response.getStatusLine().getStatusCode();

            // The body is read in full even for a non-200 status, but only a 200 can succeed.
            String responseText = EntityUtils.toString(response.getEntity());

            if (statusCode == 200 && isSuccessResponse(responseText)) {
                protocolResult.success = true;

            } else {
                protocolResult.success = false;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return protocolResult;
    }

    private static boolean isSuccessResponse(String response) {
        boolean success = false;
        try {
            JSONObject json = new JSONObject(response);
            // The expected body is shaped like {"resultCode":{"code":0}}. A missing key, a wrong
            // type or non-JSON text throws, is caught, and gives false.
            JSONObject result = json.getJSONObject("resultCode");
            int resultCode = result.getInt("code");
            if (resultCode == 0) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
}
