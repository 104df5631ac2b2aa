/*
 * Second timetable tab; it only supplies its layout and holds no logic.
 */
package zgxt.business.member.timetable;

import uniform.custom.activity.BaseFragment;

import zgxt.business.member.R;

public class AbsentCourseFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_absent_course;
    }

}
