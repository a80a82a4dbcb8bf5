package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsania.recite.activity.RebindingPhoneActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RebindingWebViewClient extends WebViewClient {
    private RebindingPhoneActivity activity;

    public RebindingWebViewClient(RebindingPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.toLowerCase().startsWith("bt://cmd")) {
            String phone = "";
            Pattern pattern = Pattern.compile("\\d{11}");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                phone = matcher.group();
                AppConfig.putString("KEY_UXXSEXXRNXXAME", phone);
            }
            // The activity finishes even when no 11-digit run is found, and the stored value is
            // then left unchanged.
            this.activity.finish();
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView that this method handled the URL.
        return true;
    }
}
