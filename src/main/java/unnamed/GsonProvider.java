/*
 * Builds the app's Gson configuration and keeps one lazily created instance in a static field. The
 * builder handles only fields marked with @Expose and maps camelCase field names to
 * lower_case_with_underscores JSON keys. It also registers custom deserializers for Calendar,
 * Duration and a set of data classes. Callers that need extra settings can start from
 * createGsonBuilder; getGson returns the cached default.
 */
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

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.time.Duration;
import java.util.Calendar;

public class GsonProvider {
    /**
     * Public and non-final, so any code can replace it or set it to null; getGson rebuilds the
     * instance whenever it finds null.
     */
    public static Gson gson;

    /**
     * Returns a new builder on each call, so callers can add adapters without affecting the shared
     * instance.
     */
    public static GsonBuilder createGsonBuilder() {
        // LOWER_CASE_WITH_UNDERSCORES turns a field such as firstName into the JSON key
        // first_name. registerTypeAdapter matches the exact class only, so subclasses of these
        // types get default handling.
        GsonBuilder builder = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Calendar.class, new CalendarDeserializer())
                .registerTypeAdapter(ClientSettings.class, new ClientSettingsDeserializer())
                .registerTypeAdapter(TutorClientPhone.class, new TutorClientPhoneDeserializer())
                .registerTypeAdapter(TutorStudentPhone.class, new TutorStudentPhoneDeserializer())
                .registerTypeAdapter(TutorClientStudent.class, new TutorClientStudentDeserializer())
                .registerTypeAdapter(TutorSettingsOtherLanguage.class, new TutorSettingsOtherLanguageDeserializer())
                .registerTypeAdapter(TravelDistance.class, new TravelDistanceDeserializer())
                .registerTypeAdapter(DesiredPlacementDayOfWeekTimePeriod.class, new DesiredPlacementDayOfWeekTimePeriodDeserializer())
                .registerTypeAdapter(WebScreenConfigResponse.class, new WebScreenConfigResponseDeserializer())
                .registerTypeAdapter(DesiredPlacementStudentPhone.class, new DesiredPlacementStudentPhoneDeserializer())
                .registerTypeAdapter(VtopConferenceInfo.class, new VtopConferenceInfoDeserializer())
                .registerTypeAdapter(VtopQuestionInfo.class, new VtopQuestionInfoDeserializer())
                .registerTypeAdapter(Duration.class, new DurationDeserializer());
        return builder;
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static Gson getGson() {
        // The check and the assignment are not synchronized, so two threads arriving at first use
        // may each build a Gson, and the later write is kept; both instances have the same
        // configuration.
        if (gson == null) {
            gson = createGsonBuilder().create();
        }
        return gson;
    }
}
