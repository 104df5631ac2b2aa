package zgxt.business.member.extract.presentation.view.panel;

/**
 * @function: 作文批改详情交互
 */
public interface PracticeWritingResultBridgeView {

    /*
    * 作文批改结果分享
    * */
    void share(int i,String msg);

    /*
    * 作文批改结果保存图片
    * */
    void savePicture(String url);
}
