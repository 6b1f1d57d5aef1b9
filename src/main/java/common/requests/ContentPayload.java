/*
 * A request that carries one string, used both for the work a client sends and for the result a
 * node returns.
 */
package common.requests;

import common.communication.Address;
import common.constants.NetworkConstants;

public class ContentPayload extends Request {
	private static final long serialVersionUID = 1L;
	
	public String content;
	
	public ContentPayload(NetworkConstants.MessageTypes messageType, Address address) {
		// Leaves content null.
		this(messageType, address, null);
	}
	
	public ContentPayload(NetworkConstants.MessageTypes messageType, Address address, String content) {
		super(messageType, address);
		this.content = content;
	}
}
