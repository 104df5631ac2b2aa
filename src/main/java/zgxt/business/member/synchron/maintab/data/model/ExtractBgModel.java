/*
 * Keeps a card background's picture address and its size in private fields, each with a plain
 * getter and setter.
 */
package zgxt.business.member.synchron.maintab.data.model;

import service.net.model.BaseModel;

/**
 * Background picture of the nice-sentence card, with its size.
 */
public class ExtractBgModel extends BaseModel<ExtractBgModel> {

    private String back_pic;
    /**
     * width and height are primitive ints, so an unset size reads as 0, not null.
     */
    private int width;
    private int height;

    public String getBack_pic() {
        return back_pic;
    }

    public void setBack_pic(String back_pic) {
        this.back_pic = back_pic;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
