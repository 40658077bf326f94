/*
 * Sink with no behavior of its own; Sink.NONE holds the shared instance.
 */
package nortania;

final class NoOpSink implements Sink {
}
