package nortania;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers for converting persistable objects to and from XML and for reading
 * and writing XML files.
 */
public final class XmlFiles
{
  private static final Log log = LogManager.getLog("q.xml.utils");

  /**
   * Converts a hierarchy of persistable objects to an XML document.
   * 
   * @param p
   *          the root object to be converted.
   * @param id
   *          the id of the root object.
   * @return the converted XML document.
   */
  public static XmlDocument readTree(Persistable p, String id, ConfigurationNode cfg)
      throws DeserializationException {
    // Uses the empty reader as setting source, so only cfg drives the conversion; readTreeWith
    // passes cfg for both roles.
    return readTreeInternal(p, id, cfg, ForwardingReader.EMPTY);
  }

  /**
   * Converts a hierarchy of persistable objects to an XML document,
   * using the configuration node also as the setting source.
   * 
   * @param p
   *          the root object to be converted.
   * @param id
   *          the id of the root object.
   * @return the converted XML document.
   */
  public static XmlDocument readTreeWith(Persistable p, String id, ConfigurationNode cfg)
      throws DeserializationException {
    // The same node serves as configuration and as setting source.
    return readTreeInternal(p, id, cfg, cfg);
  }

  /**
   * Shared body of readTree and readTreeWith; they differ only in the setting source passed here.
   */
  private static XmlDocument readTreeInternal(Persistable root, String rootId, ConfigurationNode cfg,
      SettingSource source)
      throws DeserializationException {
    ObjectWriter objectWriter = new ObjectWriter(cfg);
    ElementWriter elementWriter = new ElementWriter(objectWriter, source);
    // Writing starts from the root and runs under rootId; the element writer builds the document
    // as it goes.
    elementWriter.setPersistable(rootId, root);

    // The root element is taken before the completeness check, but it is returned only if that
    // check passes.
    XmlDocument result = elementWriter.getRootElement();

    // Runs after the whole tree is written, so it sees every object the writer reached from root;
    // if it throws, no document is returned.
    objectWriter.checkAllWritten(root);

    return result;
  }

  /**
   * Writes a whole XML tree to a file. The tree is first written to a
   * temporary file which then replaces the destination.
   * 
   * @param treeResult
   *          the tree to be written.
   * @param destination
   *          the file to which the tree will be written.
   * @param encoding
   *          the character encoding of the generated file.
   */
  public static void writeTree(XmlDocument treeResult, File destination, String encoding)
      throws IOException {
    // The temporary file is made in the destination's directory so the later rename stays inside
    // one directory. Its name starts with the destination's name and ends in "backup".
    // File.createTempFile rejects prefixes shorter than three characters, so very short
    // destination names throw IllegalArgumentException.
    File tempFile = File.createTempFile(destination.getName(), "backup", destination.getParentFile());

    // From here on the temporary file exists on disk, even if writing fails.
    OutputStream stream = new FileOutputStream(tempFile);
    try {
      Writer writer = new OutputStreamWriter(stream, encoding);
      // Output is indented with tabs and written in the requested encoding.
      writeTo(treeResult, writer, "\t", encoding);
    }
    finally {
      // The stream is closed even when writing throws, so the handle on the temporary file is
      // released.
      stream.close();
    }

    // The old destination is deleted before the rename, so the destination is briefly absent. The
    // boolean result of delete is not inspected; a failed rename is reported to the caller.
    destination.delete();
    if (!tempFile.renameTo(destination))
      throw new IOException("Could not rename " + tempFile.getAbsolutePath() + " to "
          + destination.getAbsolutePath());
  }

  /**
   * Writes the document through an XmlWriter; the writer is always closed once created.
   */
  private static void writeTo(XmlDocument document, Writer writer, String indent, String encoding)
      throws IOException {
    XmlWriter xmlWriter = null;

    try {
      xmlWriter = new XmlWriter(writer, indent, true, encoding);
      xmlWriter.write(document);
      xmlWriter.close();
      xmlWriter = null;
    }
    finally {
      // If write fails, a failure while closing is swallowed, so it cannot hide the exception
      // thrown by write.
      try {
        if (xmlWriter != null)
          xmlWriter.close();
      }
      catch (IOException ignore) {
      }
    }
  }

  /**
   * Parses an XML tree file into a document. Fails with FileNotFoundException if the file cannot
   * be opened.
   */
  public static XmlDocument readTreeFile(File file)
      throws FileNotFoundException, XmlException {
    Log2.checkNotNull(file);

    InputStream stream = new BufferedInputStream(new FileInputStream(file));
    try {
      // The handler is built with includeText false, so character data is not collected.
      ProjectXmlHandler parser = new ProjectXmlHandler(stream, false);
      return parser.parse();
    }
    finally {
      // The stream is closed whether parsing succeeds or fails; a close failure is only logged and
      // does not replace the parse result.
      try {
        stream.close();
      }
      catch (IOException ex) {
        log.error("Could not close file " + file.getAbsolutePath(), ex);
      }
    }
  }

  /**
   * Constructs a hierarchy of java objects from an XML document.
   * 
   * @param document
   *          the document to build from.
   * @return the root of the generated hierarchy.
   */
  public static Persistable toSource(XmlDocument document, ConfigurationNode cfg, ExceptionHandler h)
      throws SettingsException {
    // Uses the empty reader as setting source; toSourceWith uses cfg instead.
    return toSourceInternal(document, cfg, ForwardingReader.EMPTY, h);
  }

  /**
   * Constructs a hierarchy of java objects from an XML document,
   * using the configuration node also as the setting source.
   * 
   * @param document
   *          the document to build from.
   * @return the root of the generated hierarchy.
   */
  public static Persistable toSourceWith(XmlDocument document, ConfigurationNode cfg, ExceptionHandler h)
      throws SettingsException {
    return toSourceInternal(document, cfg, cfg, h);
  }

  /**
   * Shared body of toSource and toSourceWith. Element-level problems go to h.
   */
  private static Persistable toSourceInternal(XmlDocument document, ConfigurationNode cfg,
      SettingSource source, ExceptionHandler h)
      throws SettingsException {
    ObjectReader objectReader = new ObjectReader(cfg);

    ElementReader elementReader = new ElementReader(objectReader, h, source);
    return elementReader.readElement(document);
  }

  /**
   * Returns the children of the node with the given element name, in document order; an empty list
   * when there are none.
   */
  public static List findAllChildren(XmlNode node, String name) {
    List result = new ArrayList();
    for (Iterator it = node.childIterator(); it.hasNext();) {
      XmlNode child = (XmlNode)it.next();
      if (child.getName().equals(name))
        result.add(child);
    }
    return result;
  }

  /**
   * Returns the one child of the node with the given element name. Fails when there is none or
   * more than one.
   */
  public static XmlNode getSingleChild(XmlNode node, String name)
      throws XmlException {
    List children = findAllChildren(node, name);
    if (children.isEmpty())
      throw new XmlException("Found no element with name '" + name + "'.");
    if (children.size() > 1)
      throw new XmlException("Found more than one element with name '" + name + "'.");
    return (XmlNode)children.get(0);
  }
}
