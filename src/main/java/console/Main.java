/*
 * Console entry point that starts either an administrator or a regular user. The administrator
 * boots the network with the primary distributor as its node address. The regular user joins with
 * its own processing node and submits work. The test methods run a small network in one process:
 * they boot an administrator, start two regular clients as threads on local ports, send join
 * requests and then compute work. Only fixed sleeps order these threads; nothing waits for a
 * listener to be ready.
 */
package console;

import common.communication.Address;
import common.constants.LoadSharingPolicies;
import common.constants.NetworkConstants;
import common.constants.Roles;
import common.requests.ContentPayload;

import java.util.Scanner;

public class Main {
	
	/**
	 * Five identical compute requests from the first client follow the two joins under the
	 * ROUNDROBIN policy, so there are more requests than joined nodes.
	 */
	public static void testRoundRobinComputeWorkRequest() throws InterruptedException {
		// Initialize the administrator node
		Address clientServer = new Address("localhost", 5020);
		// The administrator's node address is the primary distributor itself, whose IP the
		// distributor.ip property can set.
		Address nodeServer = new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
		
		Administrator admin = new Administrator(clientServer, nodeServer, "FredAdmin");
		admin.bootNetwork(LoadSharingPolicies.ROUNDROBIN);
		new Thread(admin).start();
		
		// Fixed pause in milliseconds before the clients are created; no readiness check is made.
		Thread.sleep(2000);
		
		// Initialize the first user and server node
		Address clientServer2 = new Address("localhost", 5023);
		Address nodeServer2 = new Address("localhost", 5024);
		// All processes share one host, so every client needs its own pair of ports: 5023/5024 and
		// 5025/5026 here, and 5020 for the admin.
		RegularClient regular = new RegularClient(clientServer2, nodeServer2, "GeorgeUser");
		
		new Thread(regular).start();
		
		// Initialize the second user and server node
		Address clientServer3 = new Address("localhost", 5025);
		Address nodeServer3 = new Address("localhost", 5026);
		RegularClient regular2 = new RegularClient(clientServer3, nodeServer3, "AlbertUser");
		
		new Thread(regular2).start();
		
		Thread.sleep(3000);
		
		// Each join starts that client's ServerNode on its node port and then sends the
		// distributor the node's address.
		regular.sendJoinNetworkRequest();
		regular2.sendJoinNetworkRequest();
		
		Thread.sleep(3000);
		
		// Each request carries the first client's client address.
		regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world"));
		regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world"));
		regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world"));
		regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world"));
		regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world"));
	}
	
	public static void testRandomPolicyComputeWorkRequest() throws InterruptedException {
		// Initialize the administrator node
		Address clientServer = new Address("localhost", 5020);
		Address nodeServer = new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
		
		Administrator admin = new Administrator(clientServer, nodeServer, "FredAdmin");
		// Boots without a policy argument, unlike the round-robin test; shorter one-second pauses
		// follow.
		admin.bootNetwork();
		new Thread(admin).start();
		
		Thread.sleep(2000);
		
		// Initialize the first user and server node
		Address clientServer2 = new Address("localhost", 5023);
		Address nodeServer2 = new Address("localhost", 5024);
		RegularClient regular = new RegularClient(clientServer2, nodeServer2, "GeorgeUser");
		
		new Thread(regular).start();
		
		// Initialize the second user and server node
		Address clientServer3 = new Address("localhost", 5025);
		Address nodeServer3 = new Address("localhost", 5026);
		RegularClient regular2 = new RegularClient(clientServer3, nodeServer3, "AlbertUser");
		
		new Thread(regular2).start();
		
		Thread.sleep(1000);
		
		regular.sendJoinNetworkRequest();
		regular2.sendJoinNetworkRequest();
		
		Thread.sleep(1000);
		
		regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world"));
	}
	
	/**
	 * Unlike the tests, the join and compute calls follow the thread start with no pause, and both
	 * addresses use the same IP.
	 */
	public static void initalizeRegularUser(String ipAddress, int clientPort, int nodePort, String machineName) {
		// Initialize the user and server node
		Address clientServer2 = new Address(ipAddress, clientPort);
		Address nodeServer2 = new Address(ipAddress, nodePort);
		RegularClient regular = new RegularClient(clientServer2, nodeServer2, machineName);
		
		new Thread(regular).start();
		
		regular.sendJoinNetworkRequest();
		regular.sendComputeWorkRequest(new ContentPayload(NetworkConstants.MessageTypes.COMPUTE_WORK, clientServer2, "hello world"));
	}
	
	public static void initalizeAdministrator(String ipAddress, int clientPort, String machineName) {
		// Initialize the administrator node
		Address clientServer = new Address(ipAddress, clientPort);
		// Ignores ipAddress and always points at the primary distributor.
		Address nodeServer = new Address(NetworkConstants.PRIMARY_DISTRIBUTOR_IP, NetworkConstants.PRIMARY_DISTRIBUTOR_PORT);
		
		Administrator admin = new Administrator(clientServer, nodeServer, machineName);
		admin.bootNetwork();
		new Thread(admin).start();
	}

	public static void main(String[] args) throws InterruptedException {
		Scanner scanner = new Scanner(System.in);
		boolean roleValid = false;
		Roles role = null;
		
		// Asks again until getRoleFromStringValue returns a non-null role for the entered line.
		while(!roleValid) {
			System.out.print("Please enter role: ");
			String roleInput = scanner.nextLine();
			System.out.println();
			role = Roles.getRoleFromStringValue(roleInput);
			
			if(role != null) {
				roleValid = true;			
			}
		}
		
		System.out.print("Please enter a IP Address: ");
		String host = scanner.next();
		System.out.println();
		
		System.out.print("Please enter a client port: ");
		// nextInt throws InputMismatchException on a non-numeric port, and nothing here catches
		// it.
		int port = scanner.nextInt();
		System.out.println();
		
		System.out.print("Please enter a machine name: ");
		String machineName = scanner.next();
		System.out.println();
		
		// Only a regular user is asked for a node port; a role that is neither starts nothing.
		if(role == Roles.ADMINSTRATOR) {
			initalizeAdministrator(host, port, machineName);
		} else if(role == Roles.REGULAR_USER) {
			System.out.print("Please enter a node port: ");
			int nodePort = scanner.nextInt();
			System.out.println();
			
			initalizeRegularUser(host, port, nodePort, machineName);
		}
	}
}
