/*
 * Keeps one action per identifier and lets callers look actions up by id. Registration first
 * passes the action and id to an ActionFactory, then stores the action under its own getId(),
 * checking through Log2.check that nothing is registered under that id yet. getActions copies the
 * stored actions into a fresh set.
 */
package nortania;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ActionRegistry implements ActionResolver {
   /**
    * Identifier to BaseAction, keyed by each action's getId() at registration time.
    */
   private final Map actions = new HashMap();

   /**
    * Builds a new HashSet on every call, so callers can change it without touching the registry.
    */
   public final Collection getActions() {
      Set coll = new HashSet();

      for (Identifier id : (Set<Identifier>) this.actions.keySet()) {
         BaseAction action;
         Log2.checkNotNull(action = (BaseAction)this.actions.get(id));
         coll.add(action);
      }

      return coll;
   }

   /**
    * Returns null for an id nothing was registered under; a null id is rejected.
    */
   public final BaseAction resolve(Identifier id) {
      if (id != null) {
         return (BaseAction)this.actions.get(id);
      } else {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      }
   }

   public final void register(Identifier id, BaseAction action, ActionFactory actionFactory) {
      if (id == null) {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      } else if (action == null) {
         throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
      } else if (actionFactory == null) {
         throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
      } else {
         actionFactory.create(action, id);
         this.register(action);
      }
   }

   /**
    * The key is read from the action itself, not from the id argument of the public register.
    */
   private void register(BaseAction action) {
      if (action == null) {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      } else {
         Log2.checkNotNull(action);
         Identifier id;
         Log2.checkNotNull(id = action.getId());
         Log2.check(!this.actions.containsKey(id));
         this.actions.put(id, action);
      }
   }
}
