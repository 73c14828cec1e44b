/*
 * Tests that BshScript loads a classpath resource, falls back to a file path, and lets evaluation
 * errors through as EvalError.
 */
package cool.taomu.framework.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import bsh.EvalError;

import cool.taomu.framework.inter.IScript;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class BshScriptTest {
	/**
	 * The script appends text to itself, so the returned "ab" reads "abab" only if invoke hands
	 * back the very object the script sees.
	 */
	private static String twice(IScript script) {
		StringBuilder text = script.invoke("text", new StringBuilder("ab"));
		script.loaderScript("twice(text);");
		return text.toString();
	}

	@Test
	public void loadsClasspathResource() throws Exception {
		try (IScript script = new BshScript("twice.bsh")) {
			assertEquals("abab", twice(script));
		}
	}

	@Test
	public void loadsFileWhenNoResource() throws Exception {
		Path file = Files.createTempFile("twice", ".bsh");
		// No classpath resource matches this path, so the script must come from the file.
		Files.writeString(file, "twice(text) { text.append(text); }");
		try (IScript script = new BshScript(file.toString())) {
			assertEquals("abab", twice(script));
		}
	}

	@Test
	public void missingPathLoadsNothingAndErrorReachesCallerUnwrapped() throws Exception {
		try (IScript script = new BshScript("missing.bsh")) {
			// Nothing loaded leaves twice undefined, so evaluation throws EvalError unwrapped.
			assertThrows(EvalError.class, () -> twice(script));
		}
	}
}
