/*
 * Shows a download progress dialog, fetches the file through the system DownloadManager and opens
 * the result for installation. createDialog must run first, since it sets the dialog, the progress
 * bar and the error callback, and registers this object as the show listener. Showing the dialog
 * calls onShow, which enqueues the request and starts a DownloadPoller thread with this object as
 * its DownloadListener. The DownloadFlag tracker is shared with that thread and with
 * KeyCancelListener.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.jalsania.recite.R;
import com.jalsania.recite.dialog.BTDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class DownloadDialogController implements DialogInterface.OnShowListener, DownloadListener {
    private BTDialog dialog;
    private ProgressBar progressBar;
    private Context context;
    private String url;
    private String md5;
    private ErrorNotifier errorCallback;

    DownloadFlag tracker;

    public DownloadDialogController(Context context, String url, String md5) {
        this.context = context;
        this.url = url;
        this.md5 = md5;
        this.tracker = new DownloadFlag();
    }

    public final BTDialog createDialog(ErrorNotifier errorCallback) {
        this.errorCallback = errorCallback;
        DialogBuilder builder = new DialogBuilder(this.context);
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.view_dialog_download_progress, null);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.mProgressBar);
        this.progressBar.setMax(100);
        this.dialog = builder.addView(inflate).setTitleWithIconAndColor("升级进度", R.drawable.image_dialog_download_icon, Color.parseColor("#98aecd")).build();
        this.dialog.setCanceledOnTouchOutside(false);
        // Back presses go to KeyCancelListener, which clears the shared tracker flag and reports
        // the cancel.
        this.dialog.setOnKeyListener(new KeyCancelListener(this, errorCallback));
        this.dialog.setOnShowListener(this);
        return this.dialog;
    }

    @Override
    public final void onProgress(long progress, long total) {
        // The percent is computed in float and truncated, so 512 of 2048 bytes gives 25; a total
        // of 0 yields NaN or infinity, which the cast turns into 0 or Integer.MAX_VALUE.
        this.progressBar.setProgress((int) ((((float) progress) * 100.0f) / ((float) total)));
    }

    @Override
    public final void onComplete(String completedPath) {
        Log.i("Download", "" + completedPath);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // a package whose checksum differs from the offered one is not installed
        if (!TextUtils.isEmpty(this.md5) && !this.md5.equalsIgnoreCase(md5Of(completedPath))) {
            // An empty md5 skips the check; a hash that could not be computed is null, never
            // matches, and also ends here.
            this.errorCallback.showMessage("安装包校验失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(completedPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    @Override
    public final void onFailure(String reason) {
        Log.i("Download", "failed " + reason);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.errorCallback.showMessage("下载失败");
    }

    @Override
	public final void onShow(DialogInterface dialog) {
        // A no-argument Handler binds to the Looper of the thread calling onShow; the poller
        // thread receives it.
        Handler handler = new Handler();
        DownloadManager downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Enqueuing here rather than in createDialog means the download begins only once the
        // dialog is visible.
        long downloadId = downloadManager.enqueue(new DownloadManager.Request(Uri.parse(this.url)));
        new Thread(new DownloadPoller(this.tracker, downloadId, downloadManager, handler, this)).start();
    }

    private static String md5Of(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            // Signum 1 keeps the digest positive and %032x restores leading zeros, so a digest
            // starting with byte 0x0a still gives 32 hex digits beginning "0a".
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }
}
