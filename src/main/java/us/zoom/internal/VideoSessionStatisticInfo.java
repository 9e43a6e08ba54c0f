package us.zoom.internal;

/**
 * VideoSessionStatisticInfo object is the encapsulation class of the video encoding/decoding
 * parameters, including the video encoding/decoding resolution, bandwidth, frame rate,
 * packet loss rate and latency.
 */
public class VideoSessionStatisticInfo {

    /**
     * The frame width of the sending video.
     */

    public int width;


    /**
     * The frame height of the sending video.
     */

    public int height;


    /**
     * The average encoding frame rate of the sending video.
     */

    public int fps;


    /**
     * The average encoding bandwidth of the sending video.
     */

    public int bpf;


    /**
     * The average encoding frame width of the sending video.
     */

    public int sendFrameWidth;


    /**
     * The average encoding frame height of the sending video.
     */

    public int sendFrameHeight;


    /**
     * The average sending frame rate of the sending video.
     */

    public int sendFps;


    /**
     * The average sending latency (ms) of the sending video.
     */

    public int sendLatency;


    /**
     * The average sending jitter (ms) of the sending video.
     */

    public int sendJitter;


    /**
     * The average sending packet loss rate of the sending video.
     */

    public float sendPacketLossAvg;


    /**
     * The maximum packet loss rate of the sending video.
     */

    public float sendPacketLossMax;



    /**
     * The average encoding frame width of the receiving video.
     */

    public int recvFrameWidth;


    /**
     * The average encoding frame height of the receiving video.
     */

    public int recvFrameHeight;


    /**
     * The average receiving frame rate of the receiving video.
     */

    public int recvFps;


    /**
     * The average receiving latency (ms) of the receiving video.
     */

    public int recvLatency;


    /**
     * The average receiving jitter (ms) of the receiving video.
     */
    public int recvJitter;


    /**
     * The average receiving packet loss rate of the receiving video.
     */
    public float recvPacketLossAvg;


    /**
     * The maximum packet loss rate of the receiving video.
     */
    public float recvPacketLossMax;


    /**
     * Default Constructor.
     */
    public VideoSessionStatisticInfo() {
    }


    /**
     * Constructor.
     * @param nWidth the frame width of video image.
     * @param nHeight the frame height of video image.
     * @param nFPS the average encoding fps.
     * @param nBPF the average encoding bitrate.
     */
    public VideoSessionStatisticInfo(int nWidth, int nHeight, int nFPS, int nBPF) {
        // Only the basic encoding fields are set; all send and receive details stay 0.
        width = nWidth;
        height = nHeight;
        fps = nFPS;
        bpf = nBPF;
    }


    /**
     * Constructor.
     * @param nSendFrameWidth the average encoding frame width of the sending video.
     * @param nSendFrameHeight the average encoding frame height of the sending video.
     * @param nSendFPS the average sending frame rate of the sending video.
     * @param nSendLatency the average sending latency (ms) of the sending video.
     * @param nSendJitter the average sending jitter (ms) of the sending video.
     * @param fSendPLAvg the the average sending packet loss rate of the sending video.
     * @param fSendPLMax the maximum packet loss rate of the sending video.
     * @param nRecvFrameWidth the average encoding frame width of the receiving video.
     * @param nRecvFrameHeight the average encoding frame height of the receiving video.
     * @param nRecvFPS the average receiving frame rate of the receiving video.
     * @param nRecvLatency the average receiving latency (ms) of the receiving video.
     * @param nRecvJitter the average receiving jitter (ms) of the receiving video.
     * @param fRecvPLAvg the the average receiving packet loss rate of the receiving video.
     * @param fRecvPLMax the maximum packet loss rate of the receiving video.
     */
    public VideoSessionStatisticInfo(int nSendFrameWidth,
                                     int nSendFrameHeight,
                                     int nSendFPS,
                                     int nSendLatency,
                                     int nSendJitter,
                                     float fSendPLAvg,
                                     float fSendPLMax,
                                     int nRecvFrameWidth,
                                     int nRecvFrameHeight,
                                     int nRecvFPS,
                                     int nRecvLatency,
                                     int nRecvJitter,
                                     float fRecvPLAvg,
                                     float fRecvPLMax) {
        // Arguments are assigned in declaration order, send group first, then receive; swapping
        // two ints of the same type compiles but stores wrong values.
        sendFrameWidth = nSendFrameWidth;
        sendFrameHeight = nSendFrameHeight;
        sendFps = nSendFPS;
        sendLatency = nSendLatency;
        sendJitter = nSendJitter;
        sendPacketLossAvg = fSendPLAvg;
        sendPacketLossMax = fSendPLMax;

        // The receive group mirrors the send group, so the same order applies here.
        recvFrameWidth = nRecvFrameWidth;
        recvFrameHeight = nRecvFrameHeight;
        recvFps = nRecvFPS;
        recvLatency = nRecvLatency;
        recvJitter = nRecvJitter;
        recvPacketLossAvg = fRecvPLAvg;
        recvPacketLossMax = fRecvPLMax;
    }


}
