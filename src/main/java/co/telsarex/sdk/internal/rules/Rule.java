/*
 * Holds one rule, built either from server JSON or from a stored row. Its conditions decide
 * whether the rule fires, and its actions run when it does. Parsing the condition list also builds
 * ruleType as a bit mask of the condition families present (app, location, motion). executeRule
 * runs the rule only when the caller's type equals that mask exactly. It ANDs the results of all
 * conditions and, on success, runs every action.
 */
package co.telsarex.sdk.internal.rules;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Rule {

	/**
	 * Free-form data from the server; RuleAction1 shows it as the notification text.
	 */
	String ruleData;

	int ruleId;
	int ruleType;
	int ruleVersion;
	boolean ruleEnabled;

	String ruleConditionsStr;
	ArrayList<RuleCondition> ruleConditions;
	String ruleActionsStr;
	ArrayList<RuleAction> ruleActions;

	/**
	 * Taken from the ExpirationCounter, Interval and Repeats fields of the JSON Frequency object.
	 */
	int ruleMaxExecs;
	int ruleInterval;
	boolean ruleRepeat;

	long lastModified;

	/**
	 * Bit flags: a rule with both app and location conditions gets ruleType 1 | 2 = 3.
	 */
	static final int TYPE_INV_RULE = 0;
	static final int TYPE_APP_RULE = 1;
	static final int TYPE_LOC_RULE = 1 << 1;
	static final int TYPE_MOT_RULE = 1 << 2;

	/**
	 * Used by ScioRuleDS.cursorToRule, which fills the fields afterwards; ruleType starts invalid
	 * and gains bits when setRuleConditionsStr parses the conditions.
	 */
	Rule() {
		ruleConditions = null;
		ruleActions = null;
		ruleType = TYPE_INV_RULE;
	}

	/**
	 * Each getter throws JSONException when its key is missing or has the wrong type, so a partial
	 * rule object is never returned.
	 */
	Rule(final JSONObject ruleJSON) throws JSONException {

		ruleId = ruleJSON.getInt("Id");
		ruleVersion = ruleJSON.getInt("VersionId");
		ruleEnabled = ruleJSON.getBoolean("Enabled");
		if (!ruleEnabled || ruleVersion != 1) {
			// Disabled rules and unsupported versions are kept without data
			ruleData = null;
			ruleActions = null;
			ruleActionsStr = null;
			ruleMaxExecs = 0;
			ruleInterval = 0;
			ruleRepeat = false;
			ruleConditions = null;
			ruleConditionsStr = null;
			lastModified = 0;
			ruleType = TYPE_INV_RULE;
			return;
		}
		ruleData = ruleJSON.getString("CustomData");
		// The setters parse right away, so a malformed ActionList or ConditionList makes this
		// constructor throw.
		setRuleActionsStr(ruleJSON.getJSONArray("ActionList").toString());
		ruleMaxExecs = ruleJSON.getJSONObject("Frequency").getInt(
				"ExpirationCounter");
		ruleInterval = ruleJSON.getJSONObject("Frequency").getInt("Interval");
		ruleRepeat = ruleJSON.getJSONObject("Frequency").getBoolean("Repeats");
		setRuleConditionsStr(ruleJSON.getJSONArray("ConditionList").toString());
		lastModified = ruleJSON.getLong("LastModified");

	}

	void setRuleConditionsStr(final String condStr) throws JSONException {
		ruleConditionsStr = condStr;
		parseRuleConditions();
	}

	void setRuleActionsStr(final String actionStr) throws JSONException {
		ruleActionsStr = actionStr;
		parseRuleActions();
	}

	/**
	 * Null entries and entries without Type are skipped; types other than 1 and 2 are dropped
	 * without error.
	 */
	private void parseRuleActions() throws JSONException {
		JSONArray ruleActionsJSONArray = new JSONArray(ruleActionsStr);
		ruleActions = new ArrayList<RuleAction>(
				ruleActionsJSONArray.length());

		for (int i = 0; i < ruleActionsJSONArray.length(); i++) {
			if (ruleActionsJSONArray.isNull(i)) {
				continue;
			}
			JSONObject ruleActionJSON = ruleActionsJSONArray
					.getJSONObject(i);
			if (!ruleActionJSON.has("Type")) {
				continue;
			}
			int actionType = ruleActionJSON.getInt("Type");
			switch (actionType) {
			case 1:
				RuleAction1 r1 = new RuleAction1(ruleActionJSON);
				ruleActions.add(r1);
				break;
			case 2:
				RuleAction2 r2 = new RuleAction2(ruleActionJSON);
				ruleActions.add(r2);
				break;
			default:
			}
		}
	}

	/**
	 * Skips nulls and entries lacking TypeId or Condition. Type 1 expects Condition to be a
	 * JSONArray and the other types a JSONObject; any other shape throws ClassCastException.
	 */
	private void parseRuleConditions() throws JSONException {
		JSONArray ruleArray = new JSONArray(ruleConditionsStr);
		ruleConditions = new ArrayList<RuleCondition>(ruleArray.length());

		for (int i = 0; i < ruleArray.length(); i++) {
			if (ruleArray.isNull(i)) continue;
			JSONObject ruleConditionJSON = ruleArray.getJSONObject(i);
			if (! ruleConditionJSON.has("TypeId") || ! ruleConditionJSON.has("Condition")) {
				continue;
			}
			int conditionType = ruleConditionJSON.getInt("TypeId");
			Object arg1 = ruleConditionJSON.get("Condition");
			switch (conditionType) {
			case 1:
				RuleCondition1 r1 = new RuleCondition1((JSONArray) arg1);
				ruleConditions.add(r1);
				ruleType |= TYPE_APP_RULE;
				break;
			case 2:
				RuleCondition2 r2 = new RuleCondition2((JSONObject) arg1);
				ruleConditions.add(r2);
				ruleType |= TYPE_APP_RULE;
				break;
			case 2001:
				RuleCondition2001 r2001 = new RuleCondition2001((JSONObject) arg1);
				ruleConditions.add(r2001);
				ruleType |= TYPE_LOC_RULE;
				break;
			case 2002:
				RuleCondition2002 r2002 = new RuleCondition2002((JSONObject) arg1);
				ruleConditions.add(r2002);
				ruleType |= TYPE_LOC_RULE;
				break;
			case 2003:
				RuleCondition2003 r2003 = new RuleCondition2003((JSONObject) arg1);
				ruleConditions.add(r2003);
				ruleType |= TYPE_LOC_RULE;
				break;
			case 1001:
				RuleCondition1001 r1001 = new RuleCondition1001((JSONObject) arg1);
				ruleConditions.add(r1001);
				ruleType |= TYPE_MOT_RULE;
				break;
			default:
				// Resets the mask, but later known entries OR their bits back in: the list [2001,
				// 999, 1001] gives 2, then 0, then 4.
				ruleType = TYPE_INV_RULE;
			}
		}
	}

	/**
	 * The ruleType argument must equal the full mask, so a rule with mask 3 only runs when 3 is
	 * passed. Every condition is evaluated with the same event object, with no early exit. Actions
	 * receive the caller as their trigger and their return values are ignored. The result is true
	 * whenever all conditions matched, even if the rule has no actions.
	 */
	public boolean executeRule(Context caller, Object ruleToExecute, int ruleType) {

		boolean ret = false;

		if (ruleConditions != null && !ruleConditions.isEmpty()
				&& ruleType == this.ruleType) {
			ret = true;
			for (RuleCondition rc : ruleConditions) {
				boolean ruleRet = rc.executeRule(ruleToExecute);
				ret &= ruleRet;
			}
		}

		if (ret && ruleActions != null && !ruleActions.isEmpty()) {
			for (RuleAction ra : ruleActions) {
				ra.performAction(this, caller);
			}
		}

		return ret;
	}

}
