/*
 * Maps each console role to the text that selects it.
 */
package common.constants;

public enum Roles {
	ADMINSTRATOR("administrator"),
	REGULAR_USER("regular");
	
	private String stringValue;
	
	Roles(String stringValue) {
		this.stringValue = stringValue;
	}
	
	/**
	 * The match ignores case, so "Administrator" gives ADMINSTRATOR, and an unknown or null value
	 * gives null.
	 */
	public static Roles getRoleFromStringValue(String stringValue) {
		for (Roles role : values()) {
			if (role.stringValue.equalsIgnoreCase(stringValue)) {
				return role;
			}
		}
		return null;
	}
}
