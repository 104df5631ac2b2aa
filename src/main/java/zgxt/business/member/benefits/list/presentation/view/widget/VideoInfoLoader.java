/*
 * Callback interface for loading a video from its id, size, type and image string.
 */
package zgxt.business.member.benefits.list.presentation.view.widget;

/**装载视频回调接口**/
public interface VideoInfoLoader {
    void loadVideoInfo(boolean _IsFromTypeList,String videoId, String size, String videoType, String imgVideo);
}
