package service.media.protocol;

/**
 * 外部调用音频的接口。包含音频的数据，状态，和播控功能
 * */
public interface IMedia extends IIntervene, IStatus, IData {
}
