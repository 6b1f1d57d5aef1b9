/*
 * Holds the fields every message shares: the type that receivers switch on, and the sender's
 * address, which the distributor registers and a node replies to.
 */
package common.requests;

import common.communication.Address;
import common.constants.NetworkConstants;

import java.io.Serializable;

public abstract class Request implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public NetworkConstants.MessageTypes messageType;
	public Address address;
	
	public Request(NetworkConstants.MessageTypes messageType, Address address) {
		this.messageType = messageType;
		this.address = address;
	}
}
