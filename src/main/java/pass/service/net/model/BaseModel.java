package pass.service.net.model;

/**
 * Envelope of a passport response: the app's {code, data, err_msg, tips}; the tips fall back to err_msg.
 */
public class BaseModel<T> extends service.net.model.BaseModel<T> {

    @Override
    public String getTips() {
        // Null or empty tips fall back to err_msg, which may itself be null.
        String tips = super.getTips();
        return tips == null || tips.isEmpty() ? getErr_msg() : tips;
    }
}
