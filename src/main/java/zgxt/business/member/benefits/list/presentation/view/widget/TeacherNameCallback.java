/*
 * Callback that receives a teacher's name as a single string.
 */
package zgxt.business.member.benefits.list.presentation.view.widget;

public interface TeacherNameCallback {

  void getTeacherName(String name);

}
