package unnamed;

import com.obvono.common.data.ClientSettings;
import com.obvono.common.data.DesiredPlacementDayOfWeekTimePeriod;
import com.obvono.common.data.DesiredPlacementStudentPhone;
import com.obvono.common.data.TravelDistance;
import com.obvono.common.data.TutorClientPhone;
import com.obvono.common.data.TutorClientStudent;
import com.obvono.common.data.TutorSettingsOtherLanguage;
import com.obvono.common.data.TutorStudentPhone;
import com.obvono.common.data.VtopConferenceInfo;
import com.obvono.common.data.VtopQuestionInfo;
import com.obvono.common.data.WebScreenConfigResponse;
import com.obvono.common.serializers.CalendarDeserializer;
import com.obvono.common.serializers.ClientSettingsDeserializer;
import com.obvono.common.serializers.DesiredPlacementDayOfWeekTimePeriodDeserializer;
import com.obvono.common.serializers.DesiredPlacementStudentPhoneDeserializer;
import com.obvono.common.serializers.DurationDeserializer;
import com.obvono.common.serializers.TravelDistanceDeserializer;
import com.obvono.common.serializers.TutorClientPhoneDeserializer;
import com.obvono.common.serializers.TutorClientStudentDeserializer;
import com.obvono.common.serializers.TutorSettingsOtherLanguageDeserializer;
import com.obvono.common.serializers.TutorStudentPhoneDeserializer;
import com.obvono.common.serializers.VtopConferenceInfoDeserializer;
import com.obvono.common.serializers.VtopQuestionInfoDeserializer;
import com.obvono.common.serializers.WebScreenConfigResponseDeserializer;

import java.time.Duration;
import java.util.Calendar;

public class GsonProvider {
    public static Gson gson;

    public static GsonBuilder createGsonBuilder() {
        GsonBuilder builder = new GsonBuilder()
                .c()
                .f(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .d(Calendar.class, new CalendarDeserializer())
                .d(ClientSettings.class, new ClientSettingsDeserializer())
                .d(TutorClientPhone.class, new TutorClientPhoneDeserializer())
                .d(TutorStudentPhone.class, new TutorStudentPhoneDeserializer())
                .d(TutorClientStudent.class, new TutorClientStudentDeserializer())
                .d(TutorSettingsOtherLanguage.class, new TutorSettingsOtherLanguageDeserializer())
                .d(TravelDistance.class, new TravelDistanceDeserializer())
                .d(DesiredPlacementDayOfWeekTimePeriod.class, new DesiredPlacementDayOfWeekTimePeriodDeserializer())
                .d(WebScreenConfigResponse.class, new WebScreenConfigResponseDeserializer())
                .d(DesiredPlacementStudentPhone.class, new DesiredPlacementStudentPhoneDeserializer())
                .d(VtopConferenceInfo.class, new VtopConferenceInfoDeserializer())
                .d(VtopQuestionInfo.class, new VtopQuestionInfoDeserializer())
                .d(Duration.class, new DurationDeserializer());
        return builder;
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = createGsonBuilder().b();
        }
        return gson;
    }
}
