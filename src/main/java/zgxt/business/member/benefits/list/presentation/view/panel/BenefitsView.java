package zgxt.business.member.benefits.list.presentation.view.panel;

import service.media.movie.video.PlayerWatchListener;

import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;

/**
 * 课程列表展示
 */

public interface BenefitsView {

  /**
   * isRefresh tells the view whether this result is page 1, which replaces the list.
   */
  void loadVideoList(VideoCourseListEntity videoCourseListEntity,boolean isRefresh);

  void loadVideoListFailed(Exception error);

  void showLoading();

  void hideLoading();

  /**
   * 注册PlayerWatchListener
   */
  void registPlayerWatchListener(PlayerWatchListener playerWatchListener);

}
