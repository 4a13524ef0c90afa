/*
 * Downloads an update APK from the URL passed as the first execute argument into a file named
 * update.apk, and reports whole-number percentages to a DownloadListener on the UI thread. Once
 * the bytes are written, verifyAndInstall checks the file's MD5 against the value in VersionInfo.
 * It then calls hasMatchingSignature to check that the archive's package name and signing
 * certificates match the running app. Only when both checks pass is the installer launched and the
 * app exited; any exception or failed check makes doInBackground return false, and onPostExecute
 * then reports onFailure.
 */
package hk.com.evdavan.stock.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;

import hk.com.evdavan.stock.util.AppInfoUtils;
import hk.com.evdavan.stock.util.ImageUtils;
import hk.com.evdavan.stock.util.Md5Utils;
import hk.com.evdavan.stock.data.model.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import logging.core.Logger;

/**
 * 版本更新 下载安装包
 *
 */

public class ApkDownloadTask extends AsyncTask<String, String, Boolean> {

    private Context context;

    private VersionInfo versionInfo;

    /**
     * Set in doInBackground before writing begins; verifyAndInstall and hasMatchingSignature read
     * the downloaded file from this path, so they only make sense after that point.
     */
    private String apkPath;

    private DownloadListener listener;

    public ApkDownloadTask(Context context, VersionInfo versionInfo, DownloadListener listener) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts, so onStart comes before any
        // onProgress call.
        listener.onStart();
    }

    @Override
    protected Boolean doInBackground(String... sParam) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            // A null file is turned into an exception so it takes the same log-and-return-false
            // path as network errors.
            File file = ImageUtils.getDirectory(context, "update.apk");
            if (file == null) {
                throw new Exception("Download file is null");
            }
            URL apkUrl = new URL(sParam[0]);
            HttpURLConnection urlConn = (HttpURLConnection) apkUrl.openConnection();
            urlConn.setRequestMethod("GET");
            urlConn.connect();
            // Total size from the response, used as the denominator of the percentage below.
            int fileLength = urlConn.getContentLength();
            apkPath = file.getPath();
            os = new FileOutputStream(file);
            is = urlConn.getInputStream();
            // Reads in chunks of up to 100 KB.
            byte[] b = new byte[102400];
            int len = 0;
            long total = 0;
            double process = 0;
            while ((len = is.read(b)) > 0) {
                total += len;
                // Example: 51200 bytes received of 204800 gives 25.0, which the cast below
                // truncates and publishes as "25".
                process = (total * 100.0) / (double) fileLength;
                os.write(b, 0, len);
                // Progress travels as a String because of the AsyncTask type parameters;
                // onProgressUpdate parses it back to an int on the UI thread.
                publishProgress(String.valueOf((int) process));
            }
            os.flush();
            // The output was flushed just above, so the MD5 covers the full content; the finally
            // block closes the streams only after this call returns.
            return verifyAndInstall();
        } catch (Exception e) {
            // Only the message is logged; control then falls through to return false below.
            Logger.error(e.getMessage());
            
        } finally {
            ImageUtils.closeQuietly(os);
            ImageUtils.closeQuietly(is);
        }
        return false;
    }

    @Override
    protected void onProgressUpdate(String... sPercent) {
        listener.onProgress(Integer.parseInt(sPercent[0]));
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        // Success has no callback here, because the success path has already started the installer
        // and exited the app.
        if (!isSuccess) {
            listener.onFailure();
        }
    }

    private boolean verifyAndInstall() {
        String clientMd5 = Md5Utils.md5File(apkPath);
        String serverMd5 = versionInfo.getMd5();
        // The && short-circuits, so the signature check runs only when the MD5 values match.
        if (serverMd5.equals(clientMd5) && hasMatchingSignature()) {
            ImageUtils.installApk(context, new File(apkPath));
            AppInfoUtils.exitApp();
            return true;
        } else {
            Logger.error("Client validate failure");
            return false;
        }
    }

    private boolean hasMatchingSignature() {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // Fails when the archive can't be parsed, carries no signatures, or names a package
            // other than the running app's.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Comparing as sets ignores order and duplicates, so the same certificates listed in a
            // different order still match.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // Raised when the app's own package lookup fails, which is treated as a mismatch.
            return false;
        }
    }

    /**
     * onStart fires once before the download, onProgress once per chunk read, and onFailure only
     * when the task returns false.
     */
    public interface DownloadListener {
        void onStart();

        void onProgress(int percent);

        void onFailure();
    }
}
