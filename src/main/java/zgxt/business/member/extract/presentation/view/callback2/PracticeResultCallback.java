/*
 * Target of PracticeWritingResultBridge, receiving image URLs to save or share.
 */
package zgxt.business.member.extract.presentation.view.callback2;

public interface PracticeResultCallback {

    void share(int shareType, String imgUrl);

    void savePicture(String imgUrl);
}
