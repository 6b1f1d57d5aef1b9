/*
 * Names the ways a load distributor can pick the node for each piece of work.
 */
package common.constants;

public enum LoadSharingPolicies {
	RANDOM,
	ROUNDROBIN
}
