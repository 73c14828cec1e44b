/*
 * Contract for a closable script engine that binds named values and evaluates code.
 */
package cool.taomu.framework.inter;

import java.io.Serializable;

public interface IScript extends AutoCloseable {
	<K, T extends Serializable> K invoke(String name, T value);

	void loaderScript(String coding);
}
