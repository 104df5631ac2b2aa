/*
 * Target of MaterialDetailBridge; onExercise gets four id strings, onAgreed none.
 */
package zgxt.business.member.extract.presentation.view.callback2;

public interface MaterialCallback {

    void onAgreed();

    void onExercise(String extensionId, String gradeId, String termId, String unitId);
}
