/*
 * Base for rule actions; performAction gets the owning rule and a trigger.
 */
package co.telsarex.sdk.internal.rules;

abstract class RuleAction {

	int typeId;

	public abstract boolean performAction(final Rule rule, final Object triggerParm);

}
