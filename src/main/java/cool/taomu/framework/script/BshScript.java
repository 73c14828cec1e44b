/*
 * Wraps one BeanShell interpreter: script text, read from the classpath or else from the file
 * system, is evaluated into it, and invoke binds and reads variables in that same instance.
 * Checked exceptions are rethrown unchecked.
 */
package cool.taomu.framework.script;

import bsh.Interpreter;

import cool.taomu.framework.inter.IScript;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;

import org.apache.commons.io.IOUtils;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BshScript implements IScript {
	private final static Logger LOG = LoggerFactory.getLogger(BshScript.class);
	private Interpreter bsh = new Interpreter();

	public BshScript() {

	}

	public BshScript(String path) {
		try {
			LOG.info(String.format("加载脚本:%s", path));
			// The classpath is tried first; a null stream makes the path be read as a file
			// instead.
			try (InputStream sr = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
				if (sr == null) {
					try (FileInputStream fs = new FileInputStream(new File(path))) {
						loaderScript(IOUtils.toString(fs, "UTF-8"));
					} catch (FileNotFoundException ex) {
						// A missing file is only logged, so construction succeeds with nothing
						// evaluated.
						LOG.info("", ex);
					}
				} else {
					loaderScript(IOUtils.toString(sr, "UTF-8"));
				}
			}
		} catch (Throwable e) {
			throw Exceptions.sneakyThrow(e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <K, T extends Serializable> K invoke(String name, T value) {
		try {
			// The value is bound under name and then read back under that same name; the cast to K
			// is unchecked.
			bsh.set(name, value);
			return (K) bsh.get(name);
		} catch (Throwable e) {
			throw Exceptions.sneakyThrow(e);
		}
	}

	@Override
	public void close() throws Exception {
		LOG.debug("input stream close");
	}

	@Override
	public void loaderScript(String coding) {
		try {
			bsh.eval(coding);
		} catch (Throwable e) {
			throw Exceptions.sneakyThrow(e);
		}
	}
}
