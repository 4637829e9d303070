package com.drasavia.mobile.loadingview.library;

public final class R {
    public static final class anim {
        public static final int loading=0x7f050008;
    }
    public static final class attr {
        public static final int animation=0x7f010010;
        public static final int contentView=0x7f01000f;
        public static final int emptyView=0x7f01000e;
        public static final int errorView=0x7f01000c;
        public static final int loadingView=0x7f01000b;
        public static final int retryView=0x7f01000d;
    }
    public static final class bool {
    }
    public static final class color {
    }
    public static final class dimen {
    }
    public static final class drawable {
        public static final int loading_iv_00=0x7f02014e;
        public static final int loading_iv_01=0x7f02014f;
        public static final int loading_iv_02=0x7f020150;
        public static final int loading_iv_03=0x7f020151;
        public static final int loading_iv_04=0x7f020152;
        public static final int loading_iv_05=0x7f020153;
        public static final int loading_iv_06=0x7f020154;
        public static final int loading_iv_07=0x7f020155;
        public static final int loading_iv_08=0x7f020156;
        public static final int loading_iv_09=0x7f020157;
    }
    public static final class id {
        public static final int aload_icon=0x7f0c0013;
        public static final int aload_info=0x7f0c0014;
        public static final int btn_retry=0x7f0c0016;
        public static final int image=0x7f0c0364;
        public static final int loading_view=0x7f0c0299;
        public static final int none=0x7f0c0000;
        public static final int text=0x7f0c0365;
        public static final int title=0x7f0c0268;
    }
    public static final class integer {
    }
    public static final class layout {
        public static final int aloading_empty_view=0x7f030082;
        public static final int aloading_error_view=0x7f030083;
        public static final int aloading_view=0x7f030084;
    }
    public static final class string {
        public static final int app_name=0x7f07008c;
    }
    public static final class style {
    }
    public static final class styleable {
        public static final int[] AloadingView={
			0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 
			0x7f01000f, 0x7f010010
		};
        public static final int AloadingView_animation=5;
        public static final int AloadingView_contentView=4;
        public static final int AloadingView_emptyView=3;
        public static final int AloadingView_errorView=1;
        public static final int AloadingView_loadingView=0;
        public static final int AloadingView_retryView=2;
    }
}
