package unnamed;

/**
 * The data of an instant-tutoring "placement-made" or "assignment-made" push event: the matched
 * tutor's bio.
 */
public class PlacementData {

    @Exposed
    @FieldKey("tutor_bio")
    private TutorBioEventData tutorBioEventData;

    public TutorBioEventData getTutorBioEventData() {
        return tutorBioEventData;
    }
}
