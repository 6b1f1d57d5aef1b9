/*
 * Base for console users. The constructor binds the client's own address at once, and
 * handleRequest prints each result a node sends back, naming that node from the request's address.
 */
package console;

import common.communication.Address;
import common.communication.RequestListener;
import common.requests.ContentPayload;
import common.requests.Request;

public abstract class Client extends RequestListener {
	
	public Address clientAddress;
	public Address nodeAddress;
	public String machineName;
	
	public Client(Address clientAddress, Address nodeAddress, String machineName) {
		this.clientAddress = clientAddress;
		this.nodeAddress = nodeAddress;
		this.machineName = machineName;
		
		// Listens from the start, so no result is lost before run() is started
		listen(clientAddress);
	}
	
	@Override
	protected void handleRequest(Request request) {
		// Every request that arrives here is taken to be a ContentPayload result.
		System.out.println(machineName + " received the result \"" + ((ContentPayload) request).content + "\" computed by the node " + request.address);
	}
}
