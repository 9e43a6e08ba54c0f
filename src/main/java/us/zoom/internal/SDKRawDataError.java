/*
 * Integer error codes for raw-data and share operations. Success is 0, raw-data errors run from
 * 6001 to 6025 above the 6000 base, and share errors run from 7001 to 7005.
 */
package us.zoom.internal;

public interface SDKRawDataError {

    //--------SHARE ERROR
    int Errors_Meeting_Share_Internal_Error = 7005;
    /**
     * The share codes are declared in descending order, but each name's value depends only on its
     * literal.
     */
    int Errors_Meeting_Share_Type_Is_Not_Support = 7004;
    int Errors_Meeting_Share_You_Are_Not_Sharing = 7003;
    int Errors_Meeting_Share_Module_Not_Ready = 7002;
    int Errors_Meeting_Share_Error = 7001;




    /**
     * The base value marks the start of the range rather than a specific error.
     */
    int SDKRawDataError_Base = 6000;
    /**
     * Success is 0, outside the 6000 range and equal to RTCErrors_Success.
     */
    int SDKRawDataError_SUCCESS = 0;
    int SDKRawDataError_UNINITIALIZED = 6001;
    int SDKRawDataError_MALLOC_FAILED = 6002;
    int SDKRawDataError_WRONGUSAGE = 6003;
    int SDKRawDataError_INVALID_PARAM = 6004;
    int SDKRawDataError_NOT_IN_MEETING = 6005;
    int SDKRawDataError_NO_LICENSE = 6006;
    int SDKRawDataError_VIDEO_MODULE_NOT_READY = 6007;
    int SDKRawDataError_VIDEO_MODULE_ERROR = 6008;
    int SDKRawDataError_VIDEO_DEVICE_ERROR = 6009;
    int SDKRawDataError_NO_VIDEO_DATA = 6010;
    int SDKRawDataError_SHARE_MODULE_NOT_READY = 6011;
    int SDKRawDataError_SHARE_MODULE_ERROR = 6012;
    int SDKRawDataError_NO_SHARE_DATA = 6013;
    int SDKRawDataError_AUDIO_MODULE_NOT_READY = 6014;
    int SDKRawDataError_AUDIO_MODULE_ERROR = 6015;
    int SDKRawDataError_NO_AUDIO_DATA = 6016;
    int SDKRawDataError_PREPROCESS_RAWDATA_ERROR = 6017;
    int SDKRawDataError_NO_DEVICE_RUNNING = 6018;
    /**
     * From here on, the codes continue the same sequence up to 6025 with no gaps.
     */
    int SDKRawDataError_INIT_DEVICE=6019;
    int SDKRawDataError_VIRTUAL_DEVICE=6020;
    int SDKRawDataError_CANNOT_CHANGE_VIRTUAL_DEVICE_IN_PREVIEW=6021; /*!< Can not change virtual device in preview*/
    int SDKRawDataError_INTERNAL_ERROR=6022; /*!< Internal error */
    int SDKRawDataError_SEND_TOO_MUCH_DATA_IN_SINGLE_TIME=6023; /*!< One time cannot send much data */
    int SDKRawDataError_SEND_TOO_FREQUENTLY=6024; /*!< Send data too frequently */
    int SDKRawDataError_VIRTUAL_MIC_IS_TERMINATE = 6025; /*!< virtual mic is terminate */
}
