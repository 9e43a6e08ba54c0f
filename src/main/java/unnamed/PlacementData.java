/*
 * Holds the tutor bio that Gson reads from the "tutor_bio" key of a push event's data. The getter
 * returns null when that key is absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The data of an instant-tutoring "placement-made" or "assignment-made" push event: the matched
 * tutor's bio.
 */
public class PlacementData {

    @Expose
    @SerializedName("tutor_bio")
    private TutorBioEventData tutorBioEventData;

    public TutorBioEventData getTutorBioEventData() {
        return tutorBioEventData;
    }
}
