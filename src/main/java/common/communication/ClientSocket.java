/*
 * Sends each request over a new TCP connection: it connects, writes the packet from
 * Util.createPacket and closes, and a failure is printed rather than passed to the caller.
 */
package common.communication;

import common.requests.Request;
import common.requests.Util;

import java.io.IOException;
import java.net.Socket;

public class ClientSocket {
	
	public static void send(Request request, Address address) {
		try (Socket socket = new Socket(address.ipAddress, address.port)) {
			socket.getOutputStream().write(Util.createPacket(request));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
