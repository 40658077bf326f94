/*
 * Chained hash table that hashes and compares keys through a pluggable Equivalence and stores null
 * keys under the NULL_KEY placeholder. put, get, containsKey and remove each mask the key, spread
 * its strategy hash and pick a bucket by masking with the table length. That length stays a power
 * of two: 16 at start, doubled on growth. Growth happens once size passes threshold, which is
 * capacity times the 0.75 load factor. table, size, modCount and removeEntryOf are
 * package-visible, and keySet and values return KeySet and Values views built on this map.
 */
package nortania;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Hash map whose key hashing and key equality are delegated to an {@link Equivalence}.
 * {@link #entrySet()} is not supported.
 */
public final class CustomHashMap
      implements Map
{
   /**
    * Map keyed by Equivalence.strict; newHashMap and the no-argument constructor use
    * Equivalence.lenient instead.
    */
   public static Map newIdentityMap()
   {
      return new CustomHashMap(Equivalence.strict);
   }

   public static Map newHashMap()
   {
      return new CustomHashMap(Equivalence.lenient);
   }


   public CustomHashMap()
   {
      this(Equivalence.lenient);
   }

   public CustomHashMap(Equivalence hashStrategy)
   {
      Log2.checkNotNull(hashStrategy);
      this.hashStrategy = hashStrategy;
      // Starts with 16 buckets and threshold 12 (16 × 0.75), so adding the 13th distinct key
      // doubles the table to 32 and raises the threshold to 24.
      loadFactor = 0.75f;
      threshold = 12;
      table = new HashEntry[16];
   }

   /**
    * For an existing equal key it replaces the value and returns the old one, leaving size and
    * modCount untouched; a new key is prepended to its bucket chain and the call returns null.
    */
   public final Object put(Object key, Object value)
   {
      key = maskNull(key);
      int hash = hash(key, this.hashStrategy);
      int i = indexFor(hash, table.length);
      for (HashEntry entry = table[i]; entry != null; entry = entry.next)
      {
         if (entry.hash == hash && keysEqual(key, entry.key))
         {
            Object oldValue = entry.value;
            entry.value = value;
            return oldValue;
         }
      }

      modCount++;
      table[i] = new HashEntry(hash, key, value, table[i]);
      size++;
      if (size > threshold)
      {
         resize(2 * table.length);
      }
      return null;
   }

   /**
    * Presizes once so that inserting m does not trigger repeated doublings; e.g. 30 keys into 16
    * buckets give a target of (int)(30 / 0.75 + 1) = 41, and doubling from 16 reaches 64. Keys
    * then go in one by one through put.
    */
   public final void putAll(Map m)
   {
      int numKeysToBeAdded;
      if ((numKeysToBeAdded = m.size()) == 0)
      {
         return;
      }
      if (numKeysToBeAdded > threshold)
      {
         int targetCapacity = (int) ((float) numKeysToBeAdded / loadFactor + 1.0F);
         // Capacity is capped at 2^30, the largest power of two a positive int holds.
         if (targetCapacity > 0x40000000)
         {
            targetCapacity = 0x40000000;
         }
         int newCapacity;
         for (newCapacity = table.length; newCapacity < targetCapacity; newCapacity <<= 1)
         {
            ;
         }
         if (newCapacity > table.length)
         {
            resize(newCapacity);
         }
      }
      Set entrySet;
      for (Iterator i = (entrySet = m.entrySet()).iterator(); i.hasNext(); ){
         Map.Entry e = (Map.Entry) i.next();
         put(e.getKey(), e.getValue());
      }

   }

   /**
    * Relinks every existing entry into a new array of newCapacity buckets, which must be a power
    * of two for indexFor to work; each entry is prepended, so chain order can come out reversed.
    */
   private void resize(int newCapacity)
   {
      HashEntry oldTable[] = table;
      int oldCapacity;
      // At the 2^30 cap the table is kept and threshold becomes Integer.MAX_VALUE, so size can
      // never exceed it again.
      if ((oldCapacity = oldTable.length) == 0x40000000)
      {
         threshold = 0x7fffffff;
         return;
      }
      HashEntry newTable[] = new HashEntry[newCapacity];
      HashEntry src[] = oldTable;
      HashEntry dest[] = newTable;
      int capacity = dest.length;
      for (int j = 0; j < src.length; j++)
      {
         HashEntry entry;
         if ((entry = src[j]) != null)
         {
            src[j] = null;
            HashEntry next;
            do
            {
               next = entry.next;
               int i = indexFor(entry.hash, capacity);
               entry.next = dest[i];
               dest[i] = entry;
            } while ((entry = next) != null);
         }
      }
      table = newTable;
      threshold = (int) ((float) newCapacity * loadFactor);
   }

   public final Object remove(Object key)
   {
      HashEntry e;
      if ((e = removeEntry(key)) != null)
      {
         return e.value;
      }
      return null;
   }

   /**
    * Unlinks and returns the matching entry, or null if none matches; prev equals e only for the
    * bucket head, whose slot is then pointed at the successor.
    */
   HashEntry removeEntry(Object key)
   {
      key = maskNull(key);
      int hash = hash(key, hashStrategy);
      int i = indexFor(hash, table.length);
      HashEntry prev;
      HashEntry e = prev = table[i];
      HashEntry next;
      for (; e != null; e = next)
      {
         next = e.next;
         if (e.hash == hash && keysEqual(key, e.key))
         {
            modCount++;
            size--;
            if (prev == e)
            {
               table[i] = next;
            }
            else
            {
               prev.next = next;
            }
            break;
         }
         prev = e;
      }

      // After a match the loop breaks with e on the removed entry; otherwise e has run off the
      // chain and is null.
      return e;
   }

   /**
    * Keeps the current capacity and threshold; only the buckets are emptied.
    */
   public final void clear()
   {
      modCount++;
      for (int i = 0; i < table.length; i++)
      {
         table[i] = null;
      }

      size = 0;
   }

   public final int size()
   {
      return size;
   }

   public final boolean isEmpty()
   {
      if (size == 0)
      {
         return true;
      }
      return false;
   }

   public final Object get(Object key)
   {
      HashEntry e;
      if ((e = findEntry(key)) != null)
      {
         return e.value;
      }
      return null;
   }

   public final boolean containsKey(Object key)
   {
      if (findEntry(key) != null)
      {
         return true;
      }
      return false;
   }

   public final boolean containsValue(Object value)
   {
      // Values go through no Equivalence: they are compared with equals, so a null value needs its
      // own pass using ==.
      if (value == null)
      {
         HashEntry as[] = table;
         for (int i = 0; i < as.length; i++)
         {
            for (HashEntry entry = as[i]; entry != null; entry = entry.next)
            {
               if (entry.value == null)
               {
                  return true;
               }
            }

         }

         return false;
      }
      HashEntry as1[] = table;
      for (int j = 0; j < as1.length; j++)
      {
         for (HashEntry entry1 = as1[j]; entry1 != null; entry1 = entry1.next)
         {
            if (value.equals(entry1.value))
            {
               return true;
            }
         }

      }

      return false;
   }

   public final Set keySet()
   {
      if (keySetView == null)
      {
         keySetView = new KeySet(this);
      }
      return keySetView;
   }

   public final Set entrySet()
   {
      throw new UnsupportedOperationException();
   }

   public final Collection values()
   {
      if (valuesView == null)
      {
         valuesView = new Values(this);
      }
      return valuesView;
   }

   @Override
   public final String toString()
   {
      StringBuilder out;
      (out = new StringBuilder()).append("{");
      boolean separatorNeeded = false;
      // Each value is looked up again with get while walking the key view.
      for (Object key : keySet())
      {
         Object value = get(key);
         if (separatorNeeded)
         {
            out.append(", ");
         }
         // A map that contains itself prints a marker instead of recursing into its own toString.
         out.append(key == this ? "(this Map)" : key);
         out.append("=");
         out.append(value == this ? "(this Map)" : value);
         separatorNeeded = true;
      }

      out.append("}");
      return out.toString();
   }

   /**
    * Same path as put and removeEntry: mask, hash, bucket, then compare the stored hash before
    * asking the strategy.
    */
   private HashEntry findEntry(Object key)
   {
      key = maskNull(key);
      int hash = hash(key, hashStrategy);
      for (HashEntry e = table[indexFor(hash, table.length)]; e != null; e = e.next)
      {
         if (e.hash == hash && keysEqual(key, e.key))
         {
            return e;
         }
      }

      return null;
   }

   private boolean keysEqual(Object key1, Object key2)
   {
      return hashStrategy.equal(key1, key2);
   }

   private static Object maskNull(Object key)
   {
      if (key != null)
      {
         return key;
      }
      return NULL_KEY;
   }

   // Spreads the bits of the strategy's hash code over the whole int.
   private static int hash(Object x, Equivalence strategy)
   {
      int h;
      h = strategy.hash(x);
      h += h << 9 ^ 0xffffffff;
      h ^= h >>> 14;
      h += h << 4;
      h = h ^ h >>> 10;
      return h;
   }

   private static int indexFor(int h, int length)
   {
      // Acts as h modulo length only because length is a power of two; e.g. with 16 buckets, h &
      // 15 keeps the low four bits.
      return h & length - 1;
   }

   // Turns the internal null-key placeholder back into null.
   static Object unmaskNull(Object key)
   {
      Object result = key;
      if (key != NULL_KEY)
      {
         return result;
      }
      return null;
   }

   static HashEntry removeEntryOf(CustomHashMap map, Object key)
   {
      return map.removeEntry(key);
   }

   static final Object NULL_KEY = new Object();
   private final float loadFactor;
   private final Equivalence hashStrategy;
   HashEntry table[];
   int size;
   private int threshold;
   /**
    * Incremented when a new key is added, a key is removed or the map is cleared, but not when a
    * value is replaced or the table is resized.
    */
   volatile int modCount;
   /**
    * Both views are created on first request and reused after that.
    */
   private volatile Set keySetView;
   private volatile Collection valuesView;
}
