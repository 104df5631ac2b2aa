/*
 * Holds one image reference; unlike ShareMessage it has no title or link.
 */
package service.share.model;

/**
 * An image-only share: a local path or URL of the picture.
 */
public class ImageMessage {
    public String imgUrl;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
