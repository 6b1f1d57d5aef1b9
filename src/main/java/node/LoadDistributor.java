/*
 * Keeps the list of joined processing nodes and forwards each piece of work to one of them, chosen
 * by the policy. Join and leave requests change the list. A work request is passed on unchanged,
 * so the node later replies straight to the client whose address it carries. run calls
 * handleRequest one request at a time, so the list and the round-robin index change in the order
 * requests are accepted.
 */
package node;

import common.communication.Address;
import common.communication.ClientSocket;
import common.communication.RequestListener;
import common.constants.LoadSharingPolicies;
import common.requests.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LoadDistributor extends RequestListener {
	
	private Address distributorAddress;
	private LoadSharingPolicies policy;
	private List<Address> nodes = new ArrayList<>();
	private Random random = new Random();
	private int nextNode = 0;
	
	public LoadDistributor(Address distributorAddress, LoadSharingPolicies policy) {
		this.distributorAddress = distributorAddress;
		this.policy = policy;
	}
	
	public void start() {
		// The socket is bound before the thread starts, because run does nothing without a bound
		// socket.
		listen(distributorAddress);
		new Thread(this).start();
		System.out.println("The load distributor is listening on " + distributorAddress + " with the " + policy + " policy");
	}
	
	@Override
	protected void handleRequest(Request request) {
		switch (request.messageType) {
			case JOIN_NETWORK:
				// A node that joins twice is listed twice and gets a double share of the work.
				nodes.add(request.address);
				System.out.println("The load distributor registered the node " + request.address);
				break;
			case LEAVE_NETWORK:
				// List.remove drops only the first entry that equals the address, using
				// Address.equals.
				nodes.remove(request.address);
				System.out.println("The load distributor removed the node " + request.address);
				break;
			case COMPUTE_WORK:
				if (nodes.isEmpty()) {
					System.out.println("The load distributor has no node to compute the work of " + request.address + ", so it is dropped");
					break;
				}
				Address node;
				if (policy == LoadSharingPolicies.ROUNDROBIN) {
					// With two nodes, nextNode runs 0, 1, 2, and 2 % 2 wraps it back to 0. The
					// modulo also pulls the index back into range after a node leaves and the list
					// shrinks.
					nextNode = nextNode % nodes.size();
					node = nodes.get(nextNode++);
				} else {
					// nextInt returns an index from 0 to size minus one.
					node = nodes.get(random.nextInt(nodes.size()));
				}
				System.out.println("The load distributor forwarded the work of " + request.address + " to the node " + node);
				ClientSocket.send(request, node);
				break;
		}
	}
}
