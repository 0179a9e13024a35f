/*
 * Tests Log parsing on small inline texts, which the log helper wraps in a reader. The tests check
 * which malformed lines are reported and skipped, and that a trace left without valid events is
 * dropped. They also check that Exam.MINSCORE follows the minscore line of the last log read, and
 * that a dictionary passed in indexes the events instead of the log's own header.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;

import support.Output;

public class LogTest {

	static Log log(String text) throws Exception {
		return new Log(new BufferedReader(new StringReader(text)));
	}

	@Test
	public void mainPrintsTheVectorsOfEachTrace() throws Exception {
		String out = Output.of(() -> Log.main(new String[0]));

		assertTrue(out.contains("exam\tKinematics\tForces\tEnergy"));
		assertTrue(out.contains("Size \t Duration"));
		assertTrue(out.contains("Kinematics-Forces\t"));
		assertEquals(10 * 2, out.split("\\*\\*\\*\\*\\*").length - 1);
	}

	@Test
	public void malformedLinesAndUnknownScenesAreSkipped() throws Exception {
		// In s1 the non-numeric time x and the scene C, which header A,B lacks, are skipped, so
		// the A scene and the exam are left.
		String[] text = { "A,B", "minscore:60", "begin(s1)", "scene,A,0,ok,10",
				"scene,A,x,ok,10", "scene,C,5,ok,10", "exam,1,20,70,5", "end(s1)",
				"begin(s2)", "scene,Z,0,ok,1", "end(s2)", "begin(s3)", "scene,B,0,failed,3",
				"end(s3)" };
		Log[] loaded = new Log[1];

		String out = Output.of(() -> loaded[0] = log(String.join("\n", text)));

		assertEquals("Skip scene,A,x,ok,10\nSkip scene,C,5,ok,10\nSkip scene,Z,0,ok,1\n",
				out.replace("\r", ""));
		// s2 holds no valid event and is dropped
		assertEquals(2, loaded[0].size());
		assertEquals(2, loaded[0].get(0).size());
		// s3 gets id 1 although s2 came before it, so ids count only the traces that are kept.
		assertEquals(1, loaded[0].get(1).getId());
		assertEquals(60, Exam.MINSCORE, 0);
	}

	@Test
	public void aGivenDictionaryIndexesTheEvents() throws Exception {
		Log training = log("A,B\nminscore:50\nbegin(s)\nscene,B,0,ok,1\nend(s)\n");
		String text = "B\nminscore:40\nbegin(t)\nscene,B,0,ok,1\nscene,A,1,ok,1\nend(t)\n";

		Log log = new Log(new BufferedReader(new StringReader(text)), training.getDictionary());

		assertEquals(2, log.get(0).get(0).getIndex());
		assertEquals(1, log.get(0).get(1).getIndex());
		assertEquals(40, Exam.MINSCORE, 0);
	}
}
