/*
 * Runs Main's random-policy scenario and checks that exactly one result came back from one of its
 * two nodes, and that only one distributor was started.
 */
package console;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RandomPolicyTest {
	
	@Test
	void workGoesToAJoinedNodeAndItsResultComesBack() throws Exception {
		CapturedOutput output = new CapturedOutput();
		
		Main.testRandomPolicyComputeWorkRequest();
		
		output.waitFor("GeorgeUser received the result \"HELLO WORLD\"", 1);
		// Either node may compute the work, so the two counts are added together.
		assertEquals(1, output.count("computed by the node localhost:5024") + output.count("computed by the node localhost:5026"));
		assertEquals(1, output.count("with the RANDOM policy"));
	}
}
