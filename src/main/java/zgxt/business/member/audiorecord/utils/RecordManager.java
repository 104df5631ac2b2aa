/*
 * Owns one AudioRecord and a PCM cache file named from the caller's file name. start launches a
 * writer thread that appends each block it reads to the file and reports the block's loudness.
 * pause and stop flip the volatile status so the thread's loop ends, then stop the AudioRecord and
 * join the thread. Restarting after a pause appends to the same file. requestFile wraps the bytes
 * written so far in a 44-byte WAV header, writes it beside the PCM file and passes its path to the
 * callback; stop does this once at the end.
 */
package zgxt.business.member.audiorecord.utils;

import android.media.AudioRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import component.toolkit.utils.App;

import zgxt.business.member.audiorecord.callback.RecordCallback;

/**
 * Records the microphone as 16 kHz mono PCM ({@link AudioConfig}) into a file, with pauses, and turns
 * what was recorded into a WAV file handed to the callback (on request, and when recording stops).
 * States: NO_READY -createAudio- READY -start- START -pause- PAUSE -start- START -stop- STOP; cancel
 * drops the recording (NO_READY).
 */
public class RecordManager implements AudioConfig {
    private final RecordCallback callback;
    private AudioRecord audioRecord;
    private int bufferSize;
    private File pcmFile;
    private Thread recordThread;
    private volatile AudioStatus status = AudioStatus.STATUS_NO_READY;

    public RecordManager(RecordCallback callback) {
        this.callback = callback;
    }

    public AudioStatus getStatus() {
        return status;
    }

    /** Whether there is a recording (made or being made). */
    public boolean isReady() {
        return status != AudioStatus.STATUS_NO_READY;
    }

    public void createAudio(String fileName) {
        // Releases any earlier AudioRecord and stops its thread before a new one is made.
        release();
        bufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING);
        audioRecord = new AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING, bufferSize);
        pcmFile = new File(App.getInstance().app.getCacheDir(), "record" + fileName + ".pcm");
        // Clears a file left by an earlier recording of the same name, since writeData appends.
        pcmFile.delete();
        status = AudioStatus.STATUS_READY;
    }

    public void start() {
        if (status != AudioStatus.STATUS_READY && status != AudioStatus.STATUS_PAUSE) {
            throw new IllegalStateException("cannot start recording in " + status);
        }
        // The thread is started after status is START; otherwise its loop would exit at once.
        audioRecord.startRecording();
        status = AudioStatus.STATUS_START;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeData();
            }
        });
        recordThread.start();
    }

    private void writeData() {
        byte[] buffer = new byte[bufferSize];
        try (FileOutputStream out = new FileOutputStream(pcmFile, true)) {
            while (status == AudioStatus.STATUS_START) {
                // Each pass reads up to one buffer; the loop ends once status is no longer START.
                int read = audioRecord.read(buffer, 0, bufferSize);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    callback.onWaveLevel(level(buffer, read));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Loudness in dB of 16-bit little-endian samples. */
    private static int level(byte[] buffer, int length) {
        long sum = 0;
        // Pairs bytes as little-endian 16-bit signed samples, skipping an odd trailing byte; the
        // bytes E8 03 give 1000.
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += (long) sample * sample;
        }
        // Takes the mean square over the samples: with every sample at 1000 it is 1,000,000, and
        // 10 × log10 of that is 60 dB. Silence gives 0.
        double mean = sum / (length / 2.0);
        return mean > 1 ? (int) (10 * Math.log10(mean)) : 0;
    }

    public void pause() {
        if (status != AudioStatus.STATUS_START) {
            throw new IllegalStateException("not recording");
        }
        halt();
        status = AudioStatus.STATUS_PAUSE;
    }

    private void halt() {
        if (status == AudioStatus.STATUS_START) {
            // Status changes before stopping so the writer's loop exits; join then waits until the
            // writer has closed the file, so requestFile reads complete data.
            status = AudioStatus.STATUS_PAUSE;
            audioRecord.stop();
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag for callers after an interrupted wait.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Hands the recording so far, as a WAV file, to the callback. */
    public void requestFile() {
        if (pcmFile == null || !pcmFile.exists()) {
            return;
        }
        // The WAV file sits beside the PCM file and is overwritten on each request.
        File wavFile = new File(pcmFile.getPath().replace(".pcm", ".wav"));
        try {
            writeWav(pcmFile, wavFile);
            callback.onFileReady(wavFile.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeWav(File pcm, File wav) throws IOException {
        long dataLength = pcm.length();
        // Bytes per second for one 16-bit channel are two bytes per sample, so 16000 Hz gives
        // 32000.
        int byteRate = AUDIO_SAMPLE_RATE * 2;
        byte[] header = new byte[44];
        System.arraycopy("RIFF".getBytes(), 0, header, 0, 4);
        // The RIFF size counts everything after this field, that is the 36 remaining header bytes
        // plus the data, so 32000 data bytes give 32036.
        putInt(header, 4, (int) (dataLength + 36));
        System.arraycopy("WAVEfmt ".getBytes(), 0, header, 8, 8);
        putInt(header, 16, 16);
        header[20] = 1; // PCM
        header[22] = 1; // mono
        putInt(header, 24, AUDIO_SAMPLE_RATE);
        putInt(header, 28, byteRate);
        header[32] = 2; // block align
        header[34] = 16; // bits per sample
        System.arraycopy("data".getBytes(), 0, header, 36, 4);
        putInt(header, 40, (int) dataLength);
        try (FileInputStream in = new FileInputStream(pcm); FileOutputStream out = new FileOutputStream(wav)) {
            out.write(header);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static void putInt(byte[] b, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            // Writes little-endian, low byte first: 1000 becomes E8 03 00 00.
            b[offset + i] = (byte) (value >> (8 * i));
        }
    }

    /** Ends the recording and hands it over as a WAV file. */
    public void stop() {
        // There is nothing to end before createAudio, and a second stop does nothing.
        if (status == AudioStatus.STATUS_NO_READY || status == AudioStatus.STATUS_STOP) {
            return;
        }
        halt();
        status = AudioStatus.STATUS_STOP;
        requestFile();
    }

    /** Drops the recording. */
    public void cancel() {
        halt();
        if (pcmFile != null) {
            pcmFile.delete();
            new File(pcmFile.getPath().replace(".pcm", ".wav")).delete();
        }
        status = AudioStatus.STATUS_NO_READY;
    }

    public void release() {
        halt();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        status = AudioStatus.STATUS_NO_READY;
    }
}
