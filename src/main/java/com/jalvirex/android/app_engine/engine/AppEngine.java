/*
 * Hosts every module as a child activity inside one ActivityGroup and places their windows in a
 * SlideMenu, with an optional left menu pane and a main pane. The setContentView call in onCreate
 * triggers onContentChanged. That runs init, which starts each tab module through the
 * LocalActivityManager and records its decor view and list index. init then starts the left menu
 * and finally MainActivity, which reads those views to fill its content area. Lifecycle calls, new
 * intents and back-key presses go through ActivityLifeCycle to whichever module the Menu reports
 * as current. Module messages reach EngineMsgService on the UI thread.
 */
package com.jalvirex.android.app_engine.engine;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.beans.ModuleBean;
import com.jalvirex.android.app_engine.interfaces.IModule;
import com.jalvirex.android.app_engine.utils.AppUtils;
import com.jalvirex.android.app_engine.utils.ScreenUtils;
import com.jalvirex.android.base.notice.NoticeManager;
import com.jalvirex.android.base.update.UpdateManager;
import com.jalvirex.android.base.views.slidemenu.SlideMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作为容器，创建及管理所有模块
 */
public class AppEngine extends ActivityGroup {

    // SlideMenu组件
    private SlideMenu mSlideMenu;
    // 模块新建类
    private LocalActivityManager mActivityManager;
    // 模块定义信息Map
    private HashMap<String, ModuleBean> mModuleDefineMap;
    // 模块View List
    private List<View> mModuleViews;
    // 所有的模块View在mModuleViews中的位置
    private HashMap<String, Integer> mModuleViewPositionMap;
    /**
     * Shared with the application object; it holds module names and also "left-menu" and
     * "right-menu", and init does not start again any tab module whose name is already a key here.
     */
    private HashMap<String, IModule> mModuleInstanceMap;
    // 左菜单、右菜单View
    private View mLeftMenu = null;
    // 主Activity
    private View mMainView;
    // 主Application
    private CoreApplication mApplication;
    // 底部导航菜单
    private Menu mMenu;
    // 消息服务
    private EngineMsgService mEngineMsgService;
    // 完成第一次onResume调用
    private boolean isFirstResume = true;
    // 返回键处理方式，"engine"：由引擎控制退出应用; "module"：交由子模块处理; "none"：不处理
    private String mBackKeyHandler = "engine";
    // 两次退出应用时间间隔
    private long mExitTime;
    // 退出应用时提示文字
    private String mExitAppHint = "再按一次退出程序";
    /**
     * Created in init and handed to the application so modules share one instance; onResume,
     * onPause and onDestroy forward to it.
     */
    private UpdateManager mUpdateManager;
    /**
     * Obtained in init; its notice check runs only after the update query reports completion.
     */
    private NoticeManager mNoticeManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before setContentView, because setContentView calls onContentChanged,
        // which runs init and adds the panes to this SlideMenu.
        mSlideMenu = new SlideMenu(this);
        mSlideMenu.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(mSlideMenu);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        this.mApplication = (CoreApplication) getApplication();
        this.mApplication.addActivity(this);

        // init must finish first, since it fills mLeftMenu and mMainView for the steps below; the
        // left pane is 0.8 of the screen width, e.g. 864 px on a 1080 px screen, and is left out
        // when its activity failed to start.
        init();

