package com.drarenix.guaji.sango;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int ali_feedback_common_back_btn_bg=0x7f020000;
		public static final int ali_feedback_common_back_btn_normal=0x7f020001;
		public static final int ali_feedback_common_back_btn_pressed=0x7f020002;
		public static final int ali_feedback_commont_title_btn_text=0x7f020003;
		public static final int ali_feedback_ic_element_noresult=0x7f020004;
		public static final int ali_feedback_icon_back_white=0x7f020005;
		public static final int ali_feedback_icon_more=0x7f020006;
		public static final int ali_feedback_icon_redpoint=0x7f020007;
		public static final int ali_feedback_popup_bg=0x7f020008;
		public static final int ali_feedback_progress_bar_states=0x7f020009;
		public static final int ali_feedback_pub_btn_white_nor=0x7f02000a;
		public static final int icon=0x7f02000b;
		public static final int yw_1222=0x7f02000c;
	}
	public static final class dimen {
		public static final int ali_feedback_column_up_unit_margin=0x7f050000;
		public static final int ali_feedback_common_text_size=0x7f050001;
		public static final int ali_feedback_small_text_size=0x7f050002;
		public static final int ali_feedback_title_bar_height=0x7f050003;
		public static final int ali_feedback_title_middle_margin=0x7f050004;
	}
	public static final class string {
		public static final int app_name=0x7f070007;
		public static final int s_alipay_pay_cancel=0x7f070005;
		public static final int s_alipay_pay_failed=0x7f070004;
		public static final int s_alipay_pay_handling=0x7f070006;
		public static final int s_alipay_pay_success=0x7f070003;
		public static final int s_toast_exit_tips=0x7f070000;
		public static final int s_toast_save_album_failed=0x7f070002;
		public static final int s_toast_save_album_success=0x7f070001;
	}
	public static final class color {
		public static final int ali_feedback_black=0x7f040000;
		public static final int ali_feedback_color_white=0x7f040001;
		public static final int ali_feedback_default_title_color=0x7f040002;
		public static final int ali_feedback_grey_btn_default=0x7f040003;
		public static final int ali_feedback_halftransparentwhite=0x7f040004;
		public static final int ali_feedback_normal_title_bg=0x7f040005;
		public static final int ali_feedback_red=0x7f040006;
		public static final int ali_feedback_white=0x7f040007;
		public static final int ali_feedback_wxtribe_title_color=0x7f040008;
	}
	public static final class style {
		public static final int ali_feedback_common_title_left_btn_shadow=0x7f060000;
		public static final int ali_feedback_common_title_style=0x7f060001;
		public static final int ali_feedback_common_title_text_shadow=0x7f060002;
		public static final int ali_feedback_commont_title_right_btn_shadow=0x7f060003;
		public static final int ali_feedback_contentoverlay=0x7f060004;
	}
	public static final class layout {
		public static final int ali_feedback_container_layout=0x7f030000;
		public static final int ali_feedback_error=0x7f030001;
	}
	public static final class id {
		public static final int activityRoot=0x7f080000;
		public static final int errorMsg=0x7f080009;
		public static final int error_view_refresh_btn=0x7f08000a;
		public static final int hybird_container=0x7f080001;
		public static final int red_point=0x7f080004;
		public static final int title=0x7f080002;
		public static final int title_back=0x7f080003;
		public static final int title_bar_shadow_view=0x7f080008;
		public static final int title_button=0x7f080005;
		public static final int title_text=0x7f080006;
		public static final int webview_icon_back=0x7f080007;
	}
}
