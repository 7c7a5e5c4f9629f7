/*
 * Base for rule conditions; executeRule tests one event object against the condition.
 */
package co.telsarex.sdk.internal.rules;

abstract class RuleCondition {

	int typeId;

	public abstract boolean executeRule(Object ruleEvent);

}
