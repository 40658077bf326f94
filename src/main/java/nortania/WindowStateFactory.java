/*
 * Creator that returns a fresh WindowStates holder whose three states start unset.
 */
package nortania;

final class WindowStateFactory implements Creator {
    public final Persistable create() {
        return new WindowStates();
    }
}
