/*
 * Gives every listener callback it overrides an empty body, so a subclass can override only the
 * events it cares about and inherit no-ops for the rest. It also defines two edge IDs, 0 for the
 * left or top boundary and 1 for the right or bottom boundary.
 */
package service.media.protocol;

import service.media.model.AudioTile;

/**
 * 播放声音的监听适配类
 * */
public class PlayerListenerAdapter implements OnPlayerEventListener {
	
	/** 播放资源到达底部 - 右边界 - ID */
	public static final int EDGE_RIGHT = 1;
	/** 播放资源已到达顶部 - 左边界 - ID */
	public static final int EDGE_LEFT = 0;
	
	@Override
	public void onTrackChange(AudioTile music) {}

	@Override
	public void onError(String errorMsg) {}

	@Override
	public void onStart(AudioTile music) {}

	@Override
	public void onPaused(AudioTile music) {}

	@Override
	public void onStop(AudioTile music) {}

	@Override
	public void onCompletion(AudioTile music) {}

	@Override
	public void onRelease() {}

	@Override
	public void onProgressChange(AudioTile music, int progress, int duration) {}

	@Override
	public void onBufferingUpdate(AudioTile music, int percent) {}

	@Override
	public void onVolumeChange(AudioTile music, int currentVolume,
			int growthVolume) {}

	@Override
	public void onSeekTo(AudioTile music) {}

	@Override
	public void onDataSourceReset(String senceTag) {}
	
	@Override
	public void onPlayPositionOutOfIndex(int location) {}
}
