/*
 * Receives the video details that the fragment forwards from the page's playVideo call.
 */
package zgxt.business.live.beforeclass.presentation.view.widget;

public interface VideoInfoListener {

    void onVideoInfo(String videoId, String uid, String mediaId, String title, String videoUrl, String cover,int duration,boolean isFree);
}
