/*
 * Receives a video's paid flag, id, title, cover image and teacher name.
 */
package zgxt.business.member.benefits.list.presentation.view.widget;

public interface BenefitsVideoInfoCallback {

  /**
   * 获取视频信息
   */
  void videoInfo(boolean isPaid,String videoId,String videoTitle,String videoCover,String teacherName);
}
