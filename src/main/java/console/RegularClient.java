/*
 * A user console that keeps a reference to one processing node at a time. Joining starts a
 * ServerNode at nodeAddress and registers that address with the primary distributor. Leaving
 * deregisters it and stops the node. Compute requests go straight to the distributor. machineName
 * and nodeAddress come from Client.
 */
package console;

import common.communication.Address;
import common.communication.ClientSocket;
import common.constants.NetworkConstants;
import common.requests.ContentPayload;
import common.requests.Request;
import common.work.ServerWork;

import node.ServerNode;

public class RegularClient extends Client {
	
	private ServerNode node;
	private Address distributorAddress;
	
	public RegularClient(Address clientAddress, Address nodeAddress, String machineName) {
		super(clientAddress, nodeAddress, machineName);
		
		this.distributorAddress = new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
	
		System.out.println("A new regular user has been initalized using the machine named: " + machineName);
	}
	
	public void sendJoinNetworkRequest(ServerWork work) {
		System.out.println(machineName + " has initialized a new processing node with address: " + nodeAddress.ipAddress + ":" + nodeAddress.port);
		// This overload hands the given ServerWork to the node; the no-argument one builds the
		// node without it.
		node = new ServerNode(work, nodeAddress, machineName);
		node.start();
		ClientSocket.send(new ContentPayload(NetworkConstants.MessageTypes.JOIN_NETWORK, nodeAddress), distributorAddress);
	}
	
	public void sendJoinNetworkRequest() {
		// The node is started before the join request, so it is already running when its address
		// is sent to the distributor.
		node = new ServerNode(nodeAddress, machineName);
		node.start();
		
		System.out.println(machineName + " has initialized a new processing node with address: " + nodeAddress.ipAddress + ":" + nodeAddress.port);
		
		Request joinNetworkRequest = new ContentPayload(NetworkConstants.MessageTypes.JOIN_NETWORK, nodeAddress);
		ClientSocket.send(joinNetworkRequest, distributorAddress);
		
		System.out.println("Machine " + machineName + " sent a join request to the load distributor (" + distributorAddress.ipAddress + ":" + distributorAddress.port + ")");
	}
	
	public void sendLeaveNetworkRequest() {
		// Does nothing without a joined node. The leave request goes out before the node stops,
		// and clearing node makes a second call a no-op.
		if(node != null) {
			Request leaveNetworkRequest = new ContentPayload(NetworkConstants.MessageTypes.LEAVE_NETWORK, nodeAddress);
			ClientSocket.send(leaveNetworkRequest, distributorAddress);
			
			node.stop();
			node = null;
		}
	}
	
	public void sendComputeWorkRequest(Request request) {
		// Builds on each call a new address equal to distributorAddress.
		ClientSocket.send(request, new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT));
	}
}
