/*
 * Base for every process that receives requests. A subclass binds a server socket with listen, and
 * then run accepts connections and passes each decoded request to handleRequest. listen must come
 * before run, because run returns at once while no socket is bound.
 */
package common.communication;

import common.constants.NetworkConstants;
import common.requests.Request;
import common.requests.Util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class RequestListener implements Runnable {
	
	protected ServerSocket serverSocket;
	
	protected void listen(Address address) {
		try {
			// MAX_CONNECTIONS sets the backlog of pending connections. If binding fails, the field
			// keeps its previous value, which is null at first, and run then does nothing.
			serverSocket = new ServerSocket(address.port, NetworkConstants.MAX_CONNECTIONS, InetAddress.getByName(address.ipAddress));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// Handles the requests one at a time, in the order they arrive, until the socket is closed
	public void run() {
		while (serverSocket != null && !serverSocket.isClosed()) {
			// Each connection carries a single request and is closed once that request is handled.
			try (Socket socket = serverSocket.accept()) {
				Request request = Util.readStreamObject(socket);
				if (request != null) {
					handleRequest(request);
				}
			} catch (IOException e) {
				// Closing the socket from another thread makes accept throw, and in that case the
				// loop ends quietly.
				if (!serverSocket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}
	
	protected abstract void handleRequest(Request request);
}
