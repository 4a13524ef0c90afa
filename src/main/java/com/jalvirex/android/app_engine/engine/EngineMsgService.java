/*
 * Dispatches AppMsg messages from modules, by numeric id, to handlers that change the engine's
 * slide menu, bottom navigation bar, soft input mode, back-key mode and toasts, or open another
 * module. AppEngine builds one instance in init and calls onMessage on the UI thread. Every
 * handler reaches the engine through its accessors. Each handler driven by a JSON body does
 * nothing when the body is null.
 */
package com.jalvirex.android.app_engine.engine;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.beans.ModuleBean;
import com.jalvirex.android.app_engine.utils.ScreenUtils;
import com.jalvirex.android.app_engine.utils.StringUtils;

import org.json.JSONObject;

/**
 *
 * Engine消息服务, 处理组件发送的消息
 *
 */
public class EngineMsgService {
    // 主Activity
    private AppEngine mEngine;
    private CoreApplication mApplication;

    protected EngineMsgService(AppEngine engine) {
        this.mEngine = engine;
        this.mApplication = (CoreApplication) engine.getApplication();
    }

    public void onMessage(AppMsg msg) {
        int msgId;
        try {
            // A null or non-numeric id is dropped without logging.
            msgId = Integer.valueOf(msg.getMsgId());
        } catch (NumberFormatException e) {
            return;
        }
        JSONObject msgBody = msg.getMessage();
        String moduleName = msg.getModuleName();
        // Ids other than 1000 to 1007 are ignored; 1006 exits the application and needs no body.
        switch (msgId) {
            case 1000: // 打开指定模块
                onMsgOpenModule(moduleName);
                break;
            case 1001: // 打开/关闭slide menu
                onMsgSwitchSlideMenu(msgBody);
                break;
            case 1002: // 打开/关闭navigation menu
                onMsgSwitchNavigationMenu(msgBody);
                break;
            case 1003: // 设置键盘显示
                onMsgSetSoftInputMode(msgBody);
                break;
            case 1004: // 设置"返回"键处理方式, 默认由Engine控制退出应用
                onMsgSetBackKeyHandler(msgBody);
                break;
            case 1005: // 显示toast
                onShowToast(msgBody);
                break;
            case 1006:
                ((CoreApplication) (mEngine.getApplication())).exit();
                break;
            case 1007: // 设置SlideMenu不被拦截的区域
                onMsgSetNonInterceptArea(msgBody);
                break;
            default:
                break;
        }
    }

    /**
     * 处理组件设置SlideMenu不被拦截区域消息
     *
     * @param msgBody
     */
    private void onMsgSetNonInterceptArea(JSONObject msgBody) {
        if (null != msgBody) {
            // optLong truncates fractions, so a left of 12.7 dp becomes 12 before conversion; a
            // missing edge defaults to 0.
            float left = msgBody.optLong("left", 0L);
            float top = msgBody.optLong("top", 0L);
            float right = msgBody.optLong("right", 0L);
            float bottom = msgBody.optLong("bottom", 0L);
            float pxLeft = ScreenUtils.dpToPx(mEngine, left);
            float pxTop = ScreenUtils.dpToPx(mEngine, top);
            float pxRight = ScreenUtils.dpToPx(mEngine, right);
            float pxBottom = ScreenUtils.dpToPx(mEngine, bottom);
            // The edges are written in pixels into the SlideMenu's area object.
            mEngine.getSlideMenu().getNonInterceptArea()
                    .set(pxLeft, pxTop, pxRight, pxBottom);
        }
    }

    /**
     * 处理显示Toast消息
     *
     * @param msgBody
     */
    private void onShowToast(JSONObject msgBody) {
        if (null != msgBody) {
            int type = msgBody.optInt("type", 0);
            String content = msgBody.optString("content");
            if (!StringUtils.isBlank(content)) {
                // Type 0 or a missing type gives LENGTH_SHORT, and any other number, e.g. 1 or 5,
                // gives LENGTH_LONG; blank content shows nothing.
                type = type == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
                Toast.makeText(mEngine, content, type).show();
            }
        }
    }

