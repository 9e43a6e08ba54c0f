/*
 * A Gson model in which the @SerializedName annotations map snake_case JSON keys onto the fields.
 * The fields are private with getters only, so their values are set only by deserialization.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obvono.common.data.Degree;

/**
 * The bio of the tutor an instant-tutoring request was matched with, as the waiting screen shows
 * it: names, top degree, number of sessions, star rating and the relative path of the picture.
 */
public class TutorBioEventData {

    @Expose
    @SerializedName("tutor_first_name")
    private String tutorFirstName;

    @Expose
    @SerializedName("tutor_name")
    private String tutorName;

    @Expose
    @SerializedName("degree")
    private Degree degree;

    /**
     * No defaults are set, so a missing count or rating stays 0, and a missing string or degree
     * stays null.
     */
    @Expose
    @SerializedName("session_count")
    private int sessionCount;

    @Expose
    @SerializedName("rating")
    private int rating;

    @Expose
    @SerializedName("image_path")
    private String imagePath;

    public String getTutorFirstName() { return tutorFirstName; }
    public String getTutorName() { return tutorName; }
    public Degree getDegree() { return degree; }
    public int getSessionCount() { return sessionCount; }
    public int getRating() { return rating; }
    public String getImagePath() { return imagePath; }
}
