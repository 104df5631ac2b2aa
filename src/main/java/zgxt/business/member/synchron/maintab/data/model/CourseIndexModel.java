/*
 * Holds one course-index response: a preview, a live section, an extension section and a list of
 * unit-test entries. Each is stored and returned through plain accessors with no checks, and each
 * stays null until its setter is called.
 */
package zgxt.business.member.synchron.maintab.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class CourseIndexModel extends BaseModel<CourseIndexModel> {

    private CoursePreviewModel preview;
    private LiveModel live;
    private ExtensionModel extension;
    /**
     * Each CourseUnitTestModel in this list reports its unit_type from getItemType, so one list
     * can carry entries of several kinds.
     */
    private List<CourseUnitTestModel> test;

    public CoursePreviewModel getPreview() {
        return preview;
    }

    public void setPreview(CoursePreviewModel preview) {
        this.preview = preview;
    }

    public LiveModel getLive() {
        return live;
    }

    public void setLive(LiveModel live) {
        this.live = live;
    }


    public List<CourseUnitTestModel> getTest() {
        return test;
    }

    public void setTest(List<CourseUnitTestModel> test) {
        this.test = test;
    }

    public ExtensionModel getExtension() {
        return extension;
    }

    public void setExtension(ExtensionModel extension) {
        this.extension = extension;
    }

}
