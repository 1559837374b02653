/*
 * Null-tolerant readers for org.json values. Each returns its default when the object is null, the
 * key is null or empty, or the key is absent. Each also returns the default when the stored value
 * cannot be converted, logging the JSONException when logErrors is set. The primitive overloads
 * box their default and unbox the result of the object-typed versions.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * A single switch for all readers; setting it to false silences their conversion stack traces.
	 */
	public static boolean logErrors = true;

	public static double optDouble(final JSONObject json, final String key,
			final double defaultValue) {
		// The result cannot be null here, because the boxed default is non-null and the object
		// version returns either that default or a parsed value.
		return optDouble(json, key, Double.valueOf(defaultValue));
	}

	public static int optInt(final JSONObject json, final String key,
			final int defaultValue) {
		return optInt(json, key, Integer.valueOf(defaultValue));
	}

	public static Double optDouble(final JSONObject json, final String key,
			final Double defaultValue) {
		Double result = defaultValue;
		if (json != null && !StringUtil.isEmpty(key) && json.has(key)) {
			try {
				// getDouble also converts numeric strings, so "2.5" gives 2.5. A non-numeric
				// string throws, and the default is kept.
				result = Double.valueOf(json.getDouble(key));
			} catch (final JSONException ex) {
				if (logErrors) {
					ex.printStackTrace();
				}
			}
		}
		return result;
	}

	public static Integer optInt(final JSONObject json, final String key,
			final Integer defaultValue) {
		Integer result = defaultValue;
		if (json != null && !StringUtil.isEmpty(key) && json.has(key)) {
			try {
				// getInt truncates doubles and parses numeric strings, so both 3.9 and "3" give 3.
				result = Integer.valueOf(json.getInt(key));
			} catch (final JSONException ex) {
				if (logErrors) {
					ex.printStackTrace();
				}
			}
		}
		return result;
	}

	public static String optString(final JSONObject json, final String key,
			final String defaultValue) {
		String result = defaultValue;
		if (json != null && !StringUtil.isEmpty(key) && json.has(key)) {
			try {
				// getString turns non-string values into text, so 5 gives "5".
				result = json.getString(key);
			} catch (final JSONException ex) {
				if (logErrors) {
					ex.printStackTrace();
				}
			}
		}
		return result;
	}

	public static JSONArray optJSONArray(final JSONObject json,
			final String key, final JSONArray defaultValue) {
		JSONArray result = defaultValue;
		if (json != null && !StringUtil.isEmpty(key) && json.has(key)) {
			try {
				result = json.getJSONArray(key);
			} catch (final JSONException ex) {
				if (logErrors) {
					ex.printStackTrace();
				}
			}
		}
		return result;
	}

	public static JSONObject optJSONObject(final JSONObject json,
			final String key, final JSONObject defaultValue) {
		JSONObject result = defaultValue;
		if (json != null && !StringUtil.isEmpty(key) && json.has(key)) {
			try {
				// A value that is present but not an object, such as an array, throws, and the
				// default is kept.
				result = json.getJSONObject(key);
			} catch (final JSONException ex) {
				if (logErrors) {
					ex.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Accepts booleans, "true"/"yes"/"on"/"1", "false"/"no"/"off"/"0" and the integer 1.
	 */
	public static boolean optBoolean(final JSONObject json, final String key,
			final Boolean defaultValue) {
		Boolean result = defaultValue;
		if (json != null && !StringUtil.isEmpty(key) && json.has(key)) {
			try {
				final Object value = json.get(key);
				if (value instanceof Boolean) {
					result = json.getBoolean(key);
				} else if (value instanceof String) {
					try {
						String strValue = json.getString(key);
						// Strings are matched without regard to case, so "Yes" gives true and
						// "OFF" gives false. Any other text keeps the default.
						if (strValue.equalsIgnoreCase("true")
								|| strValue.equalsIgnoreCase("yes")
								|| strValue.equalsIgnoreCase("on")
								|| strValue.equalsIgnoreCase("1")) {
							result = true;
						} else if (strValue.equalsIgnoreCase("false")
								|| strValue.equalsIgnoreCase("no")
								|| strValue.equalsIgnoreCase("off")
								|| strValue.equalsIgnoreCase("0")) {
							result = false;
						}
					} catch (JSONException je) {
						if (logErrors) {
							je.printStackTrace();
						}
					}
				} else if (value instanceof Integer) {
					// The integer 1 maps to true and every other integer to false, so 0 and 2 both
					// give false. A double such as 1.0 matches no branch and keeps the default.
					result = (1 == (Integer) value);
				}
			} catch (final JSONException e) {
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
