package common.work;

// The work that a processing node does; extend it and override compute to give a node other work
public class ServerWork {
	
	/**
	 * content must not be null. For example, "hello world" gives "HELLO WORLD".
	 */
	public String compute(String content) {
		return content.toUpperCase();
	}
}
