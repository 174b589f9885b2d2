package com.melmelio.sdk.streamcast.device;

import com.melmelio.sdk.streamcast.PlaybackException;

import java.nio.channels.ReadableByteChannel;

/**
 * A StreamCastDevice that can play audio using raw PCM encoded audio stream
 */
public interface AudioPCMStreamCastDevice extends StreamCastDevice {

    /**
     * Sample rates accepted by playPCM. Each constant carries its rate in Hz, so
     * RATE_44100.getRateValue() returns 44100. Only these listed rates can be requested.
     */
    enum SampleRate {
        RATE_8000(8000),
        RATE_11025(11025),
        RATE_16000(16000),
        RATE_22050(22050),
        RATE_32000(32000),
        RATE_44100(44100),
        RATE_48000(48000),
        RATE_88200(88200),
        RATE_96000(96000);

        private final int rateValue;

        private SampleRate(final int rateValue) {
            this.rateValue = rateValue;
        }

        public int getRateValue() {
            return rateValue;
        }
    }

    /**
     * Start to play content of a channel as PCM audio
     * If an exception occurs, the device will end up again in DeviceState.STOPPED.
     *
     * @param src            a channel to pull data from
     * @param sampleRate     the sample rate in Hz for the audio stream
     * @throws com.melmelio.sdk.streamcast.PlaybackException
     */
    void playPCM(ReadableByteChannel src, SampleRate sampleRate) throws PlaybackException;

    /**
     * Set the buffer size for reading from a channel.
     * Should be smaller that the buffer of the actual device In order
     * to avoid buffer underrun when streaming.
     *
     * @param readBufferSize a size in bytes
     */
    void setReadBufferSize(int readBufferSize);
}
