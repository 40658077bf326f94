/*
 * Holds two unrelated sets of methods. The instance methods index the objects of a parsed XML
 * document. Starting at the root object element, they recurse through object elements and through
 * collection elements whose type is neither _NULL_ nor ref. Each _ID_ number is mapped to what the
 * ConfigurationNode returns for the element's @-prefixed type, so later _ID_ or _REF_ lookups find
 * it. The static methods draw frames, bevels and a beveled fill, each given by inclusive corners
 * x,y and x_,y_ plus a corner size.
 */
package nortania;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObjectReader {
   /**
    * Fails unless the root is an object element; every other element is reached by recursion from
    * it.
    */
   public void readRoot(XmlDocument document) 
      throws SettingsException
   {
      XmlNode v;
      if (!((v = document.getRoot()) instanceof ObjectElement))
         throw new DeserializationException("rootElement isn't an object!");
      readObjectElement((ObjectElement)v);
   }

   /**
    * val must be _ID_ followed by a number that Long.valueOf accepts; for example, _ID_12 gives
    * key 12. The result is null if readRoot registered no object under that number.
    */
   public Persistable findById(String string, String val, Element2 element)
      throws DeserializationException
   {
      Long objectId;
      return
         (Persistable)objectsById.get(
            objectId = parseId(val, "_ID_", element));
   }

   /**
    * Same lookup as findById but for _REF_ keys, so _REF_12 and _ID_12 find the same object
    * because both parse to 12.
    */
   public Persistable findByRef(String string, String val, Element2 element)
      throws DeserializationException
   {
      Long objectId;
      return
         (Persistable)objectsById.get(
            objectId = parseId(val, "_REF_", element));
   }
   
   public ObjectReader(ConfigurationNode reader) {
      super();
      objectsById = new HashMap();
      Log2.checkNotNull(reader);
      this.reader = reader;
   }

   private void readObjectElement(ObjectElement element)
      throws SettingsException
   {
      // A missing type or the _NULL_ type stands for a null value, so the element and all its
      // children are skipped.
      if (element.getType() == null ||
          element.getType().equals("_NULL_"))
      {
         return;
      }

      try {
         Object existing;
         Long objectId;
         String className;
         // This is checked before parseId, so a wrong prefix gets its own message naming the id.
         if (!element.getId().startsWith("_ID_")) {
            throw new DeserializationException(
               "Unknown id '" + element.getId() + "' in element '" + element + 
               "'!");
         }

         // Each id may be registered once per reader; a second element with the same number fails
         // instead of replacing the first entry.
         if ((existing = 
                 objectsById.get(objectId = parseId(element.getId(), "_ID_", element)))
                != null) 
         {
            throw new DeserializationException(
               "In element '" + element + "' object '" + existing + 
               "' with same id '" + objectId + "' already exists!");
         }
         // Stores what getObjectNamed returns for the type with its @ removed, so type @Foo looks
         // up Foo. If that lookup throws MissingSettingException, the early return leaves the
         // element unregistered and its children unread.
         objectsById.put(objectId, 
                         reader.getObjectNamed(
                           (className = parseClassName(element.getType(), element))));

      } catch (MissingSettingException ignored) {
         return;
      }

      // Children are read only after their parent is registered, so ids enter the map in document
      // order, parent first.
      readChildren(element);
   }

   private void readChildren(Element2 element)
      throws SettingsException
   {
      Iterator i;
      Element2 child;
      CollectionElement collectionElement;

      for (i = element.childIterator();
           i.hasNext();)
      {
         // Object children recurse through readObjectElement, and collections of type _NULL_ or
         // ref are skipped. Other collections are walked for nested objects, and any other kind of
         // child is ignored.
         if ((child = (Element2)i.next()) instanceof ObjectElement)
            readObjectElement((ObjectElement)child);
         else if (child instanceof CollectionElement &&
                  !(collectionElement = (CollectionElement)child).
                      getType().equals("_NULL_") &&
                  !collectionElement.getType().equals("ref"))
            readChildren(collectionElement);
      }
   }

   private static String parseClassName(String s, Element2 element) 
      throws DeserializationException
   {
      String ret;
      
      if (s.startsWith("@")) ret = s.substring("@".length());
      else ret = null;
      
      if (ret == null)
         throw new DeserializationException(
            "In element '" + element + "' type '" + s + "' not understood!");
      return ret;
   }

   /**
    * A wrong prefix and a non-numeric suffix end in the same exception, since the catch falls
    * through to the throw; with pre _ID_, both _ID_x and _REF_3 fail.
    */
   private static Long parseId(String s, String pre, Element2 element)
      throws DeserializationException
   {
      try {
         if (s.startsWith(pre)) return Long.valueOf(s.substring(pre.length()));
      }
      catch (NumberFormatException ignored) { /* fall through */ }
         throw new DeserializationException(
            "Invalid id '" + s + "' in element '" + element + "'!");
   }

   private Map objectsById;
   private ConfigurationNode reader;

   /**
    * Leaves the map and the node null, so only the static drawing methods are usable on such an
    * instance.
    */
   public ObjectReader() {
   }

   /**
    * Draws a frame with cut corners: four straight edges between the cut ends, then four
    * antialiased diagonals spanning size pixels. With x=0, x_=20 and size=3, the top edge starts
    * at 4 and is given length 20-0-6-1=13.
    */
   static public void drawRoundedFrame(Graphics2D gi, 
                                       final int x, final int y, 
                                       final int x_, final int y_, 
                                       final int size, 
                                       final boolean bottom)
   {
      final int width, height;

      height = (y_ - y) - 2*size - 1;
      width = (x_ - x) - 2*size - 1;
      
      GraphicsUtil.drawHorizontalLine(gi, x + size + 1, y, width);
      GraphicsUtil.drawHorizontalLine(gi, x + size + 1, y_, width);

      GraphicsUtil.drawVerticalLine(gi, x, y + size+1, height);
      GraphicsUtil.drawVerticalLine(gi, x_, y + size + 1, height);

      // Saved so the caller's hint and stroke are restored in finally even if a drawLine throws.
      final Object hint = gi.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
      final Stroke stroke = gi.getStroke();

      gi.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
                          RenderingHints.VALUE_ANTIALIAS_ON);
      gi.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, 
                                   BasicStroke.JOIN_MITER ));
      try {
         // diagonal corners
         gi.drawLine(x, y + size, x + size, y);
         gi.drawLine(x, y_ - size, x + size, y_);
         gi.drawLine(x_, y + size, x_ - size, y);
         gi.drawLine(x_, y_ - size, x_ - size, y_);
      } finally {
         gi.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
         gi.setStroke(stroke);
      }
   }

   /**
    * Draws only the top and left edges plus a staircase of points at the top-left corner;
    * drawSunkenFrame draws the bottom-right counterpart. Edge lengths are the span minus 2*size
    * plus 1, so x=0, x_=10, size=2 gives 7.
    */
   static public void drawRaisedFrame(Graphics2D gi, 
                                      final int x, final int y, 
                                      final int x_, final int y_, 
                                      final int size)
   {
      final int width, height;

      height = (y_ - y) - 2*size + 1;
      width = (x_ - x) - 2*size + 1;

      GraphicsUtil.drawHorizontalLine(gi, x + size, y, width);
      GraphicsUtil.drawVerticalLine(gi, x, y + size, height);
      // For size 3 this plots (x+1, y+2) and (x+2, y+1), bridging the vertical edge that starts at
      // y+3 and the horizontal edge that starts at x+3.
      for (int i = 1; i < size; i++)
         GraphicsUtil.drawPoint(gi, x + i, y + size-i);
   }

   static public void drawSunkenFrame(Graphics2D gi, 
                                      final int x, final int y, 
                                      final int x_, final int y_, 
                                      final int size)
   {
      final int width, height;

      height = (y_ - y) - 2*size + 1;
      width = (x_ - x) - 2*size + 1;

      GraphicsUtil.drawHorizontalLine(gi, x + size, y_, width);
      GraphicsUtil.drawVerticalLine(gi, x_, y + size, height);
      for (int i = 1; i < size; i++)
         GraphicsUtil.drawPoint(gi, x_ - i, y_-size + i);
   }

   /**
    * Fills the middle band at full width. Then, for each i from 1 to size, it fills one row above
    * and one row below, each inset by i on both sides, which cuts the corners at 45 degrees. With
    * x=0, x_=9 and size=2, the rows are 10, 8 and 6 wide.
    */
   static public void fillBeveledRect(Graphics2D gi, 
                                      final int x, final int y, 
                                      final int x_, final int y_, 
                                      final int size)
   {
      gi.fillRect(x, y + size, x_ - x + 1, y_ - y - 2*size + 1);

      for (int i = 1; i <= size; i++) {
         gi.fillRect(x + i, y + size-i, x_ - x - 2*i + 1, 1);
         gi.fillRect(x + i, y_-size + i, x_ - x - 2*i + 1, 1);
      }
   }

   /**
    * Draws the top and left edges in leftColor and the bottom and right edges in rightColor,
    * inside a width-by-height box at x,y. A width of 1 or less, or a height of 2 or less, draws
    * nothing.
    */
   static public void drawBevel(final Graphics g,
                               final int x,
                               final int y,
                               final int width,
                               final int height,
                               final Color leftColor,
                               final Color rightColor)
   {
      if (width<=1 || height <=2) return;

      // Translating lets the edges use 0-based coordinates; the finally undoes it so the caller's
      // origin is unchanged even on failure.
      g.translate(x, y);
      try {
         g.setColor(leftColor);
         GraphicsUtil.drawHorizontalLine(g, 0, 0, width - 1);
         GraphicsUtil.drawVerticalLine(g, 0, 1, height - 2);

         g.setColor(rightColor);
         GraphicsUtil.drawHorizontalLine(g, 1, height - 1, width - 1);
         GraphicsUtil.drawVerticalLine(g, width - 1, 1, height - 2);
      } finally {
         g.translate(-x, -y);
      }
   }

}
