/*
 * Integer constants for the main tab's scroll state: stopped or scrolling.
 */
package zgxt.business.member.synchron.maintab.data.model;

public interface MainScrollStates {
    int STOP = 0;//停止
    int SCROLLING = 1;//滑动
}
