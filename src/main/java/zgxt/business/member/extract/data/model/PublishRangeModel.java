/*
 * The title and prompt are fixed when the row is built, and select is the only field that changes.
 * A dialog can therefore move the choice by calling setSelect on existing rows without building
 * new ones.
 */
package zgxt.business.member.extract.data.model;

/**
 * A row of the publish-range dialog: its title, prompt and whether it is chosen.
 */
public class PublishRangeModel {
    private final String title;
    private final String prompt;
    private boolean select;

    public PublishRangeModel(String title, String prompt, boolean select) {
        this.title = title;
        this.prompt = prompt;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public String getPrompt() {
        return prompt;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