        // 装载视图
        if (mLeftMenu != null) {
            // 左侧
            mSlideMenu.addView(mLeftMenu, new SlideMenu.LayoutParams(
                    (int) (ScreenUtils.getScreenWidth(this) * 0.8),
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1));
        }
        // A null mMainView means MainActivity failed to start, so only the left pane, if any, is
        // placed.
        if (mMainView != null) {
            // 中间
            mSlideMenu.addView(mMainView, new SlideMenu.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,
                    0));
        }

        // 设置SlideMenu状态改变监听器
        mSlideMenu.setOnSlideStateChangeListener(new SlideMenu.OnSlideStateChangeListener() {

            @Override
            public void onSlideStateChange(int state) {
                // State 1 is closed, 2 is left open, 4 is right open; each branch points the
                // application at the module about to be shown before resuming it, and stops the
                // one being covered.
                switch (state) {
                    case 1: // 关闭
                        // 恢复模块的生命周期
                        IModule module = mModuleInstanceMap.get(mMenu
                                .getCurrentModule());
                        setAppContext(module);
                        ActivityLifeCycle
                                .resume(module);
                        // Both side menus are stopped on close, whichever one was open.
                        ActivityLifeCycle
                                .stop((mModuleInstanceMap.get("left-menu")));
                        ActivityLifeCycle
                                .stop((mModuleInstanceMap.get("right-menu")));
                        break;
                    case 2: // 左菜单展开
                        // 执行左菜单的启动方法
                        IModule leftMenuModule = mModuleInstanceMap.get("left-menu");
                        setAppContext(leftMenuModule);
                        ActivityLifeCycle
                                .stop((mModuleInstanceMap.get(mMenu
                                        .getCurrentModule())));
                        ActivityLifeCycle
                                .resume(leftMenuModule);
                        break;
                    case 4: // 右菜单展开
                        // 执行右菜单的启动方法
                        IModule rightMenuModule = mModuleInstanceMap.get("right-menu");
                        setAppContext(rightMenuModule);
                        ActivityLifeCycle
                                .stop((mModuleInstanceMap.get(mMenu
                                        .getCurrentModule())));
                        ActivityLifeCycle
                                .resume(rightMenuModule);
                        break;
                    // Any other state value is ignored.
                    default:
                        break;
                }
            }

            @Override
            public void onSlideOffsetChange(float percent) {
            }
        });
    }

    /**
     * 根据模块改变Application的mMainActivity属性值
     *
     * @param module
     */
    private void setAppContext(IModule module) {
        // Only modules that are Activities are passed to setMe; a null or non-Activity module
        // leaves the application's current activity unchanged.
        if (null != module) {
            if (module instanceof Activity) {
                ((CoreApplication) getApplication()).setMe((Activity) module);
            }
        }
    }

    private void checkVersionUpdate() {
        // Only the exact string "true" turns on the failure toast; a missing or any other value
        // turns it off.
        if ("true".equals(ConfigStore.getConfigValue("system",
                "TOAST_WHEN_QUERY_UPDATE_FAILED"))) {
            mUpdateManager.setToastWhenQueryFailed(true); // 检测更新失败时显示提示
        } else {
            mUpdateManager.setToastWhenQueryFailed(false);
        }
        mUpdateManager.startQueryUpdateTask();
    }

    private void checkNoticeInfo() {
        mNoticeManager.checkNoticeInfo();
    }

    /**
     * 初始化操作，创建所有模块
     */
    private void init() {
        // The view list and position map are recreated here and filled together, so every stored
        // position indexes into the list built by this same call.
        mActivityManager = getLocalActivityManager();
        mModuleViewPositionMap = new HashMap<String, Integer>();
        mModuleViews = new ArrayList<View>();
        mModuleDefineMap = mApplication.getEngineConfig()
                .getModuleConfig();
        mEngineMsgService = new EngineMsgService(this);

        // 初始化所有的IModule
        mModuleInstanceMap = mApplication.getModuleInstanceMap();

        // 初始化Menu
        mMenu = new Menu(this);

        // 创建全局的NoticeManager，供各Module使用
        mNoticeManager = NoticeManager.getInstance(((CoreApplication) getApplication()), this);
        // 创建全局的UpdateManager，供各Module使用
        mUpdateManager = new UpdateManager(((CoreApplication) getApplication()), this, AppUtils.getAppName(this));
        // Registered with the application before the query starts so modules reach the same
        // instance.
        this.mApplication.setUpdateManager(mUpdateManager);
        checkVersionUpdate();
        // The notice check waits until the version query reports completion, so the two requests
        // run one after the other.
        mUpdateManager.setQueryVersionCompleteListener(new UpdateManager.QueryVersionCompleteListener() {

            @Override
            public void onComplete() {
                checkNoticeInfo();
            }
        });

        List<MenuButtonBean> menuButtonConfig = mApplication.getEngineConfig().getMenuDefineConfig();
        if (menuButtonConfig != null && menuButtonConfig.size() >= 1) {
            for (int i = 0; i < menuButtonConfig.size(); ++i) {
                MenuButtonBean menuButtonBean = menuButtonConfig.get(i);
                // Buttons without a module name start nothing.
                if (!Utilities.isEmptyAsString(menuButtonBean.getModule())) {
                    Intent intent = null;
                    Class<?> cls = null;
                    try {
                        // A module name missing from the definition map makes moduleBean null; the
                        // dereference throws inside this try and the generic catch logs it,
                        // leaving intent null.
                        ModuleBean moduleBean = mModuleDefineMap.get(menuButtonBean.getModule());
                        // Only category 0 modules are hosted here; category 2 is launched as a
                        // separate activity by EngineMsgService when opened.
                        if (moduleBean.getCategory() != 0) {
                            continue;
                        }
                        if (!mModuleInstanceMap.containsKey(menuButtonBean.getModule())) {
                            cls = Class.forName(moduleBean.getCls());
                            intent = new Intent(AppEngine.this, cls);
                            // The engine intent's extras, when present, are passed on to the
                            // module.
                            Bundle engineExtras = getIntent().getExtras();
                            if (engineExtras != null) {
                                intent.putExtras(engineExtras);
                            }
                        } else {
                            continue;
                        }
                    } catch (ClassNotFoundException e) {
                        Logger.info("未找到模块：" + menuButtonBean.getModule() + "对应的Activity");
                    } catch (Exception e) {
                        Logger.info("初始化模块：" + menuButtonBean.getModule() + "异常：" + e.getMessage());
                    }
                    // Both stay null when the module was skipped by an exception, so only resolved
                    // modules are started.
                    if (null != intent && null != cls) {
                        // The module name doubles as the activity id; its decor view is what
                        // MainActivity puts in its container.
                        Window window = mActivityManager.startActivity(menuButtonBean.getModule(), intent);
                        mModuleViews.add(window.getDecorView());
                        // The index is read right after the add, so the first started module maps
                        // to 0 and the third to 2; MainActivity uses it to fetch the module's
                        // view.
                        mModuleViewPositionMap.put(menuButtonBean.getModule(), mModuleViews.size() - 1);
                        Logger.info("初始化模块成功：" + menuButtonBean.getModule());
                    }
                }
            }
        } else {
            Logger.info("菜单不存在或菜单按钮初始化失败");
        }

        // 初始化左菜单Activity
        try {
            // The left menu is optional: if "left-menu" is not defined, the null bean throws and
            // is logged, mLeftMenu stays null and no left pane is added.
            ModuleBean leftModuleBean = mModuleDefineMap.get("left-menu");
            Class<?> leftClass = Class.forName(leftModuleBean.getCls());
            Intent intent = new Intent(AppEngine.this, leftClass);
            mLeftMenu = mActivityManager.startActivity("left-menu", intent)
                    .getDecorView();
        } catch (ClassNotFoundException e) {
            Logger.info("未找到对应的左菜单Activity");
        } catch (Exception e) {
            Logger.info("初始化左菜单模块异常：" + e.getMessage());
        }
        // 初始化主界面Activity
        String appName = MainActivity.class.getName();
        // MainActivity is started after the modules since its onCreate reads the menu and the
        // module views built above.
        try {
            Class<?> cls = Class.forName(appName.trim());
            Intent intent = new Intent(this, cls);
            mMainView = mActivityManager.startActivity("main-activity", intent).getDecorView();
        } catch (ClassNotFoundException e) {
            Logger.info("未找到对应的MainActivity");
        } catch (Exception e) {
            Logger.info("初始化主界面Activity异常：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 处理模块发送的消息
     *
     * @param msg
     */
    public void onEngineMsg(final AppMsg msg) {
        // Modules may call this from any thread; handling moves to the UI thread because the
        // handlers change views and the window.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mEngineMsgService.onMessage(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 调用当前模块的onResume生命周期方法
        ActivityLifeCycle
                .resume(mModuleInstanceMap
                        .get(mMenu.getCurrentModule()));
        // 初始化数据
        if (isFirstResume) {
            // The flag makes the load-data message go out only on the first resume, not on later
            // returns to the foreground.
            isFirstResume = false;
            // 发送消息触发组件加载数据
            AppMsg loadDataMsg = new AppMsg("",
                    "", String.valueOf(2002),
                    null);
            // Sent through the application with empty module fields and no body.
            mApplication.sendMessage(loadDataMsg);
        }
        mUpdateManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 调用当前模块的onPause生命周期方法
        ActivityLifeCycle
                .pause(mModuleInstanceMap
                        .get(mMenu.getCurrentModule()));
        mUpdateManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 调用当前模块的onStop生命周期方法
        ActivityLifeCycle
                .stop(mModuleInstanceMap
                        .get(mMenu.getCurrentModule()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUpdateManager.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 向当前模块传递
        ActivityLifeCycle
                .onNewIntent(
                        mModuleInstanceMap.get(mMenu.getCurrentModule()),
                        intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed (returns true) in any mode other than "none"; with "none", and
        // for every other key, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && !"none".equals(mBackKeyHandler)) {
            // 按两次退出应用
            if ("engine".equals(mBackKeyHandler)) {
                // Two presses within 2000 ms exit: a press at 10,000 ms with mExitTime 0 shows the
                // hint and stores 10,000; a second at 11,500 gives 1,500, not over 2000, so the
                // application exits.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(this, mExitAppHint, Toast.LENGTH_SHORT)
                            .show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    ((CoreApplication) this.getApplication()).exit();
                }
            }
            // 交由模块处理
            if ("module".equals(mBackKeyHandler)) {
                // 向当前模块发送onKeyDown消息
                IModule module = mModuleInstanceMap.get(mMenu
                        .getCurrentModule());
                // An Activity module gets the key event directly; any other module receives
                // message id 10003 addressed by the current module name.
                if (module instanceof Activity) {
                    ((Activity) module).onKeyDown(keyCode, event);
                } else {
                    AppMsg msg = new AppMsg(mMenu.getCurrentModule(), "",
                            String.valueOf(10003),
                            null);
                    mApplication.sendMessage(msg);
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // -------------------------------------------- get或set方法
    protected SlideMenu getSlideMenu() {
        return mSlideMenu;
    }

    protected Menu getMenu() {
        return mMenu;
    }

    public View getMainView() {
        return mMainView;
    }

    /**
     * onKeyDown acts on "engine", "module" and "none"; EngineMsgService passes only those three
     * values.
     */
    public void setBackKeyHandler(String handler) {
        mBackKeyHandler = handler;
    }

    public void setExitAppHint(String hint) {
        mExitAppHint = hint;
    }

    /**
     * The field itself is returned, so its order matches the values in mModuleViewPositionMap.
     */
    public List<View> getModuleViews() {
        return mModuleViews;
    }

    public HashMap<String, Integer> getModuleViewPositionMap() {
        return mModuleViewPositionMap;
    }

    public HashMap<String, ModuleBean> getModuleDefineMap() {
        return this.mModuleDefineMap;
    }
}
