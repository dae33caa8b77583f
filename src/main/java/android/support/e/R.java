package android.support.e;

public final class R {
    public static final class id {
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296273;
        public static final int action_text = 2131296279;
        public static final int actions = 2131296280;
        public static final int async = 2131296299;
        public static final int blocking = 2131296307;
        public static final int chronometer = 2131296326;
        public static final int forever = 2131296396;
        public static final int ghost_view = 2131296404;
        public static final int icon = 2131296420;
        public static final int icon_group = 2131296421;
        public static final int info = 2131296427;
        public static final int italic = 2131296431;
        public static final int line1 = 2131296444;
        public static final int line3 = 2131296445;
        public static final int normal = 2131296500;
        public static final int notification_background = 2131296502;
        public static final int notification_main_column = 2131296503;
        public static final int notification_main_column_container = 2131296504;
        public static final int parent_matrix = 2131296515;
        public static final int right_icon = 2131296534;
        public static final int right_side = 2131296535;
        public static final int save_image_matrix = 2131296540;
        public static final int save_non_transition_alpha = 2131296541;
        public static final int save_scale_type = 2131296542;
        public static final int tag_transition_group = 2131296600;
        public static final int tag_unhandled_key_event_manager = 2131296601;
        public static final int tag_unhandled_key_listeners = 2131296602;
        public static final int text = 2131296603;
        public static final int text2 = 2131296604;
        public static final int time = 2131296626;
        public static final int title = 2131296627;
        public static final int transition_current_scene = 2131296636;
        public static final int transition_layout_save = 2131296637;
        public static final int transition_position = 2131296638;
        public static final int transition_scene_layoutid_cache = 2131296639;
        public static final int transition_transform = 2131296640;
    }
}
