/*
 * Receives a path name from a preview packet, and null when it clears.
 */
package nortania;

public interface PacketConsumer
{
	void accept(PathName name);
}
