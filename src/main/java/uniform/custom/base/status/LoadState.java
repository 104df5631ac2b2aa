/*
 * Names the four load states; nothing here limits which state may follow another.
 */
package uniform.custom.base.status;

/**
 * What a screen shows while its data loads: the loading view, a network error, the content, or the empty view.
 */
public enum LoadState {
    LOADING, NETERROR, CONTENT, EMPTY
}
