/*
 * Asks the version service whether an update exists for this build, sending the version name, the
 * version code as a string, and the channel. On success with an update, it shows either a forced
 * or an optional update dialog, and confirming either one opens the download dialog. With no
 * update or a null result, nothing is shown. On error it shows a dialog whose confirm calls
 * checkVersion again, so the user can retry as often as they confirm.
 */
package hk.com.evdavan.stock.analytics;

import android.content.Context;

import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.VersionInfo;
import hk.com.evdavan.stock.util.AppInfoUtils;

public class VersionChecker {

    public static void checkVersion(final Context context) {
        StockApplication.getInstance().getServiceRegistry().getVersionService()
                .getVersionInfo(AppInfoUtils.getVersionName(context),
                        String.valueOf(AppInfoUtils.getVersionCode(context)),
                        AppInfoUtils.getChannel(context))
                .enqueue(new ResponseCallback<VersionInfo>(context) {
                    @Override
                    public void onSuccess(final VersionInfo info, int code) {
                        if (info != null && info.isHasUpdate()) {
                            // One listener is shared by both dialogs, so either path leads to the
                            // same download dialog for this info.
                            DialogUtils.ConfirmListener confirm = new DialogUtils.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    DialogUtils.showDownloadDialog(context, info);
                                }
                            };
                            if (info.isForceUpdate()) {
                                DialogUtils.showVersionDialog(context, info, confirm);
                            } else {
                                DialogUtils.showVersionUpdateDialog(context, info, confirm);
                            }
                        }
                    }

                    @Override
                    public void onError(String s, int code) {
                        DialogUtils.showCustomDialog(context, new DialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // A retry starts a whole new request with a new callback rather
                                // than reusing this one.
                                checkVersion(context);
                            }
                        });
                    }
                });
    }

}
