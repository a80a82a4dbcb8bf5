// Stand-in for the anynet SDK's RequestParams (the SDK is served by no registry): the ordered
// name/value pairs of a request; add appends, put replaces.
package co.zhiliao.anynet.async.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> pairs = new ArrayList<String[]>();

    public void add(String key, String value) {
        pairs.add(new String[] {key, value});
    }

    public void put(String key, String value) {
        pairs.removeIf(pair -> pair[0].equals(key));
        add(key, value);
    }

    public void put(String key, Object value) {
        put(key, String.valueOf(value));
    }

    /** The pairs as an x-www-form-urlencoded string (UTF-8); null values are left out. */
    public String encode() {
        StringBuilder builder = new StringBuilder();
        for (String[] pair : pairs) {
            if (pair[1] == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(pair[0], StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(pair[1], StandardCharsets.UTF_8));
        }
        return builder.toString();
    }
}
