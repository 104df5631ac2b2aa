package zgxt.business.member.extract.presentation.view.panel;

/**
 * @function: 美文详情交互
 */
public interface AmericanDetailBridgeView {

    /*
    * 美文点赞
    * */
    void like(int position, String item_id, String type,int status);


    /*
    * 美文是否浏览
    * */
    void americanLike(int position, String id,String type);
}
