/*
 * The id and title are final, so select is the only state that changes. A picker moves the choice
 * by calling setSelect on the existing items rather than replacing them.
 */
package zgxt.business.member.extract.data.model;

/**
 * A term of the term picker ("1" first, "2" second term), and whether it is chosen.
 */
public class TermModel {
    private final String id;
    private final String title;
    private boolean select;

    public TermModel(String id, String title, boolean select) {
        this.id = id;
        this.title = title;
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
