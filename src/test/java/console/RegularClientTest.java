/*
 * Tests regular clients against one load distributor, started once at the primary distributor
 * address with the default random policy. Each test uses its own client and node ports and waits
 * for printed lines to confirm results. Together the tests cover joining, custom work, leaving,
 * and work that is dropped.
 */
package console;

import common.communication.Address;
import common.constants.NetworkConstants;
import common.requests.ContentPayload;
import common.work.ServerWork;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// One distributor with the random policy serves all tests here; each test leaves with the nodes it joined
class RegularClientTest {
	
	@BeforeAll
	static void bootNetwork() {
		// The administrator's constructor binds client port 5040, and bootNetwork starts the
		// distributor thread.
		new Administrator(new Address("127.0.0.1", 5040), new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT), "FredAdmin").bootNetwork();
	}
	
	/**
	 * The client already listens once it is constructed; this thread runs its loop so that results
	 * get handled.
	 */
	private static RegularClient startClient(int clientPort, int nodePort, String machineName) {
		RegularClient client = new RegularClient(new Address("127.0.0.1", clientPort), new Address("127.0.0.1", nodePort), machineName);
		new Thread(client).start();
		return client;
	}
	
	private static void sendHelloWorld(RegularClient client) {
		// The request carries the client's own address, so the node replies to it directly.
		client.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, client.clientAddress, "hello world"));
	}
	
	@Test
	void joinedNodeComputesTheWork() throws Exception {
		CapturedOutput output = new CapturedOutput();
		RegularClient george = startClient(5041, 5042, "GeorgeUser");
		
		george.sendJoinNetworkRequest();
		sendHelloWorld(george);
		
		output.waitFor("GeorgeUser received the result \"HELLO WORLD\" computed by the node 127.0.0.1:5042", 1);
		george.sendLeaveNetworkRequest();
	}
	
	@Test
	void nodeJoinedWithItsOwnWorkComputesByThatWork() throws Exception {
		CapturedOutput output = new CapturedOutput();
		RegularClient albert = startClient(5043, 5044, "AlbertUser");
		
		// An anonymous ServerWork reverses the content, so "hello world" comes back as "dlrow
		// olleh".
		albert.sendJoinNetworkRequest(new ServerWork() {
			@Override
			public String compute(String content) {
				return new StringBuilder(content).reverse().toString();
			}
		});
		sendHelloWorld(albert);
		
		output.waitFor("AlbertUser received the result \"dlrow olleh\" computed by the node 127.0.0.1:5044", 1);
		albert.sendLeaveNetworkRequest();
	}
	
	@Test
	void afterANodeLeavesItsPortIsFreeAndWorkGoesOnlyToTheNodeLeft() throws Exception {
		CapturedOutput output = new CapturedOutput();
		RegularClient george = startClient(5045, 5046, "GeorgeUser");
		RegularClient albert = startClient(5047, 5048, "AlbertUser");
		george.sendJoinNetworkRequest();
		albert.sendJoinNetworkRequest();
		
		albert.sendLeaveNetworkRequest();
		// Binding and closing 5048 would throw BindException if albert's node still held the port.
		new ServerSocket(5048, 1, InetAddress.getByName("127.0.0.1")).close();
		// Under the random policy, six requests would each have a one-in-two chance of reaching
		// albert's node had it stayed listed.
		for (int i = 0; i < 6; i++) {
			sendHelloWorld(george);
		}
		
		output.waitFor("GeorgeUser received the result \"HELLO WORLD\" computed by the node 127.0.0.1:5046", 6);
		george.sendLeaveNetworkRequest();
	}
	
	@Test
	void workSentBeforeAnyNodeJoinedIsDroppedAndTheDistributorGoesOn() throws Exception {
		CapturedOutput output = new CapturedOutput();
		RegularClient george = startClient(5049, 5050, "GeorgeUser");
		
		sendHelloWorld(george);
		// Waiting for the drop line first keeps the join from reaching the distributor before this
		// work does.
		output.waitFor("has no node to compute the work of 127.0.0.1:5049", 1);
		george.sendJoinNetworkRequest();
		sendHelloWorld(george);
		
		// The distributor kept handling requests after the drop, so the next piece of work is
		// computed.
		output.waitFor("GeorgeUser received the result \"HELLO WORLD\" computed by the node 127.0.0.1:5050", 1);
		george.sendLeaveNetworkRequest();
	}
}
