package zgxt.business.usercenter.invite.presentation.view.panel;

/**
 * Takes gradeId first, unlike requestDialogSubmit, which takes student_no first.
 */
public interface InvitationRecordBridgeView {
    /**
     * 选择分享样式
     * @param gradeId
     * @param studentNo
     */
    void selectDialog(String gradeId, String studentNo);
}
