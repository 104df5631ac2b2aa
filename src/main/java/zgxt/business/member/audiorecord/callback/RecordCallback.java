package zgxt.business.member.audiorecord.callback;

/**
 * What the recorder reports to its view.
 */
public interface RecordCallback {
    /** The recording so far stands in a playable file at this path. */
    void onFileReady(String path);

    /** Loudness of the latest block of samples, in dB. */
    void onWaveLevel(int sound);

    /** Recording must pause (an incoming or ongoing phone call). */
    void onPhoneCall();
}
