/*
 * Collects the answers of a help form in mutable fields that are set one by one: where the problem
 * lies, which kinds of problem apply, a free-text description and an optional phone number.
 * isRequestValid decides whether the collected answers are enough to send. buildDeviceInfo turns
 * them into one text by putting the app version, OS release and hardware, read from the given
 * Context, before the description. reset puts every field back to its starting value, so one
 * object can be reused for the next request.
 */
package com.obvono.tutoringtools.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.Serializable;
import java.util.Map;

import unnamed.DialogUtils;
import unnamed.Logger2;
import unnamed.StringHelper;

/**
 * Container used to collect the various information for a help request before it is sent to VT API
 */
public class HelpRequest implements Serializable {
    /**
     * Says whether the user reports a problem on their own side or with the other party; only ME
     * triggers the extra checks in isRequestValid.
     */
    public enum ProblemOrigin {
        ME, OTHER_PARTY
    }
    private ProblemOrigin problemOrigination;
    private boolean audioProblem;
    private boolean videoProblem;
    private boolean screenShareProblem;
    private boolean fileUploadProblem;
    private boolean networkProblem;
    private boolean otherProblem;
    private String issueDescribed;

    private String phoneNumber; //optional
    public String getIssueDescribed() {
        return issueDescribed;
    }

    /**
     * Builds one line of version, OS and hardware text, then a newline and the description. A
     * missing map key or a null description shows up as the word null, because string
     * concatenation prints null references that way.
     */
    public String buildDeviceInfo(Context context) {
        Map<String, String> deviceInfo = DialogUtils.getDeviceInfo(context);

        String versionInfo = "";
        // getPackageInfo throws NameNotFoundException when the package name is unknown; the
        // version text then stays empty and the rest of the message is still built.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionInfo = "Version " + packageInfo.versionName + " (" + packageInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // version info stays empty
        }
        String problem = "Request from a user running Android TAPP " + versionInfo + ", Android OS: " +
                deviceInfo.get("Release") + ", Hardware: " + deviceInfo.get("Manufacturer") + " " + deviceInfo.get("Model") + ". \n" + getIssueDescribed();
        Logger2.info("Device info to send to server for request help, %s", problem);
        return problem;
    }

    public String getPhoneNumber() {
    	return phoneNumber;
    }
    
    public ProblemOrigin getProblemOrigination() {
		return problemOrigination;
	}
    
    /**
     * @return false only if the problem lies with the user, no problem type is selected and neither a
     * description of the issue nor a phone number was entered
     */
    public boolean isRequestValid() {
    	// Any origin other than ME is valid with no further checks, and that includes null, the
    	// value before reset or setProblemOrigination is first called.
    	if (problemOrigination != ProblemOrigin.ME) {
    		return true;
    	}
    	else if (
        		!audioProblem
        		&& !videoProblem
        		&& !screenShareProblem
        		&& !fileUploadProblem
        		&& !networkProblem
        		&& !otherProblem               		
        ) {
        	// With origin ME and no problem kind ticked, a description or a phone number must be
        	// present: for example, both null gives false, while a phone number alone gives true.
        	return ((issueDescribed != null && !StringHelper.isEmpty(issueDescribed))
        			|| (phoneNumber != null && !StringHelper.isEmpty(phoneNumber) ));
        }
        
        return true;
    }
    
    public boolean isAudioProblem() {
		return audioProblem;
	}
    
    public boolean isFileUploadProblem() {
		return fileUploadProblem;
	}
    
    public boolean isNetworkProblem() {
		return networkProblem;
	}
    
    public boolean isOtherProblem() {
		return otherProblem;
	}

    public boolean isScreenShareProblem() {
		return screenShareProblem;
	}

    public boolean isVideoProblem() {
		return videoProblem;
	}

    /**
     * Origin goes back to ME, not null, so after reset isRequestValid applies its full checks.
     */
    public void reset() {
        problemOrigination = ProblemOrigin.ME;
        audioProblem = false;
        videoProblem = false;
        screenShareProblem = false;
        fileUploadProblem = false;
        networkProblem = false;
        otherProblem = false;
        issueDescribed = null;
        phoneNumber = null;
    }

    public void setAudioProblem(boolean audioProblem) {
        this.audioProblem = audioProblem;
    }

    public void setFileUploadProblem(boolean fileUploadProblem) {
        this.fileUploadProblem = fileUploadProblem;
    }

    public void setIssueDescribed(String issueDescribed) {
        this.issueDescribed = issueDescribed;
    }

    public void setNetworkProblem(boolean networkProblem) {
        this.networkProblem = networkProblem;
    }

    public void setOtherProblem(boolean otherProblem) {
        this.otherProblem = otherProblem;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProblemOrigination(ProblemOrigin problemOrigination) {
        this.problemOrigination = problemOrigination;
    }

    public void setScreenShareProblem(boolean screenShareProblem) {
        this.screenShareProblem = screenShareProblem;
    }

    public void setVideoProblem(boolean videoProblem) {
        this.videoProblem = videoProblem;
    }
}
