package nortania;

import java.util.Set;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import lombok.SneakyThrows;

/**
 * Assigns ids and reference keys to written objects; also has helpers to
 * read and write action properties.
 */
public class ObjectWriter {

   /**
    * Returns the reference key of <code>reference</code>, assigning a new
    * id if the object has none yet.
    */
   public String writeRef(Persistable reference) {
      long id;
      Long id2;

      // A negative stored id marks an object referenced but not yet written with its id; the
      // absolute value is the key.
      if ((id2 = (Long)refs.get(reference))
          != null)
         id = Math.abs(id2.longValue());
      else {
         // The negative sign records "referenced only" until writeId sees the object.
         id2 = new Long(-(id = nextId()));
         refs.put(reference, id2);
      }

      return "_REF_" + String.valueOf(id);
   }

   /**
    * For a new object, generates a key.
    *
    */
   @SneakyThrows
   public String writeId(Persistable reference) {
      long id;
      Long cache;

      if ((cache = (Long)refs.get(reference))
          != null) 
      {
         // A positive id means writeId already ran for this object, so writing it again is an
         // error.
         if ((id = cache.longValue()) > 0)
            throw new DeserializationException(
               "object '" + ClassNames.describe(reference) + 
               "' written twice!");
         // Turns a reference-only id positive, so the written id matches earlier references.
         id = -id;
      } else id = nextId();

      // write into reference map

      cache = new Long(id);
      refs.put(reference, cache);

      return "_ID_" + String.valueOf(id);
   }

   /**
    * Returns the registered name of the object's class, prefixed with @.
    */
   @SneakyThrows
   public String writeClassName(final Persistable o)
   {
      final String ret;

      if ((ret = reader.getNameOf(o)) == null)
         throw new SettingsException(
            "No name found for class '" + 
            o.getClass() + "'!");

      return "@" + ret;
   }
   
   public ObjectWriter(ConfigurationNode reader) {
      super();
      this.refs = new KeyWrapperMap();
      this.nextId = 1L;
      Log2.checkNotNull(reader);
      this.reader = reader;
   }

   /**
    * Throws a <code>DeserializationException</code> if an object was
    * only written as a reference and never with its id.
    */
   public void checkAllWritten(Persistable rootElement)
      throws DeserializationException
   {
      Long id;

      for (final Persistable reference : (Set<Persistable>)refs.keys())
         if ((id = (Long)refs.get(reference)).longValue() < 0L) {
            try {
               final Persistable v[];
               System.out.println("references = " + 
                                  ClassNames.describeAll(
                                     (v = 
                                      new GraphicsUtil(
                                         rootElement).collectChildren(reference))));
            } catch (RuntimeException e) {
               // Runtime failures in the path lookup propagate; checked ones are only printed so
               // the main exception is still thrown.
               throw e;
            } catch (Exception ignored2) {
               // a failing path lookup is only reported
               ignored2.printStackTrace();
            }

            throw new DeserializationException(
               "Object '" + ClassNames.describe(reference) +
               "' only written as reference.");
         }
   }

   private long nextId() {
      // Ids start at 1, so zero is never assigned and the sign can mark state.
      return nextId++;
   }

   private KeyWrapperMap refs; 
   private long nextId;
   private ConfigurationNode reader;

   public static KeyStroke getAccelerator(final Action action) {
      return (KeyStroke)action.getValue("AcceleratorKey");
   }

   public static void setAccelerator(final Action action, KeyStroke v) {
      action.putValue("AcceleratorKey", v);
   }

   public static boolean isSelectable(final Action action) {
      return Boolean.TRUE.equals(action.getValue("Selectable"));
   }

   public static boolean isSelected(final Action action) {
      return Boolean.TRUE.equals(action.getValue("Selected"));
   }

   public static Icon getSmallIcon(final Action action) {
      return (Icon)action.getValue("SmallIcon");
   }

   public static String getName(final Action action) {
      return (String)action.getValue("Name");
   }

   public static String getShortDescription(final Action action) {
      return (String)action.getValue("ShortDescription");
   }

   private ObjectWriter() {
   }

}
