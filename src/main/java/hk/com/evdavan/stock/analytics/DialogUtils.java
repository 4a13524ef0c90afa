/*
 * Builds and shows the app's dialogs, from plain AlertDialogs with OK, confirm and cancel buttons
 * to custom dialog classes for updates, network errors, protocols and calls. Button and item
 * clicks go through small package-private listener classes, and each one calls back into one of
 * the static invoke methods here. Those methods dismiss the dialog and forward to a
 * ConfirmListener or ItemChoiceListener, whose methods do nothing by default, so callers override
 * only what they need. Several dialogs share one key listener that swallows the search key, and
 * checkScreenWidth reads and writes a saved flag in the settings store.
 */
package hk.com.evdavan.stock.analytics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.util.AppInfoUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.cache.SettingsStore;
import hk.com.evdavan.stock.data.model.VersionInfo;
import hk.com.evdavan.stock.widget.dialog.AboutDialog;
import hk.com.evdavan.stock.widget.dialog.AnnouncementDialog;
import hk.com.evdavan.stock.widget.dialog.CallCustomDialog;
import hk.com.evdavan.stock.widget.dialog.CellphoneValidateDialog;
import hk.com.evdavan.stock.widget.dialog.ConfirmDialog;
import hk.com.evdavan.stock.widget.dialog.ForceUpdateDialog;
import hk.com.evdavan.stock.widget.dialog.NetworkErrorDialog;
import hk.com.evdavan.stock.widget.dialog.ProtocolDetailDialog;
import hk.com.evdavan.stock.widget.dialog.RetryDialog;
import hk.com.evdavan.stock.widget.dialog.VersionDownloadDialog;
import hk.com.evdavan.stock.widget.dialog.VersionUpdateDialog;

/**
 * 对话框类
 */
public class DialogUtils {

