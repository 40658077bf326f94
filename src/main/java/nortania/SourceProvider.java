/*
 * Single-method interface that supplies an EncodingSetting through getSource.
 */
package nortania;

public interface SourceProvider
{
   public EncodingSetting getSource();
}
