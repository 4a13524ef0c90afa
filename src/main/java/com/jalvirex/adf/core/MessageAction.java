/*
 * Carries a result from a worker thread to the main thread through the Handler it was built with.
 * transferAction packs the message code, an optional Bundle and the MessageCallBack into a Message
 * and sends it.
 */
package com.jalvirex.adf.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 任务线程向主线程传递结果：消息交给CoreApplication的主线程Handler，由它回调MessageCallBack
 */
public class MessageAction {

    private Handler mHandler;
    private int mSerialNo;

    public MessageAction(Handler handler, int serialNo) {
        mHandler = handler;
        mSerialNo = serialNo;
    }

    public void transferAction(int what, Bundle data, CallBack.MessageCallBack callBack) {
        // The callback goes into Message.obj, so whatever handles the message can pull it back out
        // and call it.
        Message msg = mHandler.obtainMessage(what, callBack);
        // A null Bundle is skipped, so the message keeps its own empty data.
        if (data != null) {
            msg.setData(data);
        }
        mHandler.sendMessage(msg);
    }

    public int getSerialNo() {
        return mSerialNo;
    }
}
