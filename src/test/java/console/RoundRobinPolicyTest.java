/*
 * Runs Main's round-robin scenario with five work requests and checks the order in which the work
 * was forwarded.
 */
package console;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class RoundRobinPolicyTest {
	
	@Test
	void workGoesToTheJoinedNodesInTurn() throws Exception {
		CapturedOutput output = new CapturedOutput();
		
		Main.testRoundRobinComputeWorkRequest();
		
		String text = output.waitFor("GeorgeUser received the result \"HELLO WORLD\"", 5);
		// Collects, in print order, the node named in each forwarding line.
		List<String> forwardedTo = Pattern.compile("forwarded the work of \\S+ to the node (\\S+)").matcher(text).results().map(match -> match.group(1)).toList();
		// With two nodes the index runs 0, 1, 0, 1, 0, so 5024 computes three results and 5026
		// computes two.
		assertEquals(List.of("localhost:5024", "localhost:5026", "localhost:5024", "localhost:5026", "localhost:5024"), forwardedTo);
		assertEquals(3, output.count("computed by the node localhost:5024"));
		assertEquals(2, output.count("computed by the node localhost:5026"));
	}
}
