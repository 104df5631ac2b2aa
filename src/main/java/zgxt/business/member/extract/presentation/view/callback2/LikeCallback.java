/*
 * Target of AmericanDetailBridge, receiving like status, count text and article id.
 */
package zgxt.business.member.extract.presentation.view.callback2;

public interface LikeCallback {

    void onLike(int status, String likeNum, String articleId, int type);

    void onAmericanLike(int status, String likeNum, String articleId);
}
