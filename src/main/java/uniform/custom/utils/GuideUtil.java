/*
 * Reads and writes onboarding-guide flags in the "zgxt_sp_guide_info" preference file. A missing
 * key counts as false.
 */
package uniform.custom.utils;

import component.toolkit.utils.SPUtils;

public class GuideUtil {

	/**
	 * 所有引导页均未显示过时返回true
	 */
	public static boolean isDisplayGuide() {
		boolean isDisplayMainGuide = SPUtils.getInstance("zgxt_sp_guide_info").getBoolean("key_sp_is_display_main_guide", false);
		boolean isDisplayMemberGuide = SPUtils.getInstance("zgxt_sp_guide_info").getBoolean("key_sp_is_display_member_guide", false);
		boolean isDisplayUnitGuide = SPUtils.getInstance("zgxt_sp_guide_info").getBoolean("key_sp_is_display_unit_guide", false);
		boolean isDisplaySlideGuide = SPUtils.getInstance("zgxt_sp_guide_info").getBoolean("key_sp_is_display_slide_guide", false);
		boolean isDisplayLiveGuide = SPUtils.getInstance("zgxt_sp_guide_info").getBoolean("key_sp_is_display_live_guide", false);
		// This is true only when none of the five guide flags is set, so a single displayed guide
		// makes it false.
		boolean result = !isDisplayMainGuide && !isDisplayMemberGuide && !isDisplayUnitGuide && !isDisplaySlideGuide && !isDisplayLiveGuide;
		return result;
	}

	/**
	 * 设置跳过引导页
	 */
	public static void setSkipGuide() {
		// This skip flag is separate from the five display flags and is never cleared in this
		// class; isSkipGuide reads it back.
		SPUtils.getInstance("zgxt_sp_guide_info").putBoolean("key_sp_is_skip_guide", true);
	}

	/**
	 * 是否跳过引导页
	 * 
	 * @return
	 */
	public static boolean isSkipGuide() {
		boolean isSkipGuide = SPUtils.getInstance("zgxt_sp_guide_info").getBoolean("key_sp_is_skip_guide", false);
		return isSkipGuide;
	}
}