    /**
     * 显示进度对话框，不会阻止非进度对话框
     *
     * @param context
     * @return progress dialog object
     */
    public static Dialog showProgressDialog(Context context) {
        // The view is inflated detached and then set with WRAP_CONTENT params, so the dialog takes
        // the size of the progress layout.
        View vProgressDialog = ViewInflater.inflateDetached(context, R.layout.dialog_progress);
        Dialog progressDialog = new Dialog(context, R.style.NoTitleTransDialog);
        // Not cancelable, so the back key won't close it; the caller must dismiss the returned
        // dialog.
        progressDialog.setCancelable(false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressDialog.setContentView(vProgressDialog, params);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Callback for the button and choice handlers here; both methods are empty, so an unneeded one
     * can be left alone.
     */
    public static class ConfirmListener {
        public void onConfirm() {
        }

        public void onCancel() {
        }
    }

    /**
     * 显示基本的对话框，有确认和取消按钮，确认会关闭对话框
     *
     * @param context       the context to show dialog
     * @param messageId     the message string id
     * @param confirmLabelId confirm button label string id
     * @param listener      the confirm listener
     * @return               the created dialog reference
     */
    public static AlertDialog showConfirmDialog(Context context, int messageId,
        int confirmLabelId, ConfirmListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(messageId);
        // The confirm button goes through invokePositive, which dismisses the dialog before
        // calling onConfirm.
        dialogBuilder.setPositiveButton(confirmLabelId, PositiveClickListener.create(listener));
        // The cancel button, which dismisses the dialog and calls onCancel, is added only when
        // confirmLabelId is greater than zero.
        if(confirmLabelId > 0)
        	 dialogBuilder.setNegativeButton(R.string.cancel, NegativeClickListener.create(listener));
        // The dialog on screen comes from show(), so dismissing the returned one closes it.
        return dialogBuilder.show();
    }
    
    /**
     * Dismisses first, so the dialog is already closed when onConfirm runs.
     */
    static void invokePositive(ConfirmListener listener, DialogInterface dialog,int which) {
    	dialog.dismiss();
		listener.onConfirm();
	}
    
    /**
     * Same order as invokePositive: the dialog is closed before onCancel runs.
     */
    static void invokeNegative(ConfirmListener listener, DialogInterface dialog, int which) {
    	dialog.dismiss();
    	listener.onCancel();
	}

    /**
     * 返回一个OK的对话框，没有取消按钮，不能取消对话框，点确认后关闭对话框并调用确认方法
     *
     * @param context       the context to show dialog
     * @param messageId     the message string id
     * @param listener      the confirm listener
     */
    public static Dialog showOkDialog(Context context, int messageId,
        ConfirmListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(messageId);
        // OK goes through invokeOk, which dismisses the dialog and then calls onConfirm.
        dialogBuilder.setPositiveButton(R.string.ok, OkClickListener.create(listener));
        // With cancel off, back presses and outside touches leave the dialog open; only OK closes
        // it.
        dialogBuilder.setCancelable(false);
        // The returned dialog is the one on screen, and the back-key listener is attached to it.
        AlertDialog alertDialog = dialogBuilder.show();
        setBackKeyListener(alertDialog);
        return alertDialog;
    }
    
    /**
     * Behaves the same as invokePositive; it is kept separate so OK dialogs have their own
     * handler.
     */
    static void invokeOk(ConfirmListener listener, DialogInterface dialog, int which) {
    	dialog.dismiss();
    	listener.onConfirm();
	}
    /**
     * 显示一个只有OK按钮的消息对话框
     *
     * @param context   the context to show dialog
     * @param messageId the message string id
     */
    public static void showMessage(Context context, int messageId) {
        // With a null listener the OK button just closes the dialog, since AlertDialog dismisses
        // itself after any button click.
        DialogInterface.OnClickListener nullListener = null;
        new AlertDialog.Builder(context)
            .setMessage(messageId)
            .setPositiveButton(R.string.ok, nullListener)
            .show();
    }


    /**
	    * 显示声明对话框
     *@param context 上下文
     */
    public static void showNoticeDialog(Context context) {
        AboutDialog dialog = new AboutDialog(context);
        dialog.show();
    }


    /**
     * 设置头像对话框(由拍照或者相册中设置)
     *
     * @param context 上下文
     */
    public static AlertDialog showPhotoChoice(Context context, ConfirmListener listener) {
        // The item order matters: invokeChoice maps index 0 (camera) to onConfirm and index 1
        // (photo) to onCancel.
        String[] choices = {context.getResources().getString(R.string.camera), context.getResources().getString(R.string.photo)};
        DialogInterface.OnClickListener itemListener = PhotoChoiceListener.create(listener);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        return dialogBuilder.setItems(choices, itemListener).show();
    }
    
    /**
     * Any index other than 0 or 1 matches no case, so nothing is called and the dialog stays open.
     */
    static void invokeChoice(ConfirmListener listener, DialogInterface dialog, int which) {
    	switch (which) {
            case 0:
            	 dialog.dismiss();
                listener.onConfirm();
                break;
            case 1:
            	 dialog.dismiss();
                listener.onCancel();
                break;
        }
	}

    
    /**
     * 检查版本更新信息
     *
     * @param context     the context to show dialog
     * @param listener    the confirm listener
     */
    public static void showVersionDialog(Context context, VersionInfo versionInfo, ConfirmListener listener) {
    	ForceUpdateDialog dialog = new ForceUpdateDialog(context);
    	// The key listener is attached before the content is set up and the dialog shown.
    	setBackKeyListener(dialog);
    	dialog.showUpdate(versionInfo, listener);
    	dialog.show();
    }
    
    /**
     * 检查版本更新信息
     *
     * @param context     the context to show dialog
     * @param listener    the confirm listener
     */
    public static void showVersionUpdateDialog(Context context, VersionInfo versionInfo, ConfirmListener listener) {
    	VersionUpdateDialog dialog = new VersionUpdateDialog(context);
    	// Unlike showVersionDialog, no key listener is set here, so the search key reaches this
    	// dialog.
    	dialog.showUpdate(versionInfo, listener);
    	dialog.show();
    }

    
    /**
     * Show version download dialog
     *
     * @param context the context to show dialog
     * @return dialog instance
     */
    public static VersionDownloadDialog showDownloadDialog(Context context, VersionInfo versionInfo) {
        VersionDownloadDialog dialog = new VersionDownloadDialog(context, versionInfo);
        // The key listener goes on before show, and the dialog is returned so the caller can
        // update or dismiss it.
        setBackKeyListener(dialog);
        dialog.show();
        return dialog;
    }

    /**
     * 自定义对话框
     *
     * @param context       the context to show dialog
     * @param callback      the confirm listener
     */
    public static void showCustomDialog(Context context, ConfirmListener callback) {
        NetworkErrorDialog dialog = new NetworkErrorDialog(context);
        dialog.setCallbacks(callback);
        // Not cancelable, and the key listener swallows the search key, so the dialog closes only
        // through its own callbacks.
        dialog.setCancelable(false);
        DialogUtils.setBackKeyListener(dialog);
        dialog.show();
    }
    
    /**
     * 自定义对话框
     *
     * @param context       the context to show dialog
     * @param callback      the confirm listener
     */
    public static void showInputDialog(Context context, String text, ConfirmListener callback) {
        RetryDialog dialog = new RetryDialog(context, text);
        dialog.setCallbacks(callback);
        // Same setup as showCustomDialog: no back-key cancel, and the search key is swallowed.
        dialog.setCancelable(false);
        DialogUtils.setBackKeyListener(dialog);
        dialog.show();
    }


    /**
     * 手机号验证对话框
     */
    public static CellphoneValidateDialog showCellphoneValidate(Context context, String account) {
        CellphoneValidateDialog dialog = new CellphoneValidateDialog(context, account);
        // Only outside touches are blocked here; whether the back key cancels is left to the
        // dialog class.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Show text dialog
     *
     * @param context
     * @param title
     * @param text
     */
    public static Dialog showTextDialog(Context context, String title, String text, ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.configure(title, text, listener);
        dialog.show();
        return dialog;
    }


    /**
     * 阅读协议
     *
     * @param context
     * @param title
     * @param content
     */
    public static Dialog showProtocolDetail(Context context, String title, String content, ConfirmListener confirmListener) {
        ProtocolDetailDialog protocolDetailDialog = new ProtocolDetailDialog(context, confirmListener);
        protocolDetailDialog.setTitle(title);

        // The window attributes are changed before show, so the dialog first appears at the new
        // height.
        WindowManager.LayoutParams layoutParams = protocolDetailDialog.getWindow().getAttributes();
        int screenHeight = AppInfoUtils.getScreenHeight(context);
        // Multiplying before dividing keeps integer precision; for example, a screen height of
        // 1920 gives 1920 * 4 / 5 = 1536.
        layoutParams.height = screenHeight * 4 / 5;
        protocolDetailDialog.getWindow().setAttributes(layoutParams);

        protocolDetailDialog.loadContent(content);
        protocolDetailDialog.setCancelable(false);
        protocolDetailDialog.show();
        return protocolDetailDialog;
    }

    /**
     * Show custom call dialog
     *
     * @param context
     */
    public static Dialog showCallCustomDialog(Context context, String telephoneNumber) {
        CallCustomDialog dialog = new CallCustomDialog(context, telephoneNumber);
        dialog.show();
        return dialog;
    }

    /**
     * Callback for showItemChoice; the empty default lets a caller ignore the choice.
     */
    public static class ItemChoiceListener {
        public void onItemChosen(int which) {
        }
    }

    public static void showItemChoice(Context context, String[] choices, ItemChoiceListener itemListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        DialogInterface.OnClickListener listener = ItemChoiceClickListener.create(itemListener);
        dialogBuilder.setItems(choices, listener);
        // The dialog is created and then shown, which has the same effect as builder.show(), but
        // the reference is not returned.
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }
    
    /**
     * The listener runs before the dismiss, the reverse of the order used by the confirm handlers.
     */
    static void invokeItemChoice(ItemChoiceListener itemListener, DialogInterface dialog, int which) {
		itemListener.onItemChosen(which);
		dialog.dismiss();
	}

    /**
     * 屏幕宽度不超过320时提示不支持，只提示一次
     */
    public static void checkScreenWidth(Context context) {
        SettingsStore service = StockApplication.getInstance().getUserService();
        // The width is in dp and the limit is inclusive: 320 shows the tip, 360 does not.
        if (!service.isWidthDialogShown() && ViewInflater.getScreenWidthDp(context) <= 320) {
            DialogUtils.showMessage(context, R.string.screen_width_not_support_tip);
        }
        // The flag is set on every call, whether or not the tip was shown, so the tip can appear
        // only on the first call.
        service.setWidthDialogShown(true);
        service.save();
    }

    /**
     * 显示公告对话框
     */
    public static void showMessageDialog(Context context, String message) {
        AnnouncementDialog dialog = new AnnouncementDialog(context);
        dialog.showAnnouncement(message);
        dialog.show();
    }
    
    /**
     * Every dialog gets the same singleton listener instance.
     */
    private static void setBackKeyListener(Dialog dialog){
		dialog.setOnKeyListener(BackKeyListener.getInstance());
	}
	
	/**
	 * Returns true only for KEYCODE_SEARCH, which consumes that key. Every other key, back
	 * included, returns false and gets normal handling; dialog and event are not used.
	 */
	static boolean isSearchKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            result = true;
        }
        return result;
	}

    /**
     * Show call dialog for the default hotline
     *
     * @param context
     */
    public static void showCallDialog(Context context, int response) {
		// Cancel has a null listener and just closes the dialog; Call goes through
		// CallClickListener to dial the hotline.
		new AlertDialog.Builder(context).setMessage(response).setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.call, CallClickListener.create(context)).show();
    }
    
    static void invokeCallHotline(Context context, DialogInterface dialog, int which) {
        // Dials the number held in resources; no dismiss is needed, since AlertDialog closes
        // itself after a button click.
        Navigator.dialNewTask(context, context.getResources().getString(R.string.citic_telephone_number));
	}

    /**
     * Show call dialog
     *
     * @param context
     * @param response
     * @param number
     */
    public static void showCallNumberDialog(Context context, int response, final String number) {
		// The number is captured in the listener when the dialog is built, so it is dialled
		// exactly as passed in.
		new AlertDialog.Builder(context).setMessage(response).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.call, CallNumberClickListener.create(context, number)).show();
    }
    
    static void invokeCallNumber(Context context, String number, DialogInterface dialog, int which) {
        // Dials the captured number; dialog and which are not used.
        Navigator.dialNewTask(context, number);
	}
    

}
