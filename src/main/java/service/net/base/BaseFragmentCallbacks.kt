package service.net.base

interface BaseFragmentCallbacks {
    /** A layout resource id (Int); any other value falls back to the default view. */
    fun getLayoutId(): Any?
    fun initView()
    fun initData()
    /**
     * Runs from the state layout's retry action.
     */
    fun onRetry()
}
