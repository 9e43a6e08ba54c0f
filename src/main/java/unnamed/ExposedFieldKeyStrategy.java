package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes GsonProvider's Gson carry only fields marked @Exposed (or Gson's own @Expose), under the
 * name @FieldKey gives; a field without FieldKey is named by the fallback policy. On read, a
 * FieldKey alternate name is taken when the main name is absent.
 */
public final class ExposedFieldKeyStrategy implements ExclusionStrategy, FieldNamingStrategy, TypeAdapterFactory {

    private final FieldNamingStrategy fallback;

    public ExposedFieldKeyStrategy(FieldNamingStrategy fallback) {
        this.fallback = fallback;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        return field.getAnnotation(Exposed.class) == null && field.getAnnotation(Expose.class) == null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public String translateName(Field field) {
        FieldKey key = field.getAnnotation(FieldKey.class);
        return key != null ? key.value() : fallback.translateName(field);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Map<String, String[]> alternates = new LinkedHashMap<>();
        for (Class<?> c = type.getRawType(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                FieldKey key = field.getAnnotation(FieldKey.class);
                if (key != null && key.alternate().length > 0 && field.getAnnotation(Exposed.class) != null) {
                    alternates.put(key.value(), key.alternate());
                }
            }
        }
        if (alternates.isEmpty()) {
            return null;
        }
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement tree = elements.read(in);
                if (tree != null && tree.isJsonObject()) {
                    JsonObject object = tree.getAsJsonObject();
                    for (Map.Entry<String, String[]> entry : alternates.entrySet()) {
                        for (String alternate : entry.getValue()) {
                            if (!object.has(entry.getKey()) && object.has(alternate)) {
                                object.add(entry.getKey(), object.remove(alternate));
                            }
                        }
                    }
                }
                return delegate.fromJsonTree(tree);
            }
        };
    }
}
