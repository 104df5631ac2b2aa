/*
 * Callbacks for two requests, plain and like/browse; each has a success method that carries its
 * model and an error method that carries the exception.
 */
package zgxt.business.member.extract.presentation.view.panel;

import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.data.model.AmericanModel;

public interface ExtractView {

    //美文接口返回数据
    void requestAmericanSuccess(AmericanModel model);

    //美文接口返回错误
    void requestAmericanError(Exception ex);

    //美文浏览接口返回数据
    void requestAmericanLikeSuccess(AmericanLikeModel model);

    //美文浏览接口返回错误
    void requestAmericanLikeError(Exception ex);

}
