/*
 * The single callback TimeTask invokes whenever its timer state changes.
 */
package service.media.timetask;

public interface TimeEventCallback {
	
	void onTimeEvent();
}