    /**
     * 处理设置返回键处理方式消息
     *
     * @param msgBody
     */
    private void onMsgSetBackKeyHandler(JSONObject msgBody) {
        if (null != msgBody) {
            // An unrecognized or missing handler leaves the current mode unchanged; the hint text
            // is applied only with "engine", and blank text keeps the previous hint.
            String handler = msgBody.optString("backKeyHandler", "");
            String text = msgBody.optString("text", "");
            // 按返回键时，由Engine控制退出应用
            if ("engine".equals(handler)) {
                mEngine.setBackKeyHandler(handler);
                // 设置Engine中退出应用时提示信息
                if (!StringUtils.isBlank(text)) {
                    mEngine.setExitAppHint(text);
                }
            } else if ("none".equals(handler)
                    || "module".equals(handler)) {
                // 按返回键时, 不处理或由模块处理
                mEngine.setBackKeyHandler(handler);
            }
        }
    }

    /**
     * 打开指定模块, 当前引擎必须存在要打开的模块才能被正确打开
     *
     * @param moduleName
     */
    private void onMsgOpenModule(String moduleName) {
        // Names not in the definition map are ignored.
        if (mEngine.getModuleDefineMap().containsKey(moduleName)) {
            ModuleBean bean = mEngine.getModuleDefineMap().get(moduleName);
            // A category 2 module opens as a separate activity on top of the engine; any other
            // category closes the slide menu and has the Menu check that module's button.
            if (bean != null && 2 == bean.getCategory()) {
                try {
                    // 跳转外部应用
                    Class<?> cls = Class.forName(mEngine.getModuleDefineMap().get(moduleName).getCls());
                    Intent intent = new Intent(mEngine, cls);
                    mEngine.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    Logger.info(MessageService.class, "未找到对应的Activity: " + moduleName);
                }
            } else {
                // 收起slide menu
                mEngine.getSlideMenu().close(false);
                // 跳转内部应用
                mEngine.getMenu().setButtonCheckedByModule(moduleName);
            }
        }
    }

    /**
     * 处理打开菜单/关闭菜单消息
     *
     * @param args1005
     */
    private void onMsgSwitchSlideMenu(JSONObject args1005) {
        if (null != args1005) {
            try {
                // The side defaults to left; "open" with a side other than left or right, or an
                // unknown type, does nothing, and "close" ignores the side.
                String type = args1005.optString("type", "");
                String menu = args1005.optString("menu", "left");
                // 展开Slide Menu
                if (type.equals("open") && menu.equals("left")) {
                    // The first argument picks the side: false here for the left menu, true below
                    // for the right.
                    mEngine.getSlideMenu().open(false, true);
                } else if (type.equals("open") && menu.equals("right")) {
                    mEngine.getSlideMenu().open(true, true);
                } else if (type.equals("close")) {
                    // 收起Slide Menu
                    mEngine.getSlideMenu().close(true);
                }
            } catch (Exception e) {
                Logger.info(MessageService.class, "消息1001处理异常: " + e.getMessage());
            }
        }
    }

    /**
     * 处理打开导航菜单/关闭导航菜单消息
     *
     * @param args1006
     */
    private void onMsgSwitchNavigationMenu(JSONObject args1006) {
        if (null != args1006) {
            try {
                String type = args1006.optString("type", "");
                // 展开Navigation Menu
                if (type.equals("open")) {
                    mEngine.getMenu().getMenuBar()
                            .setVisibility(View.VISIBLE);
                } else if (type.equals("close")) {
                    // 收起Navigation Menu
                    mEngine.getMenu().getMenuBar().setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.info(MessageService.class, "消息1002处理异常: " + e.getMessage());
            }
        }
    }

    /**
     * 处理设置键盘显示消息
     *
     * @param args1007
     */
    private void onMsgSetSoftInputMode(JSONObject args1007) {
        if (null != args1007) {
            try {
                String type = args1007.optString("type", "");
                Window window = mEngine.getWindow();
                // Named types map to WindowManager constants; each call replaces the whole soft
                // input mode, so adjust and state flags are never combined.
                if (type.equals("adjustResize")) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else if (type.equals("adjustPan")) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                } else if (type.equals("adjustUnspecified")) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
                } else if (type.equals("stateAlwaysHidden")) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } else if (type.equals("stateHidden")) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                } else if (type.equals("stateVisible")) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }

                try {
                    // A type that parses as an integer, e.g. "16", is applied directly as the raw
                    // mode value; named types throw here and are printed, keeping the mode set
                    // above.
                    window.setSoftInputMode(Integer.valueOf(type));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                Logger.info(MessageService.class, "消息1003处理异常: " + e.getMessage());
            }
        }
    }

}
