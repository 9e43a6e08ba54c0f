package unnamed;

import com.obvono.common.data.Degree;

/**
 * The bio of the tutor an instant-tutoring request was matched with, as the waiting screen shows
 * it: names, top degree, number of sessions, star rating and the relative path of the picture.
 */
public class TutorBioEventData {

    @Exposed
    @FieldKey("tutor_first_name")
    private String tutorFirstName;

    @Exposed
    @FieldKey("tutor_name")
    private String tutorName;

    @Exposed
    @FieldKey("degree")
    private Degree degree;

    @Exposed
    @FieldKey("session_count")
    private int sessionCount;

    @Exposed
    @FieldKey("rating")
    private int rating;

    @Exposed
    @FieldKey("image_path")
    private String imagePath;

    public String getTutorFirstName() { return tutorFirstName; }
    public String getTutorName() { return tutorName; }
    public Degree getDegree() { return degree; }
    public int getSessionCount() { return sessionCount; }
    public int getRating() { return rating; }
    public String getImagePath() { return imagePath; }
}
