/*
 * Represents one row of the course list. getItemType tells the list adapter which kind of row it
 * is. CourseIndexPresenter fills one payload bean per content row (types 2 to 5). Group-header
 * rows (type 1) carry no payload and use number, title, clickable, exercisesId and audition
 * instead.
 */
package zgxt.business.member.synchron.maintab.data.model;

import uniform.custom.widget.baserecycleview.entity.ItemTypeEntity;

public class CourseItemModel implements ItemTypeEntity {
    /**
     * Payload fields start null under every constructor and are filled only through the setters,
     * so a reader must pick the getter that matches getItemType.
     */
    private CoursePreviewModel.ListBean preview;
    private LiveModel.ListBean live;
    private CourseUnitTestModel test;
    private ExtensionModel.ListBean extension;

    public CoursePreviewModel.ListBean getPreview() {
        return preview;
    }

    public void setPreview(CoursePreviewModel.ListBean preview) {
        this.preview = preview;
    }

    public LiveModel.ListBean getLive() {
        return live;
    }

    public void setLive(LiveModel.ListBean live) {
        this.live = live;
    }

    public CourseUnitTestModel getTest() {
        return test;
    }

    public void setTest(CourseUnitTestModel test) {
        this.test = test;
    }

    public ExtensionModel.ListBean getExtension() {
        return extension;
    }

    public void setExtension(ExtensionModel.ListBean extension) {
        this.extension = extension;
    }

    private int audition;
    private int itemType;
    private String number;
    private String title;
    /**
     * Defaults to false, so rows built with the one-argument constructor are not clickable;
     * CourseIndexPresenter passes true only for test headers.
     */
    private boolean clickable = false;
    private String exercisesId;

    /**
     * Used for content rows: number, title and exercisesId stay null and audition stays 0.
     */
    public CourseItemModel(int itemType) {
        this.itemType = itemType;
    }

    public CourseItemModel(int itemType, String number, String title, boolean clickable) {
        this.itemType = itemType;
        this.number = number;
        this.title = title;
        this.clickable = clickable;
    }

    /**
     * Used for test headers, which also carry the exercise id and audition value taken from a
     * CourseUnitTestModel.
     */
    public CourseItemModel(int itemType, String number, String title, boolean clickable, String exercisesId, int audition) {
        this.itemType = itemType;
        this.number = number;
        this.title = title;
        this.clickable = clickable;
        this.exercisesId = exercisesId;
        this.audition = audition;
    }

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClickable() {
        return clickable;
    }

    public String getExercisesId() {
        return exercisesId;
    }

    public int getAudition() {
        return audition;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


}
