/*
 * Identifies a network endpoint by an IP string and a port; it travels inside serialized requests
 * and is compared by value, so it can be found in lists and hash-based collections.
 */
package common.communication;

import java.io.Serializable;
import java.util.Objects;

public class Address implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String ipAddress;
	public int port;
	
	public Address(String ipAddress, int port) {
		this.ipAddress = ipAddress;
		this.port = port;
	}
	
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Address)) {
			return false;
		}
		Address address = (Address) other;
		return ipAddress.equals(address.ipAddress) && port == address.port;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(ipAddress, port);
	}
	
	@Override
	public String toString() {
		return ipAddress + ":" + port;
	}
}
