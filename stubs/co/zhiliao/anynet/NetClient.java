// Stand-in for the anynet SDK's NetClient (the SDK is served by no registry): real HTTP on a
// worker thread, answers delivered on the main looper, the user agent on every request, and a
// cookie store that is kept in SharedPreferences with each cookie's expiry.
package co.zhiliao.anynet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import co.zhiliao.anynet.async.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONObject;

public class NetClient {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "anynet");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger pending = new AtomicInteger();

    private final Context context;
    private final String home;
    private final String userAgent;
    private final NetParser parser;
    private final boolean persistent;
    private final BasicCookieStore cookieStore = new BasicCookieStore();

    private NetClient(Builder builder) {
        this.context = builder.context;
        this.home = builder.home.endsWith("/") ? builder.home.substring(0, builder.home.length() - 1) : builder.home;
        this.userAgent = builder.userAgent;
        this.parser = builder.parser;
        this.persistent = builder.persistent;
        if (persistent) {
            loadCookies();
        }
    }

    /** Requests sent and not yet answered on the main looper. */
    public static int pendingRequests() {
        return pending.get();
    }

    public String getCookieValue(String name) {
        for (Cookie cookie : getCookies()) {
            if (cookie.getName().equals(name)) {
                return cookie.getValue();
            }
        }
        return null;
    }

    public List<Cookie> getCookies() {
        synchronized (cookieStore) {
            return new ArrayList<Cookie>(cookieStore.getCookies());
        }
    }

    public void clearCookies() {
        synchronized (cookieStore) {
            cookieStore.clear();
        }
        saveCookies();
    }

    public void get(String path, RequestParams params, NetHandler<?> handler) {
        send("GET", path, params, handler);
    }

    public void post(String path, RequestParams params, NetHandler<?> handler) {
        send("POST", path, params, handler);
    }

    private void send(final String method, final String path, final RequestParams params, final NetHandler<?> handler) {
        pending.incrementAndGet();
        // the cookies go with the request as they are when it is sent, not when the worker gets to it
        final String cookies = cookieHeader(String.valueOf(android.net.Uri.parse(home).getHost()));
        worker.execute(() -> {
            NetResult result;
            try {
                result = parser.parse(path, request(method, path, params == null ? "" : params.encode(), cookies));
            } catch (Exception e) {
                result = new NetResult(-200, "网络连接失败，请检查网络", null);
            }
            final NetResult answer = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    deliver(handler, answer);
                } finally {
                    pending.decrementAndGet();
                }
            });
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(NetHandler handler, NetResult result) {
        if (handler == null) {
            return;
        }
        if (result.getCode() >= 0) {
            handler.onSuccess(result, result.getBean(), handler.getTag());
        } else {
            handler.onFailure(result, handler.getTag());
        }
    }

    private String request(String method, String path, String query, String cookieHeader) throws Exception {
        String address = home + "/" + (path.startsWith("/") ? path.substring(1) : path);
        if (method.equals("GET") && !query.isEmpty()) {
            address += "?" + query;
        }
        URL url = new URL(address);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod(method);
        connection.setRequestProperty("User-Agent", userAgent);
        if (!cookieHeader.isEmpty()) {
            connection.setRequestProperty("Cookie", cookieHeader);
        }
        if (method.equals("POST")) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(query.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                for (String value : header.getValue()) {
                    storeCookie(url.getHost(), value);
                }
            }
        }
        if (status / 100 != 2) {
            connection.disconnect();
            throw new Exception("HTTP " + status);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        }
    }

    private String cookieHeader(String host) {
        StringBuilder builder = new StringBuilder();
        Date now = new Date();
        for (Cookie cookie : getCookies()) {
            String domain = cookie.getDomain().startsWith(".") ? cookie.getDomain().substring(1) : cookie.getDomain();
            if (!cookie.isExpired(now) && (host.equals(domain) || host.endsWith("." + domain))) {
                builder.append(builder.length() > 0 ? "; " : "").append(cookie.getName()).append('=').append(cookie.getValue());
            }
        }
        return builder.toString();
    }

    private void storeCookie(String host, String header) {
        for (HttpCookie parsed : HttpCookie.parse("Set-Cookie: " + header)) {
            BasicClientCookie cookie = new BasicClientCookie(parsed.getName(), parsed.getValue());
            cookie.setDomain(parsed.getDomain() != null ? parsed.getDomain() : host);
            cookie.setPath(parsed.getPath() != null ? parsed.getPath() : "/");
            if (parsed.getMaxAge() >= 0) {
                cookie.setExpiryDate(new Date(System.currentTimeMillis() + parsed.getMaxAge() * 1000L));
            }
            synchronized (cookieStore) {
                cookieStore.addCookie(cookie);
            }
        }
        saveCookies();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("anynet_cookies", Context.MODE_PRIVATE);
    }

    private void saveCookies() {
        if (!persistent) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (Cookie cookie : getCookies()) {
                JSONObject json = new JSONObject();
                json.put("name", cookie.getName()).put("value", cookie.getValue())
                        .put("domain", cookie.getDomain()).put("path", cookie.getPath());
                if (cookie.getExpiryDate() != null) {
                    json.put("expiry", cookie.getExpiryDate().getTime());
                }
                array.put(json);
            }
        } catch (Exception e) {
            return;
        }
        prefs().edit().putString("cookies", array.toString()).commit();
    }

    private void loadCookies() {
        try {
            JSONArray array = new JSONArray(prefs().getString("cookies", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                BasicClientCookie cookie = new BasicClientCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.getString("domain"));
                cookie.setPath(json.optString("path", "/"));
                if (json.has("expiry")) {
                    cookie.setExpiryDate(new Date(json.getLong("expiry")));
                }
                cookieStore.addCookie(cookie);
            }
            cookieStore.clearExpired(new Date());
        } catch (Exception e) {
            cookieStore.clear();
        }
    }

    public static class Builder {
        private final Context context;
        private String home = "";
        private String userAgent = "";
        private NetParser parser;
        private boolean persistent;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHome(String home) {
            this.home = home;
            return this;
        }

        public Builder setPersistentCookieStore(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder addNetParser(NetParser parser) {
            this.parser = parser;
            return this;
        }

        public NetClient Build() {
            return new NetClient(this);
        }
    }
}
