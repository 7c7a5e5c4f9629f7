package com.cyvaza.re.network.response;

import org.json.JSONObject;

/**
 * A user's reliability (ReliabilityRequest): the score, the share (%) of users it beats, and its
 * dimensions in two groups, each a name and a value (%): four primary, three secondary.
 */
public class ReliabilityResponse {

	public Data data;

	public static class Data {
		public double actualScore;
		public double percentage;
		public Dimensions primary;
		public Dimensions secondary;
	}

	public static class Dimensions {
		public String firstName, secondName, thirdName, fourthName;
		public double firstValue, secondValue, thirdValue, fourthValue;

		static Dimensions fromJson(JSONObject json) {
			Dimensions dimensions = new Dimensions();
			dimensions.firstName = json.optString("firstName");
			dimensions.firstValue = json.optDouble("firstValue", 0);
			dimensions.secondName = json.optString("secondName");
			dimensions.secondValue = json.optDouble("secondValue", 0);
			dimensions.thirdName = json.optString("thirdName");
			dimensions.thirdValue = json.optDouble("thirdValue", 0);
			dimensions.fourthName = json.optString("fourthName");
			dimensions.fourthValue = json.optDouble("fourthValue", 0);
			return dimensions;
		}
	}

	/** The answer's data; null when it lacks either group. */
	public static ReliabilityResponse fromJson(JSONObject json) {
		JSONObject primary = json.optJSONObject("primary");
		JSONObject secondary = json.optJSONObject("secondary");
		if (primary == null || secondary == null) {
			return null;
		}
		ReliabilityResponse response = new ReliabilityResponse();
		response.data = new Data();
		response.data.actualScore = json.optDouble("actualScore", 0);
		response.data.percentage = json.optDouble("percentage", 0);
		response.data.primary = Dimensions.fromJson(primary);
		response.data.secondary = Dimensions.fromJson(secondary);
		return response;
	}
}
