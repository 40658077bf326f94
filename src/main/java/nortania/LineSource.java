package nortania;

import java.io.IOException;

public interface LineSource {

  int getCount();

  void put(LineRecord record) throws IOException;

  LineRecord get(int i) throws IOException;

  int lengthOf(int size) throws IOException;

  void flush() throws IOException;
}
