/*
 * Refresh hook; OverviewBar implements refresh3 by repainting itself.
 */
package nortania;

public interface Refreshable3
{
	void refresh3();
}
