// Stand-in for the public what-is-my-IP web service that Util.getIPAddress() asks, which no machine here reaches.
// It answers every HTTP request with the address of the caller as it sees it, followed by a newline, as that service does.
// Run it on 127.0.0.1 with: java stubs/CheckIp.java PORT
// and point Java's own proxy settings at it: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class CheckIp {

	public static void main(String[] args) throws Exception {
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"))) {
			System.out.println("CheckIp stand-in listening on 127.0.0.1:" + args[0]);
			while (true) {
				try (Socket socket = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					// Reads the request line and headers up to the blank line
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
					}
					byte[] body = (socket.getInetAddress().getHostAddress() + "\n").getBytes();
					OutputStream out = socket.getOutputStream();
					out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes());
					out.write(body);
				}
			}
		}
	}
}
