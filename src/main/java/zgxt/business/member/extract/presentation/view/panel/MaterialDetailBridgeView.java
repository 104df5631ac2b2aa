/*
 * Two actions: start an exercise from four string arguments, or report the task finished.
 */
package zgxt.business.member.extract.presentation.view.panel;

public interface MaterialDetailBridgeView {

    /*
     * 做练习
     * */
    void doExercises(String describe, String video,String level_value,String material_id);


    /*
     * 任务完成
     * */
    void materialTaskFinished();
}
