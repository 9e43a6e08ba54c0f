package us.zoom.internal;

/**
 * SDK error code.
 */
public interface RTCErrors {
    /**
     * Codes fall in ranges by area: general codes below 1000, authentication 1000s, conference
     * 2000s, audio 3000s, video 4000s, live stream 5000s.
     */
    int RTCErrors_Success = 0;//success
    int RTCErrors_Wrong_Usage = 1;//The method was called in the wrong way, or the param is invalid, or the method shall be called in another thread, etc.
    int RTCErrors_Internal_Error = 2;//Internal error
    int RTCErrors_Uninitialize = 3;//Not initialized Class or module
    int RTCErrors_Memory_Error = 4;//Memory allocation failed
    int RTCErrors_Load_Module_Error = 5;//Load the module failed
    int RTCErrors_UnLoad_Module_Error = 6;//Unload the module failed
    int RTCErrors_Invalid_Parameter = 7;//Invalid parameter
    int RTCErrors_Unknown = 8;

    // Authentication error code.
    int RTCErrors_Auth_Base = 1000;
    /**
     * Each area's base value (1000, 2000, ...) doubles as that area's generic error; specific
     * codes start at base plus one.
     */
    int RTCErrors_Auth_Error = 1001;
    int RTCErrors_Auth_Empty_Key_or_Secret = 1002;
    int RTCErrors_Auth_Wrong_Key_or_Secret = 1003;
    int RTCErrors_Auth_DoesNot_Support_SDK = 1004;
    int RTCErrors_Auth_Disable_SDK = 1005;

    // Conference error code.
    int RTCErrors_Meeting_Base = 2000;
    /**
     * Meeting codes run 2001 to 2014, so a new meeting code would go at 2015 to stay inside the
     * 2000s range.
     */
    int RTCErrors_MeetingModule_Not_Found = 2001;
    int RTCErrors_MeetingService_Invaild = 2002;
    int RTCErrors_Meeting_Join_Failed = 2003;
    int RTCErrors_Meeting_No_Rights = 2004;
    int RTCErrors_Meeting_Already_In_Progress = 2005;
    int RTCErrors_Meeting_Dont_Support_MeetingType = 2006;
    int RTCErrors_Meeting_Reconncting = 2007;
    int RTCErrors_Meeting_Disconncting = 2008;
    int RTCErrors_Meeting_Conncting = 2009;
    int RTCErrors_Meeting_Not_Started = 2010;
    int RTCErrors_Meeting_Need_Password = 2011;
    int RTCErrors_Meeting_Password_Wrong = 2012;
    int RTCErrors_Meeting_Remote_DB_Error = 2013;
    int RTCErrors_Meeting_Invalid_Param = 2014;


    // Conference audio error code.
    int RTCErrors_Meeting_Audio_Error = 3000;
    int RTCErrors_Meeting_Audio_No_Microphone = 3001;

    // Conference video error code.
    int RTCErrors_Meeting_Video_Error = 4000;
    int RTCErrors_Meeting_Video_Device_Error = 4001;

    // Conference live stream error code.
    int RTCErrors_Meeting_Live_Stream_Error = 5000;

}
