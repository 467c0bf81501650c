package com.alibaba.poplayer;

public final class R {
    private R() {
    }

    /**
     * string 字符串定义(字符串常量)
     */
    public static final class string {
        private string() {
        }

        public static final int poplayer_version = 2131690699;
    }

    /**
     * layout xml的资源ID
     */
    public static final class layout {
        private layout() {
        }

        public static final int pop_layer_container = 2131428107;
        public static final int pop_layer_sando_layer = 2131428108;
    }

    /**
     * view id
     */
    public static final class id {
        private id() {
        }

        public static final int augmented = 2131296589;
        public static final int layermanager_canvas_innerview_id = 2131297626;
        public static final int layermanager_penetrate_webview_container_id = 2131297627;
        public static final int layermanager_viewmodel_page_id = 2131297628;
        public static final int layermanager_viewmodel_view_id = 2131297629;
        public static final int mirror = 2131297916;
        public static final int poplayer_augmentedview_record_tag_id = 2131298144;
        public static final int poplayer_trigger_tracking_service_id = 2131298147;
        public static final int poplayer_view = 2131298148;
        public static final int poplayer_view_frame = 2131298149;
        public static final int sando_container = 2131298484;
    }

    /**
     * 图片
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int poplayer_close_btn = 2131231786;
    }
}
