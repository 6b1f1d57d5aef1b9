/*
 * A console client that can also start the network: bootNetwork runs a load distributor bound to
 * the client's node address, so nodes and clients send their requests to that address.
 */
package console;

import common.communication.Address;
import common.constants.LoadSharingPolicies;

import node.LoadDistributor;

public class Administrator extends Client {
	
	public Administrator(Address clientAddress, Address nodeAddress, String machineName) {
		super(clientAddress, nodeAddress, machineName);
		
		System.out.println("A new administrator has been initalized using the machine named: " + machineName);
	}
	
	public void bootNetwork() {
		// With no policy given, the distributor picks nodes at random.
		bootNetwork(LoadSharingPolicies.RANDOM);
	}
	
	public void bootNetwork(LoadSharingPolicies policy) {
		new LoadDistributor(nodeAddress, policy).start();
		System.out.println(machineName + " booted the network");
	}
}
