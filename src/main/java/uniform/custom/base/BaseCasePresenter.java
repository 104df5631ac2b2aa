/*
 * Keeps the screen in mView and calls onAttach right after setting it. detachView only clears
 * mView, so code that runs after detaching must check it for null.
 */
package uniform.custom.base;

/**
 * Presenter of one screen (its view in mView while attached).
 */
public abstract class BaseCasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
        onAttach();
    }

    public void detachView() {
        mView = null;
    }

    protected abstract void onAttach();
}
