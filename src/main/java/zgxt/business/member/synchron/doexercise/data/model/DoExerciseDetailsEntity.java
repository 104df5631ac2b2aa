/*
 * A mutable bean with one private url string, which is set and read without checks or defaults.
 */
package zgxt.business.member.synchron.doexercise.data.model;

/** One uploaded image of the upload response (img_list): its URL. */
public class DoExerciseDetailsEntity {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
