/*
 * Shared capture settings: microphone input sampled at 16000 Hz, one mono channel, 16-bit PCM
 * samples.
 */
package zgxt.business.member.audiorecord.utils;

import android.media.AudioFormat;
import android.media.MediaRecorder;

public interface AudioConfig {

    int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;//从麦克风采集声音数据

    int AUDIO_SAMPLE_RATE = 16000;

    int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;

    int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

}
