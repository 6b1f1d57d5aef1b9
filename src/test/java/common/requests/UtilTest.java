/*
 * Checks Util's packet framing over real loopback sockets, and its lookup of the public address.
 * Each packet is read back by hand: first its marker byte, then the payload through each of the
 * two readers, readStream and getByteArray. Cut-short input must make both readers return null
 * instead of blocking. The address lookup goes through a local HTTP process that answers with the
 * caller's address.
 */
package common.requests;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import common.constants.NetworkConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;

class UtilTest {
	
	@Test
	void framedPayloadIsReadBackWholeByBothReaders() throws Exception {
		// Twelve characters repeated 10000 times give a 120,000-byte payload.
		byte[] payload = "hello world ".repeat(10000).getBytes();
		byte[] packet = new Util().createPacket(payload, NetworkConstants.MessageTypes.COMPUTE_WORK);
		
		// A backlog of 1 is enough, since each round of the loop connects and accepts one socket
		// before the next round starts.
		try (ServerSocket server = new ServerSocket(5060, 1, InetAddress.getByName("127.0.0.1"))) {
			for (int reader = 0; reader < 2; reader++) {
				try (Socket sender = new Socket("127.0.0.1", 5060); Socket receiver = server.accept()) {
					sender.getOutputStream().write(packet);
					
					// The marker byte is read here, so each reader starts at the bytes that follow
					// it.
					assertEquals(NetworkConstants.MessageTypes.COMPUTE_WORK.getMarker(), (byte) receiver.getInputStream().read());
					assertArrayEquals(payload, reader == 0 ? Util.readStream(receiver) : Util.getByteArray(receiver));
				}
			}
		}
	}
	
	@Test
	void aPacketCutShortBeforeTheDelimiterOrInThePayloadIsReadAsNothing() throws Exception {
		try (ServerSocket server = new ServerSocket(5062, 1, InetAddress.getByName("127.0.0.1"))) {
			// Going by the test name, one input ends before the delimiter and the other ends
			// inside the payload.
			for (String cut : new String[] {"12", "5\0ab"}) {
				for (int reader = 0; reader < 2; reader++) {
					try (Socket sender = new Socket("127.0.0.1", 5062); Socket receiver = server.accept()) {
						sender.getOutputStream().write(cut.getBytes());
						// Shutting down output gives the receiver end of stream, so a reader that
						// waits for more bytes would block until the timeout fails the test.
						sender.shutdownOutput();
						
						boolean first = reader == 0;
						assertNull(assertTimeoutPreemptively(Duration.ofSeconds(5), () -> first ? Util.readStream(receiver) : Util.getByteArray(receiver)));
					}
				}
			}
		}
	}
	
	@Test
	void publicAddressIsTheOneThatTheWhatIsMyIpStandInSaw() throws Exception {
		// Runs the stubs/CheckIp.java source file with the running JDK's java launcher, listening
		// on port 5061.
		Process standIn = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "stubs/CheckIp.java", "5061").start();
		try {
			// The stand-in prints its first line once it listens
			new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
			// These proxy properties send the HTTP lookup in Util.getIPAddress to the local
			// process, which answers with the caller's address, here 127.0.0.1.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "5061");
			
			assertEquals("127.0.0.1", Util.getIPAddress());
		} finally {
			// The process serves requests without end, so it is stopped here.
			standIn.destroy();
		}
	}
}
