package nortania;

/**
 * Carries a decide call onto the EDT for GroupedAction and returns the boxed int.
 */
final class EdtInvocation implements Supplier {
  private AbstractDialog request;
  private GroupedAction owner;

  EdtInvocation( final GroupedAction owner, final AbstractDialog request ) {
    this.owner = owner;
    this.request = request;
  }

  public final Object get() {
    return this.owner.decide( this.request );
  }
}
