/*
 * Serializes a notification settings update to JSON, with one property per setting, keyed by its
 * id written as a decimal string.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvono.common.data.NotificationSettingsUpdateRequest;
import com.obvono.common.data.TutorNotificationSetting;

public class NotificationSettingsRequestConverter implements Converter<NotificationSettingsUpdateRequest> {
	@Override
	public JsonElement toJsonObject(NotificationSettingsUpdateRequest settingsRequest) {
		JsonObject json = new JsonObject();
		JsonObject notifications = new JsonObject();
		for (TutorNotificationSetting setting : settingsRequest.getNotifications()) {
			notifications.addProperty(Long.toString( setting.getTutorNotificationSettingId() ),
					setting.getValue());
		}
		// The map goes in as a JSON string, not a nested object: ids 5 and 9 give a
		// "notifications" value holding the text of {"5":…,"9":…}; a repeated id keeps its last
		// value.
		json.addProperty("notifications", notifications.toString());
		return json;
	}
}
