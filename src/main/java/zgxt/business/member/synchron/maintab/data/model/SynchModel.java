/*
 * List item model for the main tab. It implements MultiItemEntity, so getItemType exposes one of
 * the TITLE to EXPAND values. The item carries row text (num, title, display flag, exercise id,
 * audition flag) plus optional preview, live, unit-test and extension beans, which are filled only
 * through setters.
 */
package zgxt.business.member.synchron.maintab.data.model;

import uniform.custom.widget.baserecycleview.entity.MultiItemEntity;

public class SynchModel implements MultiItemEntity {
    /**
     * These are distinct values from 1 to 5. Nothing validates them, so any int given to a
     * constructor or to setItemType is stored as is.
     */
    public static final int TITLE = 1;
    public static final int PREVIEW = 2;
    public static final int LIVE = 3;
    public static final int UNIT_TEST = 4;
    public static final int EXPAND = 5;

    private int itemType;
    /**
     * Stays 0, and exercise_id stays null, when one of the two shorter constructors is used.
     */
    private int is_audition;
    private String exercise_id;
    private String num;//标题数字
    private String title;
    private boolean isDisplayGetData = false;

    private CoursePreviewModel.ListBean previewBean;
    private LiveModel.ListBean liveBean;
    /**
     * Unlike the neighbouring bean fields, this holds a whole CourseUnitTestModel rather than a
     * ListBean entry.
     */
    private CourseUnitTestModel testBean;
    private ExtensionModel.ListBean extensionBean;

    /**
     * Sets only the type; num, title and all beans stay null until their setters are called.
     */
    public SynchModel(int itemType) {
        this.itemType = itemType;
    }

    public SynchModel(int itemType, String num,String title,boolean isDisplayGetData) {
        this.itemType = itemType;
        this.num = num;
        this.title = title;
        this.isDisplayGetData = isDisplayGetData;
    }

    public SynchModel(int itemType, String num,String title,boolean isDisplayGetData,String exercise_id, int is_audition) {
        this.itemType = itemType;
        this.num = num;
        this.title = title;
        this.isDisplayGetData = isDisplayGetData;
        this.exercise_id = exercise_id;
        this.is_audition = is_audition;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDisplayGetData() {
        return isDisplayGetData;
    }

    public void setDisplayGetData(boolean displayGetData) {
        isDisplayGetData = displayGetData;
    }

    public String getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(String exercise_id) {
        this.exercise_id = exercise_id;
    }

    public int getIs_audition() {
        return is_audition;
    }

    public void setIs_audition(int is_audition) {
        this.is_audition = is_audition;
    }

    /**
     * Changing the type after construction changes what getItemType reports but leaves every
     * stored bean in place.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public CoursePreviewModel.ListBean getPreviewBean() {
        return previewBean;
    }

    public void setPreviewBean(CoursePreviewModel.ListBean previewBean) {
        this.previewBean = previewBean;
    }

    public LiveModel.ListBean getLiveBean() {
        return liveBean;
    }

    public void setLiveBean(LiveModel.ListBean liveBean) {
        this.liveBean = liveBean;
    }

    public CourseUnitTestModel getTestBean() {
        return testBean;
    }

    public void setTestBean(CourseUnitTestModel testBean) {
        this.testBean = testBean;
    }

    public ExtensionModel.ListBean getExtensionBean() {
        return extensionBean;
    }

    public void setExtensionBean(ExtensionModel.ListBean extensionBean) {
        this.extensionBean = extensionBean;
    }
}
