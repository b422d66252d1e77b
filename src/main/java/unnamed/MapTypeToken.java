/*
 * Gson type token that keeps the Map<String, String> generic type for deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map<String, String>> {
}
