/*
 * Forwards error and fatal reports to a primary and then a secondary ErrorLogger; if the primary
 * throws, the secondary is skipped. The static helpers use reflection to call a public no-argument
 * getter, or a one-argument setter, by name. Access and invocation failures are wrapped in
 * SyncException.
 */
package nortania;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DualErrorSink implements ErrorLogger {

	public static Object invokeGetter(final Object bean, final String name, final Object def) {
		Log2.checkNotNull(bean);
		final Class beanClass = bean.getClass();
		final Method getterMethod;
		try {
			getterMethod = beanClass.getMethod(name);
			return getterMethod.invoke(bean);
		}
		catch (final NoSuchMethodException e) {
			return null;
		}
		catch (final IllegalAccessException e) {
			throw new SyncException(e);
		}
		catch (final InvocationTargetException e) {
			throw new SyncException(e);
		}
	}

	public static void invokeSetter(final Object bean, final String name, final Class cls, final Object val) {
		final Class beanClass = bean.getClass();
		final Method setterMethod;
		try {
			// The setter is found by its exact parameter type. For example, cls Integer.class does
			// not match a setter declared with int, so the lookup fails and a SyncException is
			// thrown.
			setterMethod = beanClass.getMethod(name, cls);
			setterMethod.invoke(bean, val);
		}
		catch (final NoSuchMethodException e) {
			throw new SyncException(e);
		}
		catch (final IllegalAccessException e) {
			throw new SyncException(e);
		}
		catch (final InvocationTargetException e) {
			throw new SyncException(e);
		}

	}

	private ErrorLogger primary;
	private ErrorLogger secondary;

	public DualErrorSink() {
	}

	public DualErrorSink(final ErrorLogger primary, final ErrorLogger secondary) {
		Log2.checkNotNull((Object) primary);
		Log2.checkNotNull((Object) secondary);
		this.primary = primary;
		this.secondary = secondary;
	}

	public void error(final String message, final Throwable t) {
		primary.error(message, t);
		secondary.error(message, t);
	}

	public void fatal(final String message, final Throwable t) {
		primary.fatal(message, t);
		secondary.fatal(message, t);
	}

}
