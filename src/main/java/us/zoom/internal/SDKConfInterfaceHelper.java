/*
 * Copies public SDK parameter objects into the internal context objects that SDKEngine and the
 * join path use, field by field, without validating anything.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKAudioOption;
import us.zoom.sdk.ZoomVideoSDKInitParams;
import us.zoom.sdk.ZoomVideoSDKSessionContext;
import us.zoom.sdk.ZoomVideoSDKVideoOption;

/*
 * The Conference Interface Helper is designed to convert the sdk structure to pt structure.
 */
public class SDKConfInterfaceHelper {

    /**
     * Copies only domain, enableLog and logFilePrefix, so every other RTCInitContext field keeps
     * its default; SDKEngine.initialize fills isNeon later. params must not be null.
     */
    public static RTCInitContext liteZoomSDKInitParamsToRTCInitContext(ZoomVideoSDKInitParams params) {
        RTCInitContext context = new RTCInitContext();
        context.domain = params.domain;
        context.enableLog = params.enableLog;
        context.logFilePrefix = params.logFilePrefix;
        return context;
    }

    /**
     * The video and audio options are copied only when present; otherwise the context keeps its
     * own defaults. context.videoOption and context.audioOption must already exist.
     */
    public static JoinContext liteZoomSDKJoinConfParamsToJoinContext(ZoomVideoSDKSessionContext params) {
        JoinContext context = new JoinContext();
        context.sessionName = params.sessionName;
        context.userName = params.userName;
        context.sessionPsw = params.sessionPassword;
        context.token = params.token;

        // video options;
        ZoomVideoSDKVideoOption videoOption = params.videoOption;
        if (videoOption != null) {
            context.videoOption.localVideoOn = videoOption.localVideoOn;
        }

        // audio options;
        ZoomVideoSDKAudioOption audioOption = params.audioOption;
        if (audioOption != null) {
            context.audioOption.connect = audioOption.connect;
            context.audioOption.mute = audioOption.mute;
        }
        return context;
    }

}
