/*
 * Source of named Log instances; LogManager resolves each getLog call through one.
 */
package nortania;

public interface LogFactory {

	Log getLog(String name);
}
