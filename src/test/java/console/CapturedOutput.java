package console;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Pattern;

// Captures what the program prints, so a test can read which node computed each result
class CapturedOutput {
	
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	
	CapturedOutput() {
		// Replaces System.out for the whole JVM. A newer instance takes the output, and earlier
		// ones see nothing more.
		System.setOut(new PrintStream(buffer, true));
	}
	
	int count(String expected) {
		// The limit -1 keeps trailing empty parts, so a match at the very end counts. For example,
		// "aXbX" split on "X" gives 3 parts, so the count is 2.
		return buffer.toString().split(Pattern.quote(expected), -1).length - 1;
	}
	
	// Waits up to ten seconds for the expected text to be printed the given number of times
	String waitFor(String expected, int times) throws InterruptedException {
		for (int i = 0; i < 100 && count(expected) < times; i++) {
			Thread.sleep(100);
		}
		// Exact count: printing more times than expected also fails. The whole output is the
		// failure message.
		assertEquals(times, count(expected), buffer.toString());
		return buffer.toString();
	}
}
