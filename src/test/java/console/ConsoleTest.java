/*
 * Drives the console entry point with typed input, then checks what it prints and which ports it
 * binds.
 */
package console;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

class ConsoleTest {
	
	/**
	 * Replaces standard input with the given lines before each call to Main.main.
	 */
	private static void type(String input) throws InterruptedException {
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		Main.main(new String[0]);
	}
	
	@Test
	void administratorBootsTheNetworkAndARegularUserGetsTheResultOfItsWork() throws Exception {
		CapturedOutput output = new CapturedOutput();
		
		type("wizard\nAdministrator\n127.0.0.1\n5030\nFredAdmin\n");
		// Two role prompts are expected, because "wizard" matches no role and "Administrator"
		// does.
		output.waitFor("Please enter role: ", 2);
		output.waitFor("The load distributor is listening on 127.0.0.1:5001 with the RANDOM policy", 1);
		// The bind fails because the administrator's client already listens on 5030.
		assertThrows(BindException.class, () -> new ServerSocket(5030, 1, InetAddress.getByName("127.0.0.1")));
		
		type("regular\n127.0.0.1\n5031\nGeorgeUser\n5032\n");
		output.waitFor("GeorgeUser received the result \"HELLO WORLD\" computed by the node 127.0.0.1:5032", 1);
	}
}
