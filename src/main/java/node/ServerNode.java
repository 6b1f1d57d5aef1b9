/*
 * A processing node. It listens on its own address on a thread of its own, applies its ServerWork
 * to the content of each work request, and sends the result straight to the address the request
 * carries. The reply carries the node's own address, so the client can tell which node computed
 * it. start must be called before stop, which closes the socket and waits for the thread to end.
 */
package node;

import common.communication.Address;
import common.communication.ClientSocket;
import common.communication.RequestListener;
import common.constants.NetworkConstants;
import common.requests.ContentPayload;
import common.requests.Request;
import common.work.ServerWork;

import java.io.IOException;

public class ServerNode extends RequestListener {
	
	private ServerWork work;
	private Address nodeAddress;
	private String machineName;
	private Thread thread;
	
	public ServerNode(ServerWork work, Address nodeAddress, String machineName) {
		this.work = work;
		this.nodeAddress = nodeAddress;
		this.machineName = machineName;
	}
	
	public ServerNode(Address nodeAddress, String machineName) {
		// The default work upper-cases the content.
		this(new ServerWork(), nodeAddress, machineName);
	}
	
	public void start() {
		listen(nodeAddress);
		thread = new Thread(this);
		thread.start();
	}
	
	public void stop() {
		try {
			// Closing the socket makes the blocked accept throw, and run then leaves its loop.
			serverSocket.close();
			// The port is only freed once the thread waiting on it has ended
			thread.join();
			System.out.println("The processing node " + nodeAddress + " of " + machineName + " has stopped");
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void handleRequest(Request request) {
		// Requests of any other type are ignored.
		if (request.messageType == NetworkConstants.MessageTypes.COMPUTE_WORK) {
			String content = ((ContentPayload) request).content;
			String result = work.compute(content);
			System.out.println("The processing node " + nodeAddress + " of " + machineName + " computed \"" + result + "\" from \"" + content + "\"");
			ClientSocket.send(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, nodeAddress, result), request.address);
		}
	}
}
