/*
 * Contract for an indexed, appendable store of LineRecord values whose operations can fail with
 * IOException.
 */
package nortania;

import java.io.IOException;

public interface LineSource {

  int size();

  void add(LineRecord record) throws IOException;

  LineRecord get(int i) throws IOException;

  int getLength(int size) throws IOException;

  void close() throws IOException;
}
