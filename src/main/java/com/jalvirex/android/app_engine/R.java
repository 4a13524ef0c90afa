package com.jalvirex.android.app_engine;

public final class R {
    public static final class attr {
        public static final int edgeSlide = 0x7f010007;
        public static final int edgeSlideWidth = 0x7f010008;
        public static final int interpolator = 0x7f01000a;
        public static final int layout_role = 0x7f010002;
        public static final int primaryShadowDrawable = 0x7f010005;
        public static final int primaryShadowWidth = 0x7f010003;
        public static final int secondaryShadowDrawable = 0x7f010006;
        public static final int secondaryShadowWidth = 0x7f010004;
        public static final int slideDirection = 0x7f010009;
        public static final int slideMenuStyle = 0x7f010001;
        public static final int view_type = 0x7f010000;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f020000;
    }
    public static final class id {
        public static final int content = 0x7f050000;
        public static final int left = 0x7f050003;
        public static final int primaryMenu = 0x7f050001;
        public static final int right = 0x7f050004;
        public static final int secondaryMenu = 0x7f050002;
        public static final int slideMenu = 0x7f050005;
    }
    public static final class layout {
        public static final int activity_engine = 0x7f030000;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
    }
    public static final class xml {
        public static final int configuration = 0x7f040000;
        public static final int engine_menu_define = 0x7f040001;
        public static final int engine_module_define = 0x7f040002;
        public static final int engine_style = 0x7f040003;
    }
    public static final class styleable {
        /** 滑动式菜单实现的属性
             */
            public static final int[] SlideMenu = {
                0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
                0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a
            };
            /**
             * <p>
             * This symbol is the offset where the {@link com.jalvirex.android.app_engine.R.attr#primaryShadowDrawable}
             * attribute's value can be found in the {@link #SlideMenu} array.
             *
             * @attr ref com.jalvirex.android.app_engine.R.styleable#SlideMenu_primaryShadowDrawable
             */
            public static final int SlideMenu_primaryShadowDrawable = 2;
            /**
             * <p>
             * This symbol is the offset where the {@link com.jalvirex.android.app_engine.R.attr#secondaryShadowWidth}
             * attribute's value can be found in the {@link #SlideMenu} array.
             *
             * @attr ref com.jalvirex.android.app_engine.R.styleable#SlideMenu_secondaryShadowWidth
             */
            public static final int SlideMenu_secondaryShadowWidth = 1;
            /**
             * <p>
             * This symbol is the offset where the {@link com.jalvirex.android.app_engine.R.attr#secondaryShadowDrawable}
             * attribute's value can be found in the {@link #SlideMenu} array.
             *
             * @attr ref com.jalvirex.android.app_engine.R.styleable#SlideMenu_secondaryShadowDrawable
             */
            public static final int SlideMenu_secondaryShadowDrawable = 3;
            /**
             * <p>
             * This symbol is the offset where the {@link com.jalvirex.android.app_engine.R.attr#edgeSlide}
             * attribute's value can be found in the {@link #SlideMenu} array.
             *
             * @attr ref com.jalvirex.android.app_engine.R.styleable#SlideMenu_edgeSlide
             */
            public static final int SlideMenu_edgeSlide = 4;
            /**
             * <p>
             * This symbol is the offset where the {@link com.jalvirex.android.app_engine.R.attr#edgeSlideWidth}
             * attribute's value can be found in the {@link #SlideMenu} array.
             *
             * @attr ref com.jalvirex.android.app_engine.R.styleable#SlideMenu_edgeSlideWidth
             */
            public static final int SlideMenu_edgeSlideWidth = 5;
            public static final int SlideMenu_interpolator = 7;
            /**
             * <p>
             * This symbol is the offset where the {@link com.jalvirex.android.app_engine.R.attr#slideDirection}
             * attribute's value can be found in the {@link #SlideMenu} array.
             *
             * @attr ref com.jalvirex.android.app_engine.R.styleable#SlideMenu_slideDirection
             */
            public static final int SlideMenu_slideDirection = 6;
            /**
             * <p>
             * This symbol is the offset where the {@link com.jalvirex.android.app_engine.R.attr#primaryShadowWidth}
             * attribute's value can be found in the {@link #SlideMenu} array.
             *
             * @attr ref com.jalvirex.android.app_engine.R.styleable#SlideMenu_primaryShadowWidth
             */
            public static final int SlideMenu_primaryShadowWidth = 0;
            /** 滑动式菜单中每个子View的属性
             */
            public static final int[] SlideMenu_Layout = {
                0x7f010002
            };
            /**
             * <p>
             * This symbol is the offset where the {@link com.jalvirex.android.app_engine.R.attr#layout_role}
             * attribute's value can be found in the {@link #SlideMenu_Layout} array.
             *
             * @attr ref com.jalvirex.android.app_engine.R.styleable#SlideMenu_Layout_layout_role
             */
            public static final int SlideMenu_Layout_layout_role = 0;
            public static final int[] UIScroll = {
                0x7f010000
            };
            /**
             * <p>
             * This symbol is the offset where the {@link com.jalvirex.android.app_engine.R.attr#view_type}
             * attribute's value can be found in the {@link #UIScroll} array.
             *
             * @attr ref com.jalvirex.android.app_engine.R.styleable#UIScroll_view_type
             */
            public static final int UIScroll_view_type = 0;
    };
}
